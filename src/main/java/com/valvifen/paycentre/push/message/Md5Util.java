/*
 * Computes the MD5 digest of a string's default-charset bytes as 32 lowercase hex characters.
 * Returns null if hashing fails, including for null input.
 */
package com.valvifen.paycentre.push.message;

import java.security.MessageDigest;

/**
 * MD5
 */
public final class Md5Util {

    public static String md5(String input) {
        String str = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes());
            byte[] mb = digest.digest();
            str = "";
            for (int offset = 0; offset < mb.length; offset++) {
                int basic = 256;
                // Maps a signed byte into 0..255 and zero-pads it to two digits: -1 becomes "ff"
                // and 10 becomes "0a".
                int high = mb[offset] < 0 ? (mb[offset] + basic) : mb[offset];
                str += high < 16 ? ("0" + Integer.toHexString(high))
                        : Integer.toHexString(high);
            }
        } catch (Exception ignored) {
        }
        return str;
    }

}
