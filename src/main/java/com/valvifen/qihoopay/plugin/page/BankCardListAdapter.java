/*
 * Turns each bound-card model into a card-shaped list row for MyBankCardPage, filling in the logo,
 * bank name, card type and last digits, and attaching a click listener for that card. The sizing
 * state lives on the page and is shared by every row. The first call with a laid-out parent stores
 * the list width in referenceWidth and pageFlag, and the row height in pendingTab. Text size,
 * margins and row size all scale from that width. Bank logos go through a single loader kept on
 * the page in cardHelper.
 */
package com.valvifen.qihoopay.plugin.page;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;
import com.valvifen.qihoopay.plugin.utils.BankLogoLoader;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

import java.util.List;

final class BankCardListAdapter extends ArrayAdapter {
	final MyBankCardPage page;
	private final int itemLayout;

	public BankCardListAdapter(MyBankCardPage page, Context context, int resource, List objects) {
		super(context, resource, objects);
		this.page = page;
	    itemLayout = resource;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// pageFlag stays 0 until a width is measured, so if the parent still reports width 0 the
		// measurement runs again on a later call. The height keeps the 360×104 dp design ratio and
		// multiplies before dividing to keep integer precision: a 1080 px parent at density 2
		// gives 1080 * 208 / 720 = 312 px.
		if (parent != null && page.pageFlag == 0) {
			page.referenceWidth = parent.getWidth();
			int detWidth = AppUtils.dip2px(getContext(), 360);
			int detHeight = AppUtils.dip2px(getContext(), 104);
			page.pageFlag = page.referenceWidth;
			page.pendingTab = (page.pageFlag * detHeight) / detWidth;
			QLog.debug("getView", "desireWidth: " + detWidth
					+ "   desireHeight: " + detHeight
					+ "   width: " + page.pageFlag
					+ "   height: " + page.pendingTab);
		}
		View item;
		if (convertView == null) {
            item = View.inflate(page, itemLayout, null);
        } else {
        	item = convertView;
        }
		BindBankCardModel model = (BindBankCardModel) getItem(position);
		final ImageView bankIconView = (ImageView) item.findViewById(R.id.bind_card_view_logo);
		// Created on the first bind and then reused by every row.
		if (page.cardHelper == null) {
	    	page.cardHelper = new BankLogoLoader(getContext());
	    }
		BankLogoLoader logoLoader = page.cardHelper;
		BankLogoCallback logoCallback = new BankLogoCallback(page, (byte) 0);
		if (logoCallback != null) {
			logoLoader.logoSetter = logoCallback;
		}
		// The bank code tag is what BankLogoCallback compares against the loaded image's tag
		// before drawing onto this view.
		bankIconView.setTag(model.bankCode);
		Drawable loadBankLogo = page.cardHelper.loadBankLogo(
				BankLogoLoader.joinLogoKey(model.bankLogo, model.bankCode), bankIconView);
		QLog.info("loadBankLogo-m", "tryLoad");
		// With no logo available yet, the generic bank icon is shown instead.
		if (loadBankLogo == null) {
			QLog.info("loadBankLogo-m", "load background");
			bankIconView.setImageResource(R.drawable.qihoo_pay_plugin_img_bankicon_other);
		} else {
			bankIconView.setImageDrawable(loadBankLogo);
			QLog.info("loadBankLogo-m", "found");
		}

		final TextView bankNameView = (TextView) item.findViewById(R.id.bind_card_view_bank);
		bankNameView.setText(model.bankName);

		final TextView cardTypeView = (TextView) item.findViewById(R.id.bind_card_view_cardtype);
		// Code "1" is a credit card and "2" a savings card. Any other value leaves the view's
		// existing text, which on a reused row belongs to the previous card.
		if ("1".equals(model.cardType)) {
			cardTypeView.setText("信用卡");
		} else if ("2".equals(model.cardType)) {
			cardTypeView.setText("储蓄卡");
		}

		// Spreads about 70% of the width over 13 characters: a 720 px width gives (int)(720 * 0.7
		// / 13) = 38 px text and a 38 / 8 = 4 px top margin on the masked part.
		int cardNumbersize = (int) (page.referenceWidth * .7f / 13f);
		TextView cardIdNumbers = (TextView) item.findViewById(R.id.bind_card_view_cardid_num);
		cardIdNumbers.setText(model.cardLastNo);
		TextView cardIdHideView = (TextView) item.findViewById(R.id.bind_card_view_cardid_hide);
		LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) cardIdHideView.getLayoutParams();
		if (layout != null) {
			layout.topMargin = cardNumbersize / 8;
			cardIdHideView.setLayoutParams(layout);
		}
		cardIdNumbers.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardNumbersize);
		cardIdHideView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardNumbersize);
		// This runs only after measuring. The row gets the measured width and height, and the
		// inner block's margins are 15 dp plus 68/720 and 84/720 of the width, which adds 68 and
		// 84 px at a width of 720 px.
		if (page.pageFlag > 0) {
			LinearLayout ll = (LinearLayout) item.findViewById(R.id.bind_card_view_ll1);
			item.setLayoutParams(new AbsListView.LayoutParams(page.pageFlag, page.pendingTab));
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ll.getLayoutParams();
			int left = page.pageFlag * 68 / 720;
	        int right = page.pageFlag * 84 / 720;
	        int base = AppUtils.dip2px(page, 15);
	        lp.leftMargin = base + left;
	        lp.rightMargin = base + right;
	        ll.setLayoutParams(lp);
		}
		item.setOnClickListener(new BankCardItemClickListener(this, model));
		return item;
	}
}
