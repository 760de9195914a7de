/*
 * A vertical list of action-sheet buttons. addButton inflates a button layout into this view,
 * takes the new last child and sets its text, click listener and top margin. setCancelButton does
 * the same once for the cancel button and afterwards only updates it. getMenuHeight estimates the
 * total height from the number of children.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valvifen.paycentre.R;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

public class CenButtonMenu extends LinearLayout {

    private Button cancelButton;
    /**
     * Field initializers run after the superclass constructor, so getContext is already available
     * here.
     */
    private int buttonHeight = AppUtils.dip2px(getContext(), 50.0F);
    private int baseHeight = AppUtils.dip2px(getContext(), 52.0F);
	
	public CenButtonMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMenu();
	}

	public CenButtonMenu(Context context) {
		super(context);
		initMenu();
	}
	
	private void initMenu() {
		removeAllViews();
		setOrientation(VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.transparent));
	}
	
	/**
	 * Every child counts, the cancel button included. With two buttons and a cancel button the
	 * result is 52dp + 3 × 50dp = 202dp, in pixels.
	 */
	public final int getMenuHeight() {
		return baseHeight + getChildCount() * buttonHeight;
	}
	
	public final Button addButton(String text, ClickCallback listener) {
		inflate(getContext(), R.layout.pc_action_sheet_button, this);
		// Inflating with this view as root attaches the button, so it is the last child.
		Button button = (Button) getChildAt(getChildCount() - 1);
		button.setText(text);
		button.setOnClickListener(listener);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
		// Only the first child gets 24dp above it. If the cancel button was added first, the next
		// button already gets 10dp.
		if (getChildCount() == 1) {
            layoutParams.topMargin = AppUtils.dip2px(getContext(), 24.0F);
		} else {
            layoutParams.topMargin = AppUtils.dip2px(getContext(), 10.0F);
		}
		return button;
	}

	public final void setCancelButton(int resId, ClickCallback listener) {
		String text = getResources().getString(resId);
		// The cancel button is inflated once; later calls only replace its text and listener. Its
		// label comes from the given string resource.
		if (cancelButton == null) {
			// The cancel button is appended after the existing children, so buttons added later
			// appear below it.
			inflate(getContext(), R.layout.pc_action_sheet_cancel_button, this);
			cancelButton = (Button) getChildAt(getChildCount() - 1);
			cancelButton.setText(text);
			cancelButton.setOnClickListener(listener);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            layoutParams.topMargin = AppUtils.dip2px(getContext(), 30.0F);
		} else {
			cancelButton.setText(text);
			cancelButton.setOnClickListener(listener);
		}
	}

}
