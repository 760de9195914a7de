/*
 * Layout params whose width and height are always FILL_PARENT; the w and h constructor arguments
 * are ignored.
 */
package com.valvifen.paycentre.main.customview;

import android.widget.RelativeLayout;

/**
 * FullScreenLayoutParams Class - 子view占满父view空间。
 */
public final class FullScreenLayoutParams extends RelativeLayout.LayoutParams {

	@SuppressWarnings("deprecation")
	public FullScreenLayoutParams(int w, int h) {
		super(FILL_PARENT, FILL_PARENT);
	}

}
