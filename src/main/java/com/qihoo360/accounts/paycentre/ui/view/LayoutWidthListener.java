/*
 * Sizes the account drop-down to the measured width of the given layout, with item padding from
 * resources. It waits for the first pre-draw pass in which the layout has a width.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.qihoo360.accounts.paycentre.R;

/** 布局测量完成后设置下拉框的宽度 */
final class LayoutWidthListener implements ViewTreeObserver.OnPreDrawListener {

	final LoginView loginView;
	final RelativeLayout layout;

	LayoutWidthListener(LoginView v, RelativeLayout l) {
		loginView = v;
		layout = l;
	}

	@Override
	public final boolean onPreDraw() {
		int width = layout.getMeasuredWidth();
		// A width of 0 means the layout has not been measured yet, so the listener stays
		// registered and tries again on the next pre-draw.
		if (width != 0) {
			loginView.accountInput.setDropDownWidth(width);
			loginView.accountInput.setDropDownPadding((int) loginView.getResources().getDimension(
					R.dimen.qaet_input_dropdown_item_padding));
			// Removing itself after the first non-zero width makes the sizing run only once.
			layout.getViewTreeObserver().removeOnPreDrawListener(this);
		}
		// Returning true lets the current frame draw whether or not the width was applied.
		return true;
	}

}
