/*
 * Wraps a named, app-private preferences file with typed reads that fall back to fixed defaults
 * and single-key writes.
 */
package com.zentero.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One private SharedPreferences file. Each put is committed at once and returns whether the write
 * succeeded.
 */
public class SharedPrefsHelper {
    public Context context;
    private final SharedPreferences prefs;

    public SharedPrefsHelper(Context context, String fileName) {
        this.context = context;
        this.prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives null here, 0 from getLong and false from getBoolean.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * commit() writes synchronously on the calling thread, so each put costs one disk write.
     */
    public boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean putLong(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    /**
     * An int stored here must be read as an int; getLong on it throws ClassCastException.
     */
    public boolean putInt(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean putBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean remove(String key) {
        return prefs.edit().remove(key).commit();
    }
}
