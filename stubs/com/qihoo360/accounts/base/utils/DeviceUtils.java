// Stand-in for the accounts SDK's device id (the maker's sign-in service, not served).
package com.qihoo360.accounts.base.utils;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

public class DeviceUtils {

    /** The device's id for the passport server: MD5 of ANDROID_ID. */
    public static String getMid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = "";
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return id;
        }
    }
}
