package com.valvifen.qihoopay.plugin.page;

/**
 * Rates a new password: 1 when it is shorter than 6 or longer than 20 characters, else 2 plus the
 * kinds of characters in it (digits, small letters, capitals, others), at most 5. So 3 is one
 * kind, 4 two kinds and 5 three or more.
 */
final class PasswordChecker {

    private PasswordChecker() {
    }

    static int checkLevel(String pwd) {
        if (pwd == null || pwd.length() < 6 || pwd.length() > 20) {
            return 1;
        }
        boolean digit = false;
        boolean lower = false;
        boolean upper = false;
        boolean other = false;
        for (int i = 0; i < pwd.length(); i++) {
            char c = pwd.charAt(i);
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else {
                other = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
        return Math.min(2 + kinds, 5);
    }
}
