/*
 * Keeps client state across app runs in one private SharedPreferences file: the logged-in user,
 * stored as Base64 text of a Java-serialized object, plus boolean, int and long flags. Every write
 * uses apply(), which returns before the value reaches disk, while later reads in the same process
 * already see it. The user entry mirrors CenApplication's in-memory user: saveUserInfo copies that
 * user in, getUserInfo rebuilds a new object from the stored bytes, and clearUserInfo empties
 * both.
 */
package com.valvifen.paycentre.main.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.main.user.CenUserInfo;
import com.zentero.framework.QLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Client state kept across runs: the logged-in user and the one-time flags.
 */
public final class CenClientStatePrefs {

    /**
     * Renaming the file or any key below makes existing installs lose the stored value, because
     * reads then fall back to their defaults.
     */
    private static final String PREFS_NAME = "cen_client_state";

    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_RECOMMEND_GESTURE = "recommend_gesture";
    private static final String KEY_SPLASH_IMAGE_ID = "splash_image_id";
    private static final String KEY_LAST_UPDATE_TIME = "last_update_time";
    private static final String KEY_SHORTCUT_SHOWN = "shortcut_shown";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";
    private static final String KEY_GESTURE_LOCUS_HIDDEN = "gesture_locus_hidden";
    private static final String KEY_EXEMPT_PWD_SHOWN = "exempt_pwd_shown";
    private static final String KEY_PUSH_SWITCH = "push_switch";

    private CenClientStatePrefs() {
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The user saved by saveUserInfo, or null if none was saved or it can't be read.
     */
    public static CenUserInfo getUserInfo(Context context) {
        String saved = getPrefs(context).getString(KEY_USER_INFO, null);
        // An empty string and a missing entry are treated alike, and both give null.
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        try {
            // Base64.DEFAULT must match the flag saveUserInfo encodes with.
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)));
            try {
                // Bad Base64, a saved class that no longer matches CenUserInfo, or an object of
                // another type all throw. The catch below logs the error and returns null instead
                // of passing it on.
                return (CenUserInfo) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            QLog.logException("CenClientStatePrefs", "getUserInfo", e);
            return null;
        }
    }

    /**
     * Saves the current user, CenApplication.getUserInfo().
     */
    public static void saveUserInfo(Context context) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // CenUserInfo must be Serializable; otherwise writeObject throws, the catch logs it
            // and nothing is saved. A null user is written as a serialized null and reads back as
            // null.
            out.writeObject(CenApplication.getUserInfo());
            // Closing flushes the object stream, so toByteArray sees every byte written.
            out.close();
            getPrefs(context).edit()
                    .putString(KEY_USER_INFO, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))
                    .apply();
        } catch (Exception e) {
            QLog.logException("CenClientStatePrefs", "saveUserInfo", e);
        }
    }

    /**
     * Forgets the saved user and empties the one in memory.
     */
    public static void clearUserInfo(Context context) {
        getPrefs(context).edit().remove(KEY_USER_INFO).apply();
        // Both the stored copy and the in-memory copy are cleared, so a restart does not bring the
        // user back.
        CenApplication.clearUserInfo();
    }

    public static boolean isRecommendGesture(Context context) {
        return getPrefs(context).getBoolean(KEY_RECOMMEND_GESTURE, false);
    }

    public static void setRecommendGesture(Context context, boolean recommended) {
        getPrefs(context).edit().putBoolean(KEY_RECOMMEND_GESTURE, recommended).apply();
    }

    /**
     * The img_id of the splash image in the cache, 0 for none.
     */
    public static int getSplashImageId(Context context) {
        return getPrefs(context).getInt(KEY_SPLASH_IMAGE_ID, 0);
    }

    public static void setSplashImage(Context context, int imageId) {
        getPrefs(context).edit().putInt(KEY_SPLASH_IMAGE_ID, imageId).apply();
    }

    public static long getLastUpdateTime(Context context) {
        // 0 means no update time has been stored yet.
        return getPrefs(context).getLong(KEY_LAST_UPDATE_TIME, 0L);
    }

    public static void updateLastUpdateTime(Context context) {
        // Stores wall-clock milliseconds, so a change to the device clock moves this value too.
        getPrefs(context).edit().putLong(KEY_LAST_UPDATE_TIME, System.currentTimeMillis()).apply();
    }

    public static boolean isShortcutShown(Context context) {
        return getPrefs(context).getBoolean(KEY_SHORTCUT_SHOWN, false);
    }

    public static void setShortcutShown(Context context, boolean shown) {
        getPrefs(context).edit().putBoolean(KEY_SHORTCUT_SHOWN, shown).apply();
    }

    public static boolean isGuideShown(Context context) {
        return getPrefs(context).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void setGuideShown(Context context, boolean shown) {
        getPrefs(context).edit().putBoolean(KEY_GUIDE_SHOWN, shown).apply();
    }

    public static boolean isGestureLocusHidden(Context context) {
        return getPrefs(context).getBoolean(KEY_GESTURE_LOCUS_HIDDEN, false);
    }

    public static void setGestureLocusHidden(Context context, boolean hidden) {
        getPrefs(context).edit().putBoolean(KEY_GESTURE_LOCUS_HIDDEN, hidden).apply();
    }

    /**
     * True the first time only: the guide to small-amount exempt payment is offered once.
     */
    public static boolean shouldShowExemptPwd(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // This checks and sets the flag in one call: the first call writes the flag before
        // returning true, so the second and later calls return false.
        if (prefs.getBoolean(KEY_EXEMPT_PWD_SHOWN, false)) {
            return false;
        }
        prefs.edit().putBoolean(KEY_EXEMPT_PWD_SHOWN, true).apply();
        return true;
    }

    /**
     * False until setPushSwitch stores true. Callers store and read it as "push turned off".
     */
    public static boolean isPushSwitchOn(Context context) {
        return getPrefs(context).getBoolean(KEY_PUSH_SWITCH, false);
    }

    public static void setPushSwitch(Context context, boolean on) {
        getPrefs(context).edit().putBoolean(KEY_PUSH_SWITCH, on).apply();
    }
}
