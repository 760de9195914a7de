/*
 * Shows a poster image, and while it is loading draws a rotating placeholder bitmap centred over
 * the view. The rotation field is advanced by the posted rotateTask, and onDraw reads it on each
 * pass. setIsLoading starts or stops that task, window attach and detach re-post or remove it, and
 * setting any image clears the loading flag so the placeholder is no longer drawn.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valvifen.paycentre.R;

public class CenMyDiscountPosterView extends ImageView {
    private boolean loading;
    float rotation;
    Runnable rotateTask = new PosterRotateTask(this);

    private Bitmap posterBitmap;
    private Paint paint;
    private Matrix matrix;

    public CenMyDiscountPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The placeholder bitmap is decoded once here and reused on every draw.
        posterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poster_loading);
        paint = new Paint();
        matrix = new Matrix();
    }

    @Override
    protected void onAttachedToWindow() {
        // Re-posts the rotation task only if loading was still on when the view was detached.
        if (loading) {
            post(rotateTask);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(rotateTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loading) {
            // Places the placeholder so its centre sits at the view centre, using integer halves
            // of each size.
            matrix.setTranslate(getWidth() / 2 - posterBitmap.getWidth() / 2, getHeight() / 2
                    - posterBitmap
                            .getHeight() / 2);
            // Rotates about the bitmap centre by -45 - 180*rotation degrees: rotation 0 gives -45,
            // 0.5 gives -135 and 1 gives -225.
            matrix.preRotate(-45 + -180 * rotation, posterBitmap.getWidth() / 2,
                    posterBitmap
                            .getHeight() / 2);
            canvas.drawBitmap(posterBitmap, matrix, paint);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Any image set through this path clears the loading flag, so onDraw stops drawing the
        // placeholder.
        loading = false;
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        loading = false;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        loading = false;
        super.setImageResource(resId);
    }

    public void setIsLoading(boolean isLoading) {
        // A repeated true call returns early, so the task is not posted a second time and the
        // angle is not reset mid-spin.
        if (loading && isLoading) {
            return;
        }

        loading = isLoading;
        if (loading) {
            // Each new loading phase starts from angle 0 (a -45 degree tilt) before the task is
            // posted.
            rotation = 0f;
            post(rotateTask);
        } else {
            removeCallbacks(rotateTask);
        }
    }

}
