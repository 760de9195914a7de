/*
 * A row layout with a title and a start view and an end view, configured from the CenItemStyle XML
 * attributes. The attrs constructor reads dividerStyle and passes it to applyLayoutFlags, then
 * sets itemTitle when present. Subclasses change the margin used by flags 1 and 0x10 by overriding
 * getDefaultMargin. applyLayoutFlags is public, so the flags can be applied again after
 * construction.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.zentero.framework.util.AppUtils;

/**
 * Base item layout with a title and optional start/end anchor views.
 */
public class CenBaseItemView extends RelativeLayout {
	
	private View startView;
	private View endView;
    private TextView titleView;
	
    public CenBaseItemView(Context context) {
		super(context);
		initViews();
	}

	public CenBaseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This must run first, because applyLayoutFlags dereferences startView and endView.
		initViews();
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CenItemStyle);
		
		// apply layout flags
		int layoutFlags = a.getInt(R.styleable.CenItemStyle_dividerStyle, 0);
		applyLayoutFlags(layoutFlags);
		
		// set title
		int stringId;
		stringId = a.getResourceId(R.styleable.CenItemStyle_itemTitle, 0);
		// A resource id of 0 means no title was given, and the inflated text is left as it is.
		if (stringId != 0) titleView.setText(stringId);
		// The TypedArray is recycled only after every attribute has been read.
		a.recycle();
	}
	
	private void initViews() {
        inflate(getContext(), R.layout.pc_pwdmgt_cmn_item_view, this);
		setBackgroundResource(R.drawable.item_bg);
		titleView = (TextView) findViewById(R.id.ps_custom_item_title);
		startView = findViewById(R.id.ps_custom_item_start);
		endView = findViewById(R.id.ps_custom_item_end);
	}
	
	private int getZeroMargin() {
        return AppUtils.dip2px(getContext(), 0.0F);
	}
	
	/**
	 * Overridden by CenBankcardItemView. It is called during this class's constructor, so an
	 * override must not rely on subclass fields, which are not yet initialized then.
	 */
	protected int getDefaultMargin() {
        return AppUtils.dip2px(getContext(), 18.0F);
	}
	
	/**
	 * A low nibble of 0 hides the start view, 1 gives it the default margin and 2 a zero margin.
	 * The high nibble does the same for the end view with 0x00, 0x10 and 0x20. Any other value
	 * leaves that view unchanged. Example: 0x12 gives the start view a zero margin and the end
	 * view the default margin.
	 */
	public final void applyLayoutFlags(int layoutFlags) {
		// set margins: low nibble controls the start view, high nibble the end view
		LayoutParams startLayoutParams = (LayoutParams) startView.getLayoutParams();
		if ((layoutFlags & 0xF) == 0) {
            startView.setVisibility(GONE);
		} else if ((layoutFlags & 0xF) == 1) {
            startView.setVisibility(VISIBLE);
			startLayoutParams.leftMargin = getDefaultMargin();
            startView.setLayoutParams(startLayoutParams);
		} else if ((layoutFlags & 0xF) == 2) {
            startView.setVisibility(VISIBLE);
			startLayoutParams.leftMargin = getZeroMargin();
            startView.setLayoutParams(startLayoutParams);
		} 
		
		// For the end view too, only leftMargin is set.
		LayoutParams endLayoutParams = (LayoutParams) endView.getLayoutParams();
		if ((layoutFlags & 0xF0) == 0) {
            endView.setVisibility(GONE);
		} else if ((layoutFlags & 0xF0) == 16) {
            endView.setVisibility(VISIBLE);
			endLayoutParams.leftMargin = getDefaultMargin();
            endView.setLayoutParams(endLayoutParams);
		} else if ((layoutFlags & 0xF0) == 32) {
            endView.setVisibility(VISIBLE);
			endLayoutParams.leftMargin = getZeroMargin();
            endView.setLayoutParams(endLayoutParams);
		} 
	}

    public final void setTitle(String str) {
        titleView.setText(str);
    }

    public final void setTitle(int res) {
        titleView.setText(res);
    }

}
