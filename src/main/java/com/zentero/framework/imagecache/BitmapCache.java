package com.zentero.framework.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Decoded images by URL, sized in kilobytes. The images of a released cache are no longer shown,
 * so later decodes may write into their memory (inBitmap).
 */
final class BitmapCache extends LruCache<String, Bitmap>
{
    private static final Set<SoftReference<Bitmap>> reusableBitmaps = new HashSet<SoftReference<Bitmap>>();

    BitmapCache(int maxKb)
    {
        super(maxKb);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap)
    {
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024 + 1;
    }

    /**
     * Called when the owning screen is gone.
     */
    void release()
    {
        synchronized (reusableBitmaps)
        {
            for (Bitmap bitmap : snapshot().values())
            {
                if (bitmap.isMutable() && !bitmap.isRecycled())
                {
                    reusableBitmaps.add(new SoftReference<Bitmap>(bitmap));
                }
            }
        }
        evictAll();
    }

    /**
     * A released bitmap large enough for the decode these options describe, taken out of the pool.
     */
    Bitmap getReusableBitmap(BitmapFactory.Options options)
    {
        synchronized (reusableBitmaps)
        {
            Iterator<SoftReference<Bitmap>> iterator = reusableBitmaps.iterator();
            while (iterator.hasNext())
            {
                Bitmap item = iterator.next().get();
                if ((item == null) || item.isRecycled())
                {
                    iterator.remove();
                }
                else if (canUseForInBitmap(item, options))
                {
                    iterator.remove();
                    return item;
                }
            }
        }
        return null;
    }

    private static boolean canUseForInBitmap(Bitmap candidate, BitmapFactory.Options options)
    {
        int width = options.outWidth / options.inSampleSize;
        int height = options.outHeight / options.inSampleSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // decoded as ARGB_8888, 4 bytes a pixel
            return width * height * 4 <= candidate.getAllocationByteCount();
        }
        // before KitKat only an exact size at sample size 1 fits
        return (candidate.getWidth() == width) && (candidate.getHeight() == height) && (options.inSampleSize == 1);
    }
}
