/*
 * Pull-to-refresh indicator that draws a filled circle with three dots. Its size follows the
 * view's height. While refreshing, the enlarged dot passes from left to right, driven by the
 * progress field that the animator runnable advances and the view redraws. The animator runs only
 * while refreshing and attached to a window; it stops on detach or when refreshing is turned off.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.util.AppUtils;

public final class LoadingIndicatorView extends View {
	private float circleSize;
	private Paint outerPaint;
	private Paint innerPaint;
	private boolean refreshing;
	Runnable animator;
	float progress;
	final PullRefreshLayout owner;

	public LoadingIndicatorView(PullRefreshLayout pullrefreshlayout,
			Context context) {
		super(context);
		refreshing = false;
		animator = new IndicatorAnimator(this);
		// The circle diameter is 35 dp in pixels. At density 2 it is 70 px.
		circleSize = 35F * AppUtils.getDensity(getContext());
		outerPaint = new Paint();
		owner = pullrefreshlayout;
		outerPaint.setAntiAlias(true);
		outerPaint.setColor(getResources().getColor(
				R.color.cen_bg_pulldownrefresh_out));
		outerPaint.setStyle(android.graphics.Paint.Style.FILL);
		innerPaint = new Paint();
		innerPaint.setColor(getResources().getColor(
				R.color.cen_bg_pulldownrefresh_other));
		innerPaint.setAntiAlias(true);
		innerPaint.setStyle(android.graphics.Paint.Style.FILL);
	}

	// Blends from the normal dot colour towards the focus colour as the dot grows
	private Paint getCircleColor(float f, float f1) {
		if (f != f1) {
			int j = Color.red(getResources().getColor(
					R.color.cen_bg_pulldownrefresh_other));
			int k = Color.green(getResources().getColor(
					R.color.cen_bg_pulldownrefresh_other));
			int i1 = Color.blue(getResources().getColor(
					R.color.cen_bg_pulldownrefresh_other));
			int k1 = Color.red(getResources().getColor(
					R.color.cen_bg_pulldownrefresh_focus));
			int l1 = Color.green(getResources().getColor(
					R.color.cen_bg_pulldownrefresh_focus));
			int i2 = Color.blue(getResources().getColor(
					R.color.cen_bg_pulldownrefresh_focus));
			int i = Color.rgb(
					(int) (j + (float) (k1 - j) * (f / f1 - 1.0F)),
					(int) (k + (float) (l1 - k) * (f / f1 - 1.0F)),
					(int) (i1 + (float) (i2 - i1) * (f / f1 - 1.0F)));
			innerPaint.setColor(i);
		} else {
			innerPaint.setColor(getResources().getColor(
					R.color.cen_bg_pulldownrefresh_other));
		}
		return innerPaint;
	}

	public final int getPreferredHeight() {
		// The height at which the scale in onDraw is exactly 1. For a 35 px circle it is 56 px.
		return (int) (circleSize / 0.625F);
	}

	public final void setRefreshing(boolean flag) {
		refreshing = flag;
		if (flag) {
			// Progress restarts at 0 so the left dot leads every new refresh.
			progress = 0.0F;
			post(animator);
		} else {
			removeCallbacks(animator);
		}
	}

	@Override
	protected final void onAttachedToWindow() {
		// Restarts the loop that detach removed, if refreshing is still on.
		if (refreshing) {
			post(animator);
		}
		super.onAttachedToWindow();
	}

	@Override
	protected final void onDetachedFromWindow() {
		removeCallbacks(animator);
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Scale follows the pulled height, clamped between 0.5 and 1.3
		float f = Math.max(0.5F,
				Math.min(1.3F, 0.625F * (float) getHeight() / circleSize));
		float f1;
		float f2;
		float f3;
		// Outer radius is half the scaled diameter. Each dot's base radius is one 7.5th of it, and
		// the side dots sit 4.5 dot radii from the centre.
		float f7 = circleSize * f / 2.0F;
		float f4 = f7 / 7.5F;
		float f5 = 4.5F * f4;
		float f6 = getWidth() / 2;
		// The vertical centre follows the clamp range. With circleSize 35 and height 56, 0.625×56
		// = 35 lies in range, so the centre is 35/2 + 21/2 = 28, the middle of the view. Past 1.3×
		// the circle is pinned at its largest size near the bottom.
		if (0.625F * (float) getHeight() < circleSize * 0.5F) {
			f1 = (circleSize * 0.5F) / 2.0F + (0.375F * (float) getHeight()) / 2.0F;
		} else if (0.625F * (float) getHeight() <= circleSize * 1.3F) {
			f1 = (f * circleSize) / 2.0F + (0.375F * (float) getHeight()) / 2.0F;
		} else {
			f = f * circleSize / 2.0F;
			f1 = getHeight() - f - (circleSize * 1.3F) / 0.625F
					* 0.375F / 2.0F;
		}
		canvas.drawCircle(f6, f1, f7, outerPaint);
		if (!refreshing) {
			canvas.drawCircle(f6 - f5, f1, f4,
					getCircleColor(f4, f4));
			canvas.drawCircle(f6, f1, f4,
					getCircleColor(f4, f4));
			canvas.drawCircle(f6 + f5, f1, f4,
					getCircleColor(f4, f4));
		} else {
			// The three dots grow in turn, one third of the cycle each
			f = 1.0F + 0.5555556F * (1.0F - ((float) (progress % 33F)) / 33F);
			float f8 = 1.0F + 0.5555556F
					* (((float) progress % 33F) / 33F);
			float f9;
			if (progress >= 0.0F && progress < 33.F) {
				f2 = f4 * f;
				f3 = f8 * f4;
				f9 = f4;
			} else if (progress >= 33F && progress < 66F) {
				f3 = f4 * f;
				f9 = f8 * f4;
				f2 = f4;
			} else if (progress >= 66F && progress < 99F) {
				f9 = f4 * f;
				f2 = f4 * f8;
				f3 = f4;
			} else {
				f9 = f4;
				f3 = f4;
				f2 = f4;
			}
			innerPaint.setColor(getResources().getColor(
					R.color.cen_bg_pulldownrefresh_other));
			canvas.drawCircle(f6 - f5, f1, f2, getCircleColor(f2, f4));
			canvas.drawCircle(f6, f1, f3, getCircleColor(f3, f4));
			canvas.drawCircle(f6 + f5, f1, f9,
					getCircleColor(f9, f4));
		}
	}
}
