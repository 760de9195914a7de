// Stand-in for the accounts SDK's device checks (the maker's sign-in service, not served).
package com.qihoo360.accounts.base.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class AccountUtils {

    /** A SIM is in and ready, so the phone can send and receive texts. */
    public static boolean isMobileSupported(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
