/*
 * Draws a rotated progress bitmap with three white dots at its center. While running, the dots
 * pulse in turn as pulsePhase advances, and the bitmap turns with spinPhase. A
 * ChargeHeaderAnimator built with this view is the frame runnable. It is posted on attach only
 * when running is true, and removed on detach. fadeAlpha scales the alpha of both paints. Size and
 * position come from the view height, clamped so the drawing keeps within a fixed range of scales.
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
import android.view.View;

import com.valvifen.paycentre.R;
import com.zentero.framework.util.AppUtils;

/**
 * 蓄比移动特效.
 */

public class CenChargeHeaderProgressView extends View {
    /**
     * Sets the pulse cycle length, which onDraw splits into three thirds of 33 each.
     */
    private final static int MAX_NET_CHARGE_FRAME = 99;
    float spinPhase;
    float pulsePhase;
    private float fadeAlpha = 1f;
    private boolean running = false;
    Runnable frameUpdater = new ChargeHeaderAnimator(this);// 显示动画

    private Paint bitmapPaint;
    private Paint dotPaint;
    private Matrix matrix;
    private Bitmap progressBitmap;
    private float scale;
    private float bitmapWidth;
    private float bitmapHeight;
    private float scaledWidth;
    private float scaledHeight;
    // Used to cause an anti-alias draw
    private PaintFlagsDrawFilter drawFilter;

    public CenChargeHeaderProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
        this.progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pc_progress);
        // Base scale of 20/65, about 0.3077, applied to the bitmap before the height-based factor.
        this.scale = 20f/65f;
        this.bitmapWidth = this.progressBitmap.getWidth();
        this.bitmapHeight = this.progressBitmap.getHeight();
        this.scaledWidth = this.bitmapWidth * this.scale;
        this.scaledHeight = this.bitmapHeight * this.scale;

        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);

        this.dotPaint = new Paint();
        this.dotPaint.setColor(Color.WHITE);
        this.dotPaint.setAntiAlias(true);
        this.dotPaint.setStyle(Paint.Style.FILL);

        this.matrix = new Matrix();
        // While this draw filter is on the canvas, anti-aliasing and bitmap filtering are turned
        // on for every paint used.
        this.drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onAttachedToWindow() {
        if (this.running) {
            this.post(this.frameUpdater);
        }

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this.frameUpdater);

        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        canvas.setDrawFilter(this.drawFilter);

        // The result is capped at 255, so a fadeAlpha above 1 still gives full opacity.
        this.bitmapPaint.setAlpha((int) Math.min(255f, this.fadeAlpha * 255f));
        this.dotPaint.setAlpha((int) Math.min(255f, this.fadeAlpha * 255f));
        // Aims for 62.5% of the view height, clamped to 0.5 to 1.3. With a scaledHeight of 40px, a
        // height of 80 gives 50/40 = 1.25, and a height of 100 gives 1.56, capped to 1.3.
        float finalScale = Math.max(0.5f, Math.min(1.3f, ((getHeight() * 0.625f) / this.scaledHeight)));
        int scaledWidth = (int) (this.scaledWidth * finalScale);
        int scaledHeight = (int) (this.scaledHeight * finalScale);
        // 上下留白
        float verticalPadding = (Math.min(getHeight(), (int) (progressBitmap.getHeight() * scale * 1.3f / 0.625f)) - this.scaledHeight
                * finalScale) / 2;
        // getWidth()/2 and scaledWidth/2 are integer divisions, so an odd width loses half a
        // pixel.
        float dx = (getWidth() / 2) - (scaledWidth / 2);
        float dy = getHeight() - scaledHeight - verticalPadding;
        // The pre operations act on bitmap points first. So each point is rotated about the bitmap
        // center, then scaled, then translated.
        this.matrix.setTranslate(dx, dy);
        this.matrix.preScale(this.scale * finalScale, this.scale * finalScale);
        // spinPhase 0 gives -45 degrees and spinPhase 1 gives -225 degrees.
        this.matrix.preRotate(-45f + (this.spinPhase * -180f), this.bitmapWidth / 2, this.bitmapHeight / 2);
        

        // dx and dy now mark the center of the scaled bitmap box, where the middle dot sits.
        dx = dx + (scaledWidth / 2);
        dy = dy + (scaledHeight / 2);

        // The dots have a 2.3dp radius and 10.35dp spacing, both multiplied by finalScale.
        float radius = AppUtils.getDensity(getContext()) * 2.3f * finalScale;
        float pad = AppUtils.getDensity(getContext()) * 10.349999f * finalScale;
        if (!this.running) {
            canvas.drawCircle(dx - pad, dy, radius, this.dotPaint);
            canvas.drawCircle(dx, dy, radius, this.dotPaint);
            canvas.drawCircle(dx + pad, dy, radius, this.dotPaint);
        } else {
            float leftR = radius;
            float centerR = radius;
            float rightR = radius;

        	// 进度phase: 0~99, 每三分之一周期两个点交替缩放
        	float phase = MAX_NET_CHARGE_FRAME;
            // Across each third, one dot shrinks from 1.556 times to 1 times its radius while the
            // next grows. At pulsePhase 11, pulsePhase % 33 is 11, giving a left dot of 1 +
            // (22/33) × 0.5556 = 1.37 and a center dot of 1.185. A pulsePhase outside 0 to 99
            // leaves all three dots at the base radius.
            if (pulsePhase >= 0f && pulsePhase < phase/3) {
            	// 缩小
               float ratio = (1f + (((phase/3 - pulsePhase%(phase/3))/(phase/3)) * 0.5555556f));
            	// 放大
                float ratio2 = (1f + (((pulsePhase%(phase/3))/(phase/3)) * 0.5555556f));

                leftR *= ratio;
                centerR *= ratio2;
                
            } else if (this.pulsePhase >= phase/3 && pulsePhase < phase*2/3) {
            	// 放大
               float ratio = (1f + (((pulsePhase%(phase/3))/(phase/3)) * 0.5555556f));
            	// 缩小
                float ratio2 = (1f + (((phase/3 - pulsePhase%(phase/3))/(phase/3)) * 0.5555556f));

                // In the second third the center dot shrinks and the right dot grows.
                centerR *= ratio2;
                rightR *= ratio;

            } else if (pulsePhase >= (phase*2/3) && pulsePhase < phase) {
            	// 缩小
               float ratio = (1f + (((phase/3 - pulsePhase%(phase/3))/(phase/3)) * 0.5555556f));
            	// 放大
               float ratio2 = (1f + (((pulsePhase%(phase/3))/(phase/3)) * 0.5555556f));

                // In the last third the right dot shrinks and the left dot grows back.
                rightR *= ratio;
                leftR *= ratio2;
            }
  
            canvas.drawCircle(dx - pad, dy, leftR, this.dotPaint);
            canvas.drawCircle(dx, dy, centerR, this.dotPaint);
            canvas.drawCircle(dx + pad, dy, rightR, this.dotPaint);
        }

        // The bitmap is drawn last, so it covers the dots.
        canvas.drawBitmap(this.progressBitmap, this.matrix, this.bitmapPaint);
    }
}
