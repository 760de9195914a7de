/*
 * Wraps a dual-SIM telephony interface. getInstance must run first, since the constructor stores
 * the application context that the static lookups pass on; getImsi reads one card's IMSI and
 * hasTwoSims checks the card count.
 */
package com.valvifen.qihoopay.plugin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.mobilesafe.telephonyInterface.OperatorInterface;
import com.qihoo360.mobilesafe.telephonyInterface.PhoneCardInterface;
import com.zentero.framework.QLog;

public final class SimCardUtils {
    private static SimCardUtils instance;
    private static Context appContext;

    private SimCardUtils(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SimCardUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SimCardUtils(context);
        }
        return instance;
    }

    public static String getImsi(int cardId) {
        String imsi = null;
        try {
            PhoneCardInterface phoneCard = OperatorInterface
                    .getPhoneCardsList_card(appContext, cardId);
            imsi = phoneCard.getIMSI();
        } catch (Exception e) {
            QLog.warn("TwoSimsUtil", "Exception", e);
        }

        // A failed lookup or an empty IMSI gives an empty string, so callers never get null.
        if (TextUtils.isEmpty(imsi)) {
            imsi = "";
        }

        return imsi;
    }

    public static boolean hasTwoSims() {
        boolean result = false;

        try {
            // Any exception counts as fewer than two cards.
            if (OperatorInterface.telephoneEnvConfig.getCardCount() >= 2) {
                result = true;
            }
        } catch (Exception e) {
            QLog.warn("TwoSimsUtil", "Exception", e);
        }

        return result;
    }

}
