package com.zentero.framework.imagecache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads bitmaps off the main thread into a memory cache; subclasses say how a task becomes a
 * bitmap.
 */
public abstract class ImageWorker
{
    static final ExecutorService executor = Executors.newFixedThreadPool(3);
    protected Resources resources;
    protected BitmapCache cache;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageWorker(Context context)
    {
        this.resources = context.getResources();
        // an eighth of the heap, in kilobytes
        this.cache = new BitmapCache((int)(Runtime.getRuntime().maxMemory() / 1024L / 8L));
    }

    /**
     * Runs on a worker thread. Returns null when the image cannot be had.
     */
    protected abstract Bitmap processBitmap(ImageTask task, ProgressListener progressListener);
}
