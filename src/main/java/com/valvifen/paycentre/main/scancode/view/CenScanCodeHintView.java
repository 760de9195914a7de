/*
 * Every onDraw recomputes the scan square, paints around and inside it, moves the laser down one
 * step and asks for a redraw of just that square 30 ms later, so the sweep keeps itself going for
 * as long as the view is drawn. The square comes from CameraManager when it returns one, otherwise
 * from a centred fallback. laserTop is the only state carried from one draw to the next, and
 * stopScanning resets it.
 */
package com.valvifen.paycentre.main.scancode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.scancode.camera.CameraManager;

/**
 * Viewfinder over the camera preview: the area outside the scan square is darkened and the square
 * gets a frame with a laser line that sweeps down it.
 */
public final class CenScanCodeHintView extends View {
    /**
     * Milliseconds between laser steps, passed to postInvalidateDelayed.
     */
    private static final long ANIMATION_DELAY = 30L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor;
    private final int frameColor;
    private final int laserColor;
    /**
     * Thickness of each frame edge; the laser is also inset by it so it stays inside the edges.
     */
    private final int lineWidth;
    private final int laserHeight;
    /**
     * Top y of the laser bar, kept between draws; it starts at 0 and the range check in onDraw
     * moves it onto the square.
     */
    private int laserTop;

    public CenScanCodeHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskColor = getResources().getColor(R.color.cen_scancode_mask);
        frameColor = getResources().getColor(R.color.cen_scancode_last_rp);
        laserColor = getResources().getColor(R.color.cen_scancode_cur_rp);
        lineWidth = getResources().getDimensionPixelSize(R.dimen.cen_scancode_hintview_line_width);
        laserHeight = getResources().getDimensionPixelSize(R.dimen.cen_scancode_laser_height);
    }

    private Rect getFrame() {
        CameraManager manager = CameraManager.get();
        if (manager != null) {
            return manager.getFramingRect(getWidth(), getHeight());
        }
        // Fallback square is 5/8 of the shorter side, centred: a 1080x1920 view gives side 675,
        // left 202, top 622.
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFrame();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        // Top and bottom strips span the full width and the side strips only the square's height,
        // so no pixel of the mask is painted twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(frameColor);
        // Edges are drawn inside the square, top, bottom, left and right, each lineWidth thick.
        canvas.drawRect(frame.left, frame.top, frame.right, frame.top + lineWidth, paint);
        canvas.drawRect(frame.left, frame.bottom - lineWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + lineWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - lineWidth, frame.top, frame.right, frame.bottom, paint);

        // Restarts the sweep at the square's top on the first draw, after stopScanning, or once
        // the bar would run past the bottom edge.
        if (laserTop < frame.top || laserTop > frame.bottom - laserHeight) {
            laserTop = frame.top;
        }
        paint.setColor(laserColor);
        canvas.drawRect(frame.left + lineWidth, laserTop, frame.right - lineWidth, laserTop + laserHeight, paint);
        // Step is 1% of the square's height, at least 1 px: a 675 px square moves 6 px a frame, a
        // 90 px one 1 px.
        laserTop += Math.max(1, frame.height() / 100);
        // Only the square is redrawn; the mask and edges outside it stay as painted.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * Drops the last sweep: the laser starts again from the top of the square.
     */
    public void stopScanning() {
        // Unless frame.top is itself 0, 0 falls outside the range in onDraw, so the next draw puts
        // the bar back at the top.
        laserTop = 0;
        postInvalidate();
    }
}
