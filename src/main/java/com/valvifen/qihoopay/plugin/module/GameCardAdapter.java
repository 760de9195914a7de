/*
 * Feeds the game-card type picker list from the config's card list, padding it to at least five
 * rows. Filler rows past the list get no text and a plain white background; real rows show the
 * card description.
 */
package com.valvifen.qihoopay.plugin.module;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.json.model.GameCardModel;
import com.zentero.framework.util.AppUtils;

final class GameCardAdapter extends BaseAdapter {
	GameCardAdapter(GameCardModule module) {
		super();
		this.owner = module;
	}

	final GameCardModule owner;

	private GameCardModel getGameCardAt(int index) {
		// Positions past the end of the card list map to null, which marks a filler row.
		return index < owner.mContext.payConfig.gCard.cards.size() ? owner.mContext.payConfig.gCard.cards.get(index) : null;
	}

	@Override
	public int getCount() {
		// For example 3 cards gives 5 rows, the last two blank; 7 cards gives 7 rows.
		return Math.max(owner.mContext.payConfig.gCard.cards.size(), 5);
	}

	@Override
	public Object getItem(int position) {
		return getGameCardAt(position);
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
			tv.setTextColor(Color.parseColor("#6a6a6a"));
			tv.setTextSize(16);
			tv.setBackgroundResource(R.drawable.qihoo_pay_plugin_bg_gcard_item);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setPadding(AppUtils.dip2px(owner.mContext, 21), 0, 0, 0);
			tv.setLayoutParams(owner.itemParams);
		} else {
			tv = (TextView) convertView;
		}

		if (getGameCardAt(position) == null) {
			tv.setText("");
			tv.setBackgroundColor(Color.WHITE);
		} else {
			// A recycled view may come from a filler row painted white, so the item background has
			// to be set again here.
			tv.setBackgroundResource(R.drawable.qihoo_pay_plugin_bg_gcard_item);
			tv.setText(getGameCardAt(position).desc);
		}
		return tv;
	}
}
