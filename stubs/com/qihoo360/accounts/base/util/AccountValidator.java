// Stand-in for the accounts SDK's input checks (the maker's sign-in service, not served).
package com.qihoo360.accounts.base.util;

import android.text.TextUtils;

public class AccountValidator {

    public static final int VALID = 0;
    public static final int EMPTY = 1;
    public static final int BAD_FORMAT = 2;

    /** 0 for a mainland mobile number (11 digits starting with 1). */
    public static int checkPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return EMPTY;
        }
        return number.matches("1\\d{10}") ? VALID : BAD_FORMAT;
    }
}
