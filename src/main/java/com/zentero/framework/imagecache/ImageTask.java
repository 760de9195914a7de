package com.zentero.framework.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zentero.framework.QLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

/**
 * One image to load, for a view or a callback. data is what processBitmap reads: the key itself,
 * the URL. It runs on the worker pool and hands its result to the loader.
 */
class ImageTask implements Runnable, ProgressListener
{
    final ImageLoader loader;
    final String key;
    Object data;
    WeakReference<ImageView> view;
    ImageLoadCallback callback;
    Future<?> future;
    volatile boolean cancelled;
    private int lastPercent = -1;

    ImageTask(ImageLoader loader, String key)
    {
        this.loader = loader;
        this.key = key;
        this.data = key;
    }

    @Override
    public void run()
    {
        Bitmap bitmap = null;
        if (!cancelled)
        {
            try
            {
                bitmap = loader.processBitmap(this, this);
            }
            catch (Exception e)
            {
                QLog.error("ImageLoader", "load failed: " + key, e);
            }
        }
        if ((bitmap != null) && !loader.released)
        {
            loader.cache.put(key, bitmap);
        }
        loader.postResult(this, bitmap);
    }

    @Override
    public void onProgress(int percent)
    {
        // one message a percent step, not one a received block; an unknown length gives no percent
        if ((percent >= 0) && (percent <= 100) && (percent != lastPercent))
        {
            lastPercent = percent;
            loader.postProgress(this, percent);
        }
    }

    void cancel()
    {
        cancelled = true;
        if (future != null)
        {
            future.cancel(true);
        }
    }
}
