/*
 * Decodes an image file at a reduced size. decodeSampled first reads only the bounds, then picks
 * an inSampleSize with computeSampleSize, then decodes for real.
 */
package com.valvifen.paycentre.main.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class BitmapLoader {
	public Context context;

	public BitmapLoader(Context context) {
        this.context = context;
	}

	/**
	 * A limit of -1 means no limit. lowerBound keeps the pixel count within maxNumOfPixels, and
	 * upperBound keeps each side at least maxSideLength. For example, 2000x1500 with limits 480
	 * and 384000 gives lowerBound ceil(sqrt(3000000/384000)) = 3 and upperBound min(4, 3) = 3; the
	 * result is 3, rounded to 4.
	 */
	private int computeSampleSize(
		BitmapFactory.Options options,
		int maxSideLength,
		int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		int lowerBound = (maxNumOfPixels == -1)
		                 ? 1
		                 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

		int upperBound = (maxSideLength == -1) ? 128
		                                       : (int) Math.min(
		                                           Math.floor(w / maxSideLength),
		                                           Math.floor(h / maxSideLength));

		int initialSize;
		if (upperBound < lowerBound) {
			// use the larger one when there is no overlapping zone.
			initialSize = lowerBound;
		} else if ((maxNumOfPixels == -1) && (maxSideLength == -1)) {
			initialSize = 1;
		} else if (maxSideLength == -1) {
			initialSize = lowerBound;
		} else {
			initialSize = upperBound;
		}

		// 不超过8时取不小于它的2的幂，否则向上取8的倍数
		int roundedSize = 1;
		if (initialSize <= 8) {
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			// For example, 3 rounds to 4 and 10 rounds to 16.
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	public Bitmap decodeSampled(File file, int maxWidth, int maxHeight) {
		// A null or missing file returns null without decoding.
		if (((file != null) && file.exists())) {
			int width = maxWidth;
			int height = maxHeight;
			Bitmap result = null;
			BitmapFactory.Options options = null;
	
			// If either bound is not positive, options stays null and the file is decoded at full
			// size.
			if (width > 0 && height > 0) {
				options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getPath(), options);
	
				// The shorter bound becomes the minimum side, and the product of both bounds
				// becomes the pixel cap.
				int smallerDim = Math.min(width, height);
				int largerDim = width * height;
	
				options.inSampleSize = computeSampleSize(options, smallerDim, largerDim);
				options.inJustDecodeBounds = false;
				options.inInputShareable = true;
				options.inPurgeable = true;
			}
	
			// OutOfMemoryError is caught, so a too-large image yields null instead of crashing.
			try {
				result = BitmapFactory.decodeFile(file.getPath(), options);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
	
			return result;
		} else {
			return null;
		}
	}
}
