/*
 * A RelativeLayout that adds no behavior: each of its three constructors only passes its arguments
 * to the matching RelativeLayout constructor.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CenCustomRootView extends RelativeLayout {

    public CenCustomRootView(Context context) {
		super(context);
	}

	public CenCustomRootView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CenCustomRootView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
