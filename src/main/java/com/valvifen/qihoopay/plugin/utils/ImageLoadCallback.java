package com.valvifen.qihoopay.plugin.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Implemented by the loader's logoSetter. LogoHandler calls it on its own thread, always with a
 * non-null view.
 */
public interface ImageLoadCallback {

    /**
     * Called when a logo has been loaded.
     * 
     * @param view
     *            The view the logo was loaded for.
     * @param tag
     *            The object tag
     * @param d
     *            The logo Drawable.
     */
    public void onLogoLoaded(View view, Object tag, Drawable d);
}
