/*
 * Loading overlay that dims whatever is behind it with a black layer of the given alpha. It draws
 * three bitmaps stacked vertically around a moving centre point, with a loading label underneath.
 * animState, a LoadingViewAnimator built with this view, holds the current LoadingState. Attach
 * and detach reset it, and onDraw draws nothing while the state is NONE. The package-visible
 * fields alpha, angle, progress, centerY and callback are open to other classes in the package.
 * onDraw reads them, and it also rewrites centerX and centerY on every frame. Every touch sent to
 * the view is consumed.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvifen.paycentre.R;
import com.zentero.framework.util.AppUtils;

public class CenLoadingView extends View {

    public CenLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(AppUtils.dip2px(getContext(), 16));
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        // Applied to the canvas in onDraw so the rotated bitmaps are drawn with anti-aliasing and
        // bitmap filtering.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    private LoadingViewAnimator animState = new LoadingViewAnimator(this);

    int alpha = 0;

    Bitmap centerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cen_loading_center);
    
    private Bitmap bottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cen_loading_bottom);
    
    private Bitmap topBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cen_loading_top);
    
    private Matrix centerMatrix = new Matrix();
    
    private Matrix topMatrix = new Matrix();
    
    private Matrix bottomMatrix = new Matrix();
    
    private Paint bitmapPaint;

    private Paint textPaint = new Paint();
    
    private PaintFlagsDrawFilter drawFilter;
    
    LoadingDismissListener callback;
    
    float angle;
    
    float progress;
    
    private int centerX;
    
    int centerY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returns true without dispatching further, so every touch that reaches the overlay is
        // consumed here and goes no further.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        // The state is captured before reset so the animation can be restarted from where it was
        // when the view is attached again.
        LoadingState state = animState.getState();
        animState.reset();
        animState.transitionTo(state);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Resets the animator on detach so it does not keep driving a view that is no longer in a
        // window.
        animState.reset();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        if (animState.getState() != LoadingState.NONE) {
            // The horizontal shift is 15dp * -angle / 7.2. For example, an angle of 7.2 moves the
            // centre 15dp left of the middle, and -7.2 moves it 15dp right.
            centerX = (int) (getWidth() / 2 + AppUtils.dip2px(getContext(), 15) * -angle / 7.2f);
            // centerY is derived from its own previous value, so each frame with a non-zero angle
            // lowers it by half the absolute horizontal shift. The effect builds up across frames
            // until other code sets centerY again.
            centerY = (int) (centerY - Math.abs(AppUtils.dip2px(getContext(), 15) * -angle / 7.2f) / 2);
            canvas.drawARGB(alpha, 0, 0, 0);
            // The radius is both the vertical distance of the top and bottom bitmaps from the
            // centre and the gap used to place the text baseline.
            final int radius = AppUtils.dip2px(getContext(), 15);
            centerMatrix.setTranslate(centerX - centerBitmap.getWidth() / 2, centerY - centerBitmap.getHeight() / 2);
            topMatrix.setTranslate(centerX - topBitmap.getWidth() / 2, centerY - radius - topBitmap.getHeight() / 2);
            bottomMatrix.setTranslate(centerX - bottomBitmap.getWidth() / 2, centerY
                            + radius - bottomBitmap.getHeight() / 2);
            
            centerMatrix.preRotate(angle, centerBitmap.getWidth() / 2, centerBitmap.getHeight() / 2);
            // The top bitmap turns with progress rather than angle: a progress of 0.5 gives 180
            // degrees. The centre and bottom bitmaps follow angle.
            topMatrix.preRotate(progress * 360, topBitmap.getWidth() / 2, topBitmap.getHeight() / 2);
            bottomMatrix.preRotate(angle, bottomBitmap.getWidth() / 2, bottomBitmap.getHeight() / 2);
            
            canvas.drawBitmap(centerBitmap, centerMatrix, bitmapPaint);
            canvas.drawBitmap(topBitmap, topMatrix, bitmapPaint);
            canvas.drawBitmap(bottomBitmap, bottomMatrix, bitmapPaint);
            String text;
            // The label shows one dot below 0.33, two dots below 0.66 and three dots otherwise. A
            // negative progress also falls through to three dots.
            if (progress >= 0 && progress < 0.33) {
                text = "加载中" + ".  ";
            } else if (progress >= 0.33 && progress < 0.66) {
                text = "加载中" + ".. ";
            } else {
                text = "加载中" + "...";
            }
            // Subtracting half the measured width centres the text on centerX. The baseline sits
            // half a top-bitmap height plus one radius below the centre.
            canvas.drawText(text,
                            centerX - textPaint.measureText(text) / 2, 
                            centerY + topBitmap.getHeight() / 2 + radius,
                            textPaint);
        }
    }
}
