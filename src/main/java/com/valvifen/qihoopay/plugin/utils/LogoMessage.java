/*
 * Carries one logo request from the loader to its handler: the target view, the type code that
 * decides how LogoHandler applies it, the caller's key, and the drawable, which starts null and is
 * filled in by the loading task.
 */
package com.valvifen.qihoopay.plugin.utils;

import android.graphics.drawable.Drawable;

final class LogoMessage {
    public static final int TYPE_SET_IMAGEVIEW_BACKGROUND = 2;
    public static final int TYPE_SET_IMAGEVIEW_IMAGEDRAWABLE = 1;

    final BankLogoLoader owner;
    public Object view;
    public int type;
    public Object key;
    public Drawable drawable;

    public LogoMessage(BankLogoLoader bkloader, Object imageView, int type,
            Object tag, Drawable drawable) {
        this.owner = bkloader;
        this.view = imageView;
        this.type = type;
        this.key = tag;
        this.drawable = null;
    }
}
