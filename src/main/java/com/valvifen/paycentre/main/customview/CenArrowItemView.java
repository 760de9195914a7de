/*
 * A list row built on CenBaseItemView. It inflates an extra layout holding a second title text and
 * an arrow into this view. Its setters change that text, its color and whether the arrow shows.
 * setClickable recolors the text as black or gray and then passes the flag on.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.R;

/**
 * 带箭头的项目.
 */
public class CenArrowItemView extends CenBaseItemView {
	private View arrowView;
	private TextView titleView;

	public CenArrowItemView(Context context) {
		super(context);
		initViews();
	}

	public CenArrowItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private void initViews() {
		// The base constructor has already inflated its own layout, so these views are added after
		// it in the same parent.
		inflate(getContext(), R.layout.pc_custom_arrow_item, this);
		titleView = (TextView) findViewById(R.id.pc_custom_arrow_item_title2);
		arrowView = findViewById(R.id.pc_custom_arrow_item_arrow);
	}

	public final void setTitle2(int res) {
		titleView.setText(res);
	}

	public final void setTitle3(String str) {
		titleView.setText(str);
	}
	
	public final void setArrowVisible(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden arrow takes up no space.
		arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public final void setTitleColor(int colorId) {
		// The argument is a color resource id, not a color value, and is resolved through the
		// resources.
		titleView.setTextColor(getResources().getColor(colorId));
	}

	@Override
	public void setClickable(boolean clickable) {
		// Only the second title's color shows whether the row can be clicked.
		if (clickable) {
            titleView.setTextColor(getResources().getColor(R.color.c_black_text));
		} else {
            titleView.setTextColor(getResources().getColor(R.color.c_gray_text));
		}
		super.setClickable(clickable);
	}
	
	
}
