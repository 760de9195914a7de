/*
 * Layout that consumes touches; with touchHide a finger lift also hides it, otherwise it stays and
 * keeps consuming them.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.widget.RelativeLayout;

public final class CoverLayout extends RelativeLayout {
	public CoverLayout(Context context, boolean touchHide) {
		super(context);
		// --特殊处理，用于罩住Parent，拦截Touch
		if (touchHide) {
			setOnTouchListener(new CoverLayoutHideListener(this));
		} else {
			setOnTouchListener(new CoverLayoutConsumeListener(this));
		}

	}
}
