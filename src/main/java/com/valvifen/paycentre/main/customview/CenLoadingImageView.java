/*
 * Image view that overlays a spinning loading icon on a gray background while an image load is in
 * progress, and clears both once the load reports completion or failure. setProgress turns
 * progress values into the loading flag, posts or removes rotateTask on the view's message queue,
 * and swaps the background colour. rotateTask is a LoadingImageTicker built with this view, and
 * the package-visible fields attached and angle are open to it. onDraw reads angle to rotate the
 * icon. Attach and detach re-post or remove the task, so that the posted ticker follows the view's
 * presence in a window.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.valvifen.paycentre.R;
import com.zentero.framework.imagecache.ProgressImageView;

public class CenLoadingImageView extends ProgressImageView {

    public CenLoadingImageView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.cen_gray));
        // Only this constructor starts in the loading state; the attrs constructor leaves loading
        // false until setProgress reports a value other than 100 or -1.
        loading = true;
    }

    public CenLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.cen_gray));
    }

    private Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cen_icon_loading);

    private Paint paint = new Paint();

    private Matrix matrix = new Matrix();

    private boolean loading;

    boolean attached;

    Runnable rotateTask = new LoadingImageTicker(this);

    float angle;

    @Override
    public final void setProgress(int progress) {
        // Both 100 and -1 end loading; any other value, such as 0 or 40, counts as still loading.
        boolean newLoading = progress != 100 && progress != -1;
        // Repeated in-progress updates return here, so the angle is not reset to 0 and the task is
        // not posted again on every progress tick.
        if (loading && newLoading) {
            return;
        }
        loading = newLoading;
        if (loading) {
            angle = 0;
            post(rotateTask);
            setBackgroundColor(getResources().getColor(R.color.cen_gray));
        } else {
            removeCallbacks(rotateTask);
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        attached = true;
        // Restarts the ticker after reattachment if a load was still running when the view was
        // detached.
        if (loading) {
            post(rotateTask);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Drops any pending tick so the task stops being posted to a view that is off the window.
        removeCallbacks(rotateTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loading) {
            // Integer division centres the icon, e.g. a 200px view and a 40px icon give an offset
            // of 100 - 20 = 80.
            matrix.setTranslate(getWidth() / 2 - bitmap.getWidth() / 2, getHeight() / 2 - bitmap.getHeight() / 2);
            // The icon rotates about its own centre, starting at -45 degrees when angle is 0 and
            // reaching -225 degrees when angle is 1.
            matrix.preRotate(-180.0f * angle + -45.0f, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}
