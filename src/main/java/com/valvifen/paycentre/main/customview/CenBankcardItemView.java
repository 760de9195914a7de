/*
 * A bank card row built on CenArrowItemView. It inflates one more layout with a bank icon and a
 * card-info text. It also widens the default margin so the base title clears the icon.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.zentero.framework.util.AppUtils;

/**
 * 带箭头和卡信息的项目.
 */
public class CenBankcardItemView extends CenArrowItemView {
	private ImageView iconView;
	private TextView cardInfoView;
	
	public CenBankcardItemView(Context context) {
		super(context);
		initViews();
	}

	public CenBankcardItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private void initViews() {
		inflate(getContext(), R.layout.pc_custom_bankcard_item, this);
		// The title belongs to the base layout. Its left margin becomes the overridden default,
		// for example 18dp + 44dp = 62dp.
		View titleView = findViewById(R.id.ps_custom_item_title);
		LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
		layoutParams.leftMargin = getDefaultMargin();
		titleView.setLayoutParams(layoutParams);
		iconView = (ImageView) findViewById(R.id.pc_custom_bankcard_item_bank_icon);
		cardInfoView = (TextView) findViewById(R.id.pc_custom_bankcard_item_last4no);
	}
	
	public final ImageView getIconView() {
		return iconView;
	}
	
	public final void setCardInfo(String last4no) {
		// The last four digits are formatted into the bankcard_item_card_preference string
		// resource.
		cardInfoView.setText(getContext().getString(R.string.bankcard_item_card_preference, last4no));
	}
	
	@Override
	protected final int getDefaultMargin() {
		// The base attrs constructor calls this override too, while it applies dividerStyle. So
		// start and end views with flag 1 or 0x10 also get base margin plus 44dp.
		return super.getDefaultMargin() + AppUtils.dip2px(getContext(), 44.0F);
	}
}
