package com.valvifen.qihoopay.plugin.module;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.util.AppUtils;

/**
 * Lists the face values of the selected card, padded like GameCardAdapter to at least five rows.
 * A value below the order amount is shown grey and can't be picked.
 */
final class GameCardRuleHolder extends BaseAdapter {
	GameCardRuleHolder(GameCardModule module) {
		super();
		this.owner = module;
	}

	final GameCardModule owner;

	/**
	 * Indexes past the face values return null, marking a filler row.
	 */
	private String getAmountAt(int index) {
		String[] amounts = owner.selectedCard.amtList;
		return index < amounts.length ? amounts[index] : null;
	}

	@Override
	public int getCount() {
		return Math.max(owner.selectedCard.amtList.length, 5);
	}

	@Override
	public Object getItem(int position) {
		return getAmountAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			tv = new TextView(owner.mContext);
			tv.setTextSize(16);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setPadding(AppUtils.dip2px(owner.mContext, 21), 0, 0, 0);
			tv.setLayoutParams(owner.itemParams);
		} else {
			tv = (TextView) convertView;
		}

		String amount = getAmountAt(position);
		if (amount == null) {
			tv.setText("");
			tv.setBackgroundColor(Color.WHITE);
		} else {
			tv.setBackgroundResource(R.drawable.qihoo_pay_plugin_bg_gcard_item);
			tv.setText(amount + "元");
			tv.setTextColor(Integer.parseInt(amount) >= owner.minAmount ? Color.parseColor("#6a6a6a") : Color.LTGRAY);
		}
		return tv;
	}
}
