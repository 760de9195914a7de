/*
 * A View that draws a loading overlay. The overlay has a black dim that LoadingAnimator fades up
 * to 120, a centred board bitmap, a bar bitmap turned by the animator's rotation fraction, and a
 * white label. show and dismiss only change the animator's state, and onDraw paints nothing while
 * that state is NONE. Every touch event dispatched to the view is consumed, so views beneath it
 * get none.
 */
package com.zentero.framework.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.R;
import com.zentero.framework.util.AppUtils;

final class LoadingView extends View {

    final LoadingDialog host;
    /**
     * Dim level from 0 to 120 and rotation in turns within [0,1) are written each frame by
     * LoadingAnimator.
     */
    int alpha = 0;
    float rotation;
    /**
     * Called by LoadingAnimator once the dismiss fade ends.
     */
    DismissListener dismissListener;
    private LoadingAnimator animator = new LoadingAnimator(this);
    private Bitmap boardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qihoo_pay_frame_img_loading_small_board);
    private Bitmap barBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qihoo_pay_frame_img_loading_small_bar);
    private Matrix barMatrix;
    private Matrix boardMatrix;
    private Paint bitmapPaint;
    private PaintFlagsDrawFilter drawFilter;
    private Paint mPaint;

    public LoadingView(LoadingDialog host, Context context) {
        super(context);
        this.host = host;
        // Both bitmaps are replaced by copies at 70% of their decoded size; for example, 100×100
        // becomes 70×70.
        boardBitmap = AppUtils.scaleBitmap(boardBitmap, (int) (boardBitmap.getWidth() * 0.7), (int) (boardBitmap.getHeight() * 0.7));
        barBitmap = AppUtils.scaleBitmap(barBitmap, (int) (barBitmap.getWidth() * 0.7), (int) (barBitmap.getHeight() * 0.7));
        boardMatrix = new Matrix();
        barMatrix = new Matrix();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(AppUtils.dip2px(getContext(), 16.0F));
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        // Set on the canvas in onDraw to add anti-aliasing and bitmap filtering, which smooths the
        // rotated bar.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public final void show() {
        this.animator.transitionTo(LoadingState.SHOWING);
    }

    public final void dismiss(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        this.animator.transitionTo(LoadingState.DISMISSING);
    }

    /**
     * 公共的dialog，任何触摸全部拦截，加载中不可操作其他界面
     */
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * A reattach restarts SHOWING or DISMISSING from the start. A PROGRESSING state matches no
     * branch from NONE, so it stays NONE and nothing is drawn.
     */
    protected final void onAttachedToWindow() {
        LoadingState state = animator.getState();
        animator.reset();
        this.animator.transitionTo(state);
        super.onAttachedToWindow();
    }

    protected final void onDetachedFromWindow() {
        this.animator.reset();
        super.onDetachedFromWindow();
    }

    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        if (animator.getState() != LoadingState.NONE) {
            canvas.drawARGB(alpha, 0, 0, 0);
            // The board is centred; for example, a 720 px wide view with a 140 px board gives x
            // 290.
            boardMatrix.setTranslate(getWidth() / 2 - boardBitmap.getWidth() / 2, getHeight() / 2 - boardBitmap.getHeight() / 2);
            // The bar sits two thirds of the label width left of centre, and the label starts one
            // third of its width left of centre, so the two sit side by side.
            barMatrix.setTranslate(getWidth() / 2 - barBitmap.getWidth() / 2 - mPaint.measureText("加载中") / 3 * 2, getHeight() / 2 - barBitmap.getHeight() / 2);
            // setTranslate above resets the matrix each frame, so the rotation is applied fresh
            // instead of piling up.
            barMatrix.preRotate(rotation * 360, barBitmap.getWidth() / 2, barBitmap.getHeight() / 2);
            canvas.drawBitmap(boardBitmap, boardMatrix, bitmapPaint);
            canvas.drawBitmap(barBitmap, barMatrix, bitmapPaint);
            canvas.drawText("加载中", getWidth() / 2 - mPaint.measureText("加载中") / 3, getHeight() / 2 + barBitmap.getHeight() / 3,
                    mPaint);
        }
    }
}
