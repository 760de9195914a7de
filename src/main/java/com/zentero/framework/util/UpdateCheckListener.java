package com.zentero.framework.util;

public abstract class UpdateCheckListener {

    /** Called when the check found a newer version; a check that found none calls nothing. */
    public abstract void onResult(boolean hasUpdate, boolean forceUpdate, UpdateInfo info);

    /**
     * The check failed with a framework status code (-1 cancelled, 2 IO, 3 timeout, 5 unknown or
     * unreadable answer, 7 no network, 8 server error, ...).
     */
    public void onError(int code) {
    }
}
