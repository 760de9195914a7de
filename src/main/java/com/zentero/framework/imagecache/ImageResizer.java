/*
 * Decodes an image shrunk toward a square target size, either from a file descriptor or from the
 * resource ID in an ImageTask. Both paths read the bounds first and pick a sample factor with
 * calculateInSampleSize. On Honeycomb or later they then let addInBitmapOptions offer a cached
 * bitmap to decode into.
 */
package com.zentero.framework.imagecache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

import java.io.FileDescriptor;

public class ImageResizer extends ImageWorker
{
  protected int reqWidth;
  protected int reqHeight;

  /**
   * imageWSize sets both width and height, so the target is square.
   */
  public ImageResizer(Context context, int imageWSize)
  {
    super(context);
    this.reqWidth = imageWSize;
    this.reqHeight = imageWSize;
  }

  private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
  {
    int height = options.outHeight;
    int width = options.outWidth;
    int inSampleSize = 1;
    if ((height > reqHeight) || (width > reqWidth))
    {
      int heightRatio = Math.round((float)height / reqHeight);
      int widthRatio = Math.round((float)width / reqWidth);
      // Taking the smaller ratio samples less. For 4000x3000 into 500x500 the ratios are 6 and 8,
      // giving 6; 12,000,000 / 36 is about 333,333, under the 500,000 cap, so 6 is kept.
      inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

      float totalPixels = width * height;

      float totalReqPixelsCap = reqWidth * reqHeight * 2;

      // grow the sample size until the decoded image is at most twice the requested pixel count
      while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap)
      {
        // For 1000x100 into 200x200 the start is 1, and 100,000 pixels exceed the 80,000 cap, so
        // this stops at 2.
        inSampleSize++;
      }
    }
    return inSampleSize;
  }

  public static Bitmap decodeSampledBitmapFromFileDescriptor(FileDescriptor fileDescriptor, int reqWidth, int reqHeight, BitmapCache cache)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

    options.inSampleSize = calculateInSampleSize(options, reqWidth,
      reqHeight);

    options.inJustDecodeBounds = false;
    if (AppUtils.hasHoneycomb())
    {
      // Called after inSampleSize is set, so the cache is asked with the final sampling already in
      // the options.
      addInBitmapOptions(options, cache);
    }
    return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
  }

  private static void addInBitmapOptions(BitmapFactory.Options options, BitmapCache cache)
  {
    options.inMutable = true;
    if (cache != null)
    {
      // inBitmap is set only if a cache exists and it returns a bitmap; otherwise the decode
      // allocates a new one.
      Bitmap inBitmap = cache.getReusableBitmap(options);
      if (inBitmap != null)
      {
        QLog.debug("ImageResizer", "Found bitmap to use for inBitmap");
        options.inBitmap = inBitmap;
      }
    }
  }

  @Override
  protected Bitmap processBitmap(ImageTask task, ProgressListener progressListener)
  {
    // task.data must read as an integer resource ID; other text throws NumberFormatException.
    int resId = Integer.parseInt(String.valueOf(task.data));
    QLog.debug("ImageResizer", "processBitmap - " + resId);
    Resources res = this.resources;
    int reqWidth = this.reqWidth;
    int reqHeight = this.reqHeight;
    BitmapCache cache = this.cache;
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(res, resId, options);

    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

    if (AppUtils.hasHoneycomb())
    {
      addInBitmapOptions(options, cache);
    }
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeResource(res, resId, options);
  }
}
