/*
 * Produces a circular avatar of count by count pixels. It scales the source down to count minus 3
 * dp and fills a circle of that diameter at the centre. It then draws the scaled image with
 * SRC_IN, offset by 1.5 dp, so only pixels inside the circle remain and a transparent rim is left.
 * Only the scaled copy is recycled, not the source.
 */
package com.valvifen.paycentre.main.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.zentero.framework.util.AppUtils;

public final class AvatarBitmapUtil {

    static Bitmap roundAvatar(Context context, int count, Bitmap source) {
        Bitmap bitmap = AppUtils.scaleBitmap(source, count - AppUtils.dip2px(context, 3.0F),
                count - AppUtils.dip2px(context, 3.0F));
        Bitmap finalBm = Bitmap.createBitmap(count, count, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBm);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(count / 2f, count / 2f,
                (count - AppUtils.dip2px(context, 3.0F)) / 2f, paint);
        // SRC_IN keeps the bitmap only where the circle was already painted, which is what cuts
        // the square image to a disc.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, AppUtils.dip2px(context, (float) 1.5), AppUtils.dip2px(context,
                (float) 1.5), paint);
        // Worked example at density 2 with count 120: 3 dp is 6 px, so the image is 114 px, the
        // circle has radius 57 at (60, 60), and the image is drawn at (3, 3).
        bitmap.recycle();

        return finalBm;
    }

}
