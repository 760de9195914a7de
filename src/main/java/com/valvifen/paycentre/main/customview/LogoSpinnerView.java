/*
 * Draws the pull-to-refresh logo as an inner bitmap with an outer shadow bitmap over it, both
 * scaled to the view height and centered horizontally. While refreshing, SpinRunnable turns the
 * shadow. startFinishing hands over to StopSpinRunnable, which swaps in the idle bitmaps near a
 * full turn and then notifies the header. The header's theme must be set before construction,
 * because it picks the theme bitmaps.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.valvifen.paycentre.R;
import com.zentero.framework.util.AppUtils;

final class LogoSpinnerView extends View {
	final PullRefreshHeader owner;
	private Paint paint;
	private Matrix logoMatrix;
	private Matrix shadowMatrix;
	private float logoSize;
	Bitmap themeLogo, themeShadow, idleLogo, idleShadow;
	Bitmap drawnLogo, drawnShadow;
	float rotationAngle;
	private boolean refreshing = false;
	Runnable spinRunnable = new SpinRunnable(this), stopRunnable = new StopSpinRunnable(this);	

	public LogoSpinnerView(PullRefreshHeader header, Context context) {
		super(context);
		
		owner = header;
		
		idleLogo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.cen_img_header_feature_internal_green);
		idleShadow = BitmapFactory.decodeResource(getResources(), R.drawable.cen_img_header_feature_external_green);		
		if(header.theme == HeaderTheme.DARK||header.theme == HeaderTheme.BLUE)
		{
			themeLogo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.cen_img_header_feature_internal_dark);
			themeShadow = BitmapFactory.decodeResource(getResources(), R.drawable.cen_img_header_feature_external_dark);
		}else
		{
			themeLogo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.cen_img_header_feature_internal_gray);
			themeShadow = BitmapFactory.decodeResource(getResources(), R.drawable.cen_img_header_feature_external_gray);
		}
		
		// 48 dp in pixels, for example 96 at density 2; the heights and scales below are ratios of
		// it.
		logoSize = 48 * AppUtils.getDensity(getContext());

		paint = new Paint();
		paint.setAntiAlias(true);

		logoMatrix = new Matrix();
		shadowMatrix = new Matrix();
		
		drawnLogo = themeLogo;
		drawnShadow = themeShadow;
	}

	/**
	 * Does nothing unless spinning. Angles are multiples of 20, so from 100 degrees the stop loop
	 * takes 12 steps of 20 ms to reach 340, then waits 300 ms more.
	 */
	final void startFinishing() {
		if (refreshing) {
			removeCallbacks(spinRunnable);
			post(stopRunnable);
		}
	}
	
	/**
	 * A call with the current value is ignored. Starting resets the angle to 0 and posts one spin
	 * loop; stopping shows the idle bitmaps and cancels both loops.
	 */
	final void setRefreshing(boolean refreshing) {		
		if (refreshing == this.refreshing) {
			return;
		} else {
			if(refreshing)
			{
				drawnLogo = themeLogo;
				drawnShadow = themeShadow;
			} else{
				drawnLogo = idleLogo;
				drawnShadow = idleShadow;
			}
			this.refreshing = refreshing;
			if (refreshing) {
				rotationAngle = 0;
				post(spinRunnable);
			} else {
				removeCallbacks(spinRunnable);
				removeCallbacks(stopRunnable);
			}
		}
	}

	public final int getPreferredHeight() {
		// A logoSize of 96 gives 153; any height above about 108 already hits the 0.7 scale cap in
		// onDraw.
		return (int) (logoSize / 0.625f);
	}

	@Override
	protected final void onAttachedToWindow() {
		// The callback is removed before reposting so that a reattach never runs two loops, which
		// would double the spin speed.
		if (refreshing) {
			removeCallbacks(spinRunnable);
			post(spinRunnable);
		}

		super.onAttachedToWindow();
	}

	@Override
	protected final void onDetachedFromWindow() {
		removeCallbacks(spinRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The scale is height times 0.625 over logoSize, clamped to the range 1/3 to 0.7. With a
		// logoSize of 96, a height of 64 gives 0.417, 30 gives 1/3 and 200 gives 0.7.
		final float scale = Math.max(0.33333334f, Math.min(0.7f, (float) getHeight() * 0.625f / logoSize));
		final float cx = getWidth() / 2;
		final float cy;
		
		// Vertical center of the logo, never smaller than the minimum scale allows
		if (getHeight() * 0.625f < logoSize * 0.33333334f)
		{
			cy = (logoSize * 0.33333334f) / 2 + (getHeight() * 0.375f) / 2 + AppUtils.dip2px(getContext(), 5);
		} 
		else
		{
			cy = (logoSize * scale) / 2 + (getHeight() * 0.375f) / 2 + AppUtils.dip2px(getContext(), 5);
		}
		
		this.shadowMatrix.reset();
		this.logoMatrix.reset();
		
		// The theme bitmaps' sizes serve as pivots for whichever bitmap is drawn, so the idle
		// bitmaps are placed correctly only if they share those sizes. Scaling and rotation pivot
		// on the bitmap center, and the translation then moves that center to (cx, cy).
		this.logoMatrix.postScale(scale, scale, this.themeLogo.getWidth() / 2, this.themeLogo.getHeight() / 2);
		this.shadowMatrix.postScale(scale, scale, this.themeShadow.getWidth() / 2, this.themeShadow.getHeight() / 2);

		if (refreshing) {
			shadowMatrix.postRotate(rotationAngle, this.themeShadow.getWidth() / 2, this.themeShadow.getHeight() / 2);
		}

		this.logoMatrix.postTranslate(cx - this.themeLogo.getWidth() / 2, cy - this.themeLogo.getHeight() / 2);
		this.shadowMatrix.postTranslate(cx - this.themeShadow.getWidth() / 2, cy - this.themeShadow.getHeight() / 2);

		canvas.drawBitmap(drawnLogo, logoMatrix, paint);
		canvas.drawBitmap(drawnShadow, shadowMatrix, paint);
	}
}
