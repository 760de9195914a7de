package com.zentero.framework.imagecache;

import android.graphics.drawable.Drawable;

/**
 * Receives a loaded image on the main thread. It is not called when the image cannot be loaded.
 */
public abstract class ImageLoadCallback
{
    public abstract void onImageLoaded(Drawable drawable);
}
