package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvifen.paycentre.R;
import com.zentero.framework.util.AppUtils;

/**
 * Base item layout with an icon and optional start/end anchor views.
 */
public class CenBaseIconItemView extends RelativeLayout {
	private View startView;
	private View endView;
	private ImageView iconView;
	
	/**
	 * Without attributes, the start/end views and the icon keep whatever the inflated layout gives
	 * them.
	 */
	public CenBaseIconItemView(Context context) {
		super(context);
		initViews();
	}

	public CenBaseIconItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		
		// dividerStyle: a low nibble of 0 hides the start view, 1 shows it with an 18dp margin, 2
		// shows it with no margin. The high nibble does the same for the end view with 0x00, 0x10
		// and 0x20. Other nibble values leave the view as inflated. Example: 0x21 gives start 18dp
		// and end 0.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CenItemStyle);
		
		// set margins: low nibble controls the start view, high nibble the end view
		int layoutFlags = a.getInt(R.styleable.CenItemStyle_dividerStyle, 0);
		
		LayoutParams startLayoutParams = (LayoutParams) startView.getLayoutParams();
		if ((layoutFlags & 0xF) == 0) {
			startView.setVisibility(View.GONE);
		} else if ((layoutFlags & 0xF) == 1) {
			startView.setVisibility(View.VISIBLE);
			startLayoutParams.leftMargin = getLeadMargin();
			startView.setLayoutParams(startLayoutParams);
		} else if ((layoutFlags & 0xF) == 2) {
			startView.setVisibility(View.VISIBLE);
			startLayoutParams.leftMargin = getZeroMargin();
			startView.setLayoutParams(startLayoutParams);
		} 
		
		LayoutParams endLayoutParams = (LayoutParams) endView.getLayoutParams();
		if ((layoutFlags & 0xF0) == 0) {
			endView.setVisibility(View.GONE);
		} else if ((layoutFlags & 0xF0) == 16) {
			endView.setVisibility(View.VISIBLE);
			endLayoutParams.leftMargin = getLeadMargin();
			endView.setLayoutParams(endLayoutParams);
		} else if ((layoutFlags & 0xF0) == 32) {
			endView.setVisibility(View.VISIBLE);
			endLayoutParams.leftMargin = getZeroMargin();
			endView.setLayoutParams(endLayoutParams);
		} 
		
		// A resource id of 0 means the attribute is absent, so the icon keeps its layout default.
		int srcId = a.getResourceId(R.styleable.CenItemStyle_itemIcon, 0);
		if (srcId != 0) {
			// The icon is set as the background, not as the image source.
			iconView.setBackgroundResource(srcId);
		}
		
		// The TypedArray must be recycled after its last read.
		a.recycle();
	}

    private void initViews() {
		inflate(getContext(), R.layout.pc_custom_icon_item, this);
		setBackgroundResource(R.drawable.item_bg);
		iconView = (ImageView) findViewById(R.id.pc_custom_icon_item_icon);
		startView = findViewById(R.id.ps_custom_item_start);
		endView = findViewById(R.id.ps_custom_item_end);
	}
	
	private int getLeadMargin() {
        return AppUtils.dip2px(getContext(), 18.0F);
	}
	
	private int getZeroMargin() {
        return AppUtils.dip2px(getContext(), 0.0F);
	}
}
