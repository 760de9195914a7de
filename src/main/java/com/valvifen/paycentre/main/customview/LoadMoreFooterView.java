/*
 * Draws the list footer as a centered row holding a spinning icon and a status line, driven by
 * setState from LoadMoreFooterAdapter. The three messages serve loading, failure and no-more, in
 * the order setState indexes them. The icon's rotation starts in updateStatus and on window
 * attach, and stops when the icon is hidden or the view is detached.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.zentero.framework.ui.view.FooterState;
import com.zentero.framework.util.AppUtils;

final class LoadMoreFooterView extends LinearLayout {
	final LoadMoreFooterAdapter owner;
	private final String[] messages;
	private ImageView loadingIcon;
	private TextView statusText;
	private RotateAnimation rotateAnimation;
	
	public LoadMoreFooterView(LoadMoreFooterAdapter loadmorefooteradapter, Context context) {
		super(context);
		
		messages = new String[] {"加载中...", "加载失败，请点击重试", "没有更多了" };
		owner = loadmorefooteradapter;
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);

		int dw = AppUtils.dip2px(getContext(), 16.0f);
		int dh = AppUtils.dip2px(getContext(), 17.0f);

		loadingIcon = new ImageView(context);
		loadingIcon.setImageResource(R.drawable.cen_bill_upload);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dw, dh);
		lp.rightMargin = AppUtils.dip2px(getContext(), 10.0f);
		addView(loadingIcon, lp);

		statusText = new TextView(context);
		this.statusText.setTextColor(Color.rgb(179, 179, 179));
		this.statusText.setGravity(Gravity.CENTER);
		this.statusText.setText(this.messages[0]);

		addView(statusText);
		
		// Pivots are in pixels at the icon's center; integer division drops half a pixel when dw
		// or dh is odd.
		rotateAnimation = new RotateAnimation(
				0.0f, 
				360.0f, 
				dw / 2, 
				dh / 2);
		
		// -1 and 1 are Animation.INFINITE and Animation.RESTART, so the icon keeps turning at a
		// constant rate, one full turn every 600 ms.
		rotateAnimation.setRepeatCount(-1);
		rotateAnimation.setRepeatMode(1);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(600L);
	}

	/**
	 * When show is true the icon is made visible and spinning; when false it is stopped and set to
	 * GONE, so the text is centered alone. The text is set in both cases.
	 */
	private void updateStatus(boolean show, String text) {
		if (show) {
			loadingIcon.setVisibility(VISIBLE);
			loadingIcon.startAnimation(rotateAnimation);
			statusText.setText(text);
		} else {
			loadingIcon.clearAnimation();
			loadingIcon.setVisibility(GONE);
			statusText.setText(text);
		}
	}

	/**
	 * FAIL and NOMORE hide the icon, and REFRESHING and DONE spin it with the loading message. Any
	 * other state leaves the icon and text as they were, but the code below still resets
	 * visibility, background and padding.
	 */
	public final void setState(FooterState status) {
		if (status == FooterState.FAIL) {
			updateStatus(false, messages[1]);
		} else if (status == FooterState.NOMORE) {
			updateStatus(false, messages[2]);
		} else if (status == FooterState.REFRESHING || status == FooterState.DONE) {
			updateStatus(true, messages[0]);
		}
		if (status == FooterState.NOMORE) {
			statusText.setVisibility(GONE);
		} else {
			statusText.setVisibility(VISIBLE);
		}
		// Only the failure message gets the framed background with 15 by 5 dp padding; every other
		// state clears both.
		if (status == FooterState.FAIL) {
			int hPadding = AppUtils.dip2px(getContext(), 15.0f);
			int vPadding = AppUtils.dip2px(getContext(), 5.0f);

			statusText.setBackgroundResource(R.drawable.cen_bg_footer);
			statusText.setPadding(hPadding, vPadding, hPadding, vPadding);
		} else {
			statusText.setBackgroundColor(Color.TRANSPARENT);
			statusText.setPadding(0, 0, 0, 0);
		}
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		loadingIcon.startAnimation(rotateAnimation);
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		loadingIcon.clearAnimation();
	}
}
