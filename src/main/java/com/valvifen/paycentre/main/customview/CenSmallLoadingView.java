/*
 * Draws a modal loading indicator: a dim black layer, a fixed outer bitmap, an inner bitmap that
 * spins by the package-visible rotation field, and a short text label. show() and dismiss() only
 * change the LoadingStateHolder's state, and drawing is skipped while that state is NONE. The view
 * consumes every touch, and window attach and detach cancel or restart the holder's current state.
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

public class CenSmallLoadingView extends View {
    private Bitmap outerBitmap;
    private Bitmap innerBitmap;
    private Matrix outerMatrix;
    private Matrix innerMatrix;
    private Paint textPaint;
    private Paint bitmapPaint;
    private PaintFlagsDrawFilter drawFilter;

    LoadingDismissListener dismissListener;
    private LoadingStateHolder stateHolder;

    /**
     * Fraction of a full turn for the inner bitmap; 0.25 draws it rotated 90 degrees.
     */
    float rotation;
    int alpha = 0;

    public CenSmallLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CenSmallLoadingView(Context context) {
        super(context);
        init();
    }

    private void init() {
        stateHolder = new LoadingStateHolder(this);

        outerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_loading_1);
        innerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_loading_2);

        // Both bitmaps are shrunk to 70% of their decoded size, for example 100x100 to 70x70; the
        // (int) cast truncates fractions.
        outerBitmap = AppUtils.scaleBitmap(outerBitmap, (int) (outerBitmap.getWidth() * 0.7),
                (int) (outerBitmap.getHeight() * 0.7));
        innerBitmap = AppUtils.scaleBitmap(innerBitmap, (int) (innerBitmap.getWidth() * 0.7),
                (int) (innerBitmap.getHeight() * 0.7));

        outerMatrix = new Matrix();
        innerMatrix = new Matrix();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        // The label uses a 16dip font converted to pixels for the current screen density.
        textPaint.setTextSize(AppUtils.dip2px(getContext(), 16f));

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        // Adds anti-alias and bitmap filtering to every paint drawn through the canvas, which
        // smooths the rotated bitmap.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public void show() {
        stateHolder.setState(LoadingState.SHOWING);
    }

    /**
     * Stores the listener in the package-visible dismissListener field, then moves the state
     * holder to DISMISSING.
     */
    public void dismiss(LoadingDismissListener listener) {
        dismissListener = listener;
        stateHolder.setState(LoadingState.DISMISSING);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks every touch as handled, whatever the state, so touches over this
        // view do not reach views behind it.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        // restart the pending state animation after reattaching
        LoadingState state = stateHolder.getState();
        stateHolder.cancel();
        stateHolder.setState(state);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the running state animation while detached; the state is read back and restarted
        // on reattach.
        stateHolder.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        // In the NONE state nothing is drawn, not even the dim layer.
        if (stateHolder.getState() == LoadingState.NONE) {
            return;
        }
        canvas.drawARGB(alpha, 0, 0, 0);
        outerMatrix.setTranslate(
                getWidth() / 2 - outerBitmap.getWidth() / 2,
                getHeight() / 2 - outerBitmap.getHeight() / 2);
        // The inner bitmap is moved left of centre by two thirds of the label width, leaving room
        // for the text beside it. With a 48 px label it sits 32 px left, and the text starts 16 px
        // left of centre.
        innerMatrix
                .setTranslate(
                        getWidth() / 2 - innerBitmap.getWidth() / 2
                                - textPaint.measureText("加载中") / 3 * 2,
                        getHeight() / 2 - innerBitmap.getHeight() / 2);
        // Spins about the inner bitmap's own centre, so it turns in place rather than orbiting.
        innerMatrix.preRotate(360 * rotation, innerBitmap.getWidth() / 2,
                innerBitmap.getHeight() / 2);
        canvas.drawBitmap(outerBitmap, outerMatrix, bitmapPaint);
        canvas.drawBitmap(innerBitmap, innerMatrix, bitmapPaint);
        // The baseline is one third of the inner bitmap's height below the view centre.
        canvas.drawText("加载中", getWidth() / 2 - textPaint.measureText("加载中") / 3, getHeight() / 2
                + innerBitmap.getHeight() / 3, textPaint);
    }
}
