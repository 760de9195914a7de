/*
 * Fills each slot of the owning list view's itemViews array and handles selection highlighting.
 * refresh puts a fixed "use another bank card" row in the last slot and an inflated bank-card row
 * in every other slot, all sized from the screen width. Each row is stored in itemViews, given its
 * index as view id, and gets a CardClickListener. A click passes that id to highlightSelected,
 * which reports the choice to the owner's adapter and swaps row backgrounds. refresh expects
 * itemViews to be sized already and items to hold a BindBankCardModel for each slot but the last.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;
import com.valvifen.qihoopay.plugin.utils.BankLogoLoader;
import com.zentero.framework.util.AppUtils;

final class CardListBuilder implements Refreshable {
	final CustomCardsListView cardsView;

	private CardListBuilder(CustomCardsListView owner) {
		this.cardsView = owner;
	}

	CardListBuilder(CustomCardsListView owner, byte marker) {
		this(owner);
	}

	@Override
	public final void refresh() {
		// Resource id 0 removes the owner's background before the rows are added.
		cardsView.setBackgroundResource(0);

		for (int i = 0; i < cardsView.itemViews.length; i++) {
			View itemView = null;
			// All sizes below are derived from this pixel width, which is read again on each pass.
			int width = (int) AppUtils.getScreenWidth(cardsView.context);

			// The last slot has no card model behind it; it is built in code from an add icon and
			// a fixed label.
			if (i == cardsView.itemViews.length - 1) {
				RelativeLayout relativeLayout = new RelativeLayout(cardsView.context);
				ImageView imageView = new ImageView(cardsView.context);
				// The icon is a 29.5 dp square, pinned left and centered vertically.
				int j = AppUtils.dip2px(cardsView.context, 29.5f);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(j, j);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				imageView.setBackgroundResource(R.drawable.qihoo_pay_plugin_img_bindcardpay_add);
				imageView.setId(AppUtils.generateViewId());
				relativeLayout.addView(imageView, params);
				TextView textView = new TextView(cardsView.context);
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				params2.rightMargin = AppUtils.dip2px(cardsView.context, 8.0F);
				// RIGHT_OF refers to the icon's generated id, so the icon's setId call above must
				// come first.
				params2.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
				textView.setTextColor(cardsView.context.getResources().getColor(R.color.qihoo_pay_plugin_font_hint));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardsView.getResources().getDimension(R.dimen.textSizeLarge));
				textView.setText("使用其他银行卡");
				relativeLayout.addView(textView, params2);
				// The row is 580/720 of the screen wide and 128/720 high: 580 by 128 px on a 720
				// px screen, 870 by 192 px on a 1080 px screen.
				j = width * 580 / 720;
				int h = (width * 128 / 720);
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(j, h);
				params1.gravity = Gravity.CENTER_HORIZONTAL;
				int padding = AppUtils.dip2px(cardsView.context, 15.0F);
				relativeLayout.setPadding(padding, 0, padding, 0);
				relativeLayout.setBackgroundResource(R.drawable.qihoo_pay_plugin_bg_unbindbank_pay);
				itemView = relativeLayout;
				cardsView.addView(itemView, i, params1);
			} else {
				// Slot i reads items at the same index, so items must cover every slot but the
				// last.
				BindBankCardModel cardItem = (BindBankCardModel) cardsView.items.get(i);

				// Inflating with a null parent leaves sizing to the LayoutParams passed to addView
				// below.
				itemView = (RelativeLayout) LayoutInflater.from(cardsView.context)
						.inflate(R.layout.item_bankcard_view, null);
				int j = width;

				// Card rows span the full width and are 208/720 of it high, for example 208 px on
				// a 720 px screen or 312 px on a 1080 px screen.
				float f = width * 208 / 720.0F;

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(j, (int) f);
				params.gravity = Gravity.CENTER_HORIZONTAL;
				cardsView.addView(itemView, i, params);

				ImageView imageView = (ImageView) itemView.findViewById(R.id.card_view_logo);
				// The logo key joins bankLogo and bankCode; the background is set only when the
				// loader returns a drawable straight away.
				Drawable drawable = new BankLogoLoader(cardsView.context).loadBankLogo(
						BankLogoLoader.joinLogoKey(cardItem.bankLogo, cardItem.bankCode), imageView);
				if (drawable != null) {
					imageView.setBackgroundDrawable(drawable);
				}
				((TextView) itemView.findViewById(R.id.card_bank)).setText(cardItem.bankName);
				((TextView) itemView.findViewById(R.id.card_cardtype)).setText(TextUtils.equals("1", cardItem.cardType) ? "信用卡"
						: "储蓄卡");

				// The card number and the stars share a text size of 0.7/13 of the width, about
				// 38.8 px on a 720 px screen. The stars get a top margin of an eighth of that,
				// truncated to 4 px.
				f = width * 0.7F / 13.0F;

				TextView textView1 = (TextView) itemView.findViewById(R.id.card_cardid);
				textView1.setText(cardItem.cardLastNo);

				textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
				textView1 = (TextView) itemView.findViewById(R.id.tv_stars);
				textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, f);
				LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) textView1.getLayoutParams();
				p.topMargin = (int) (f / 8.0F);
				textView1.setLayoutParams(p);
				// Margins are applied only for a positive width. On a 720 px screen the first
				// block gets 68 px plus 15 dp on the left and 84 px plus 15 dp on the right.
				if (width > 0) {
					RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_first);
					ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) relativeLayout
							.getLayoutParams();
					int leftMargin1 = width * 68 / 720;
					int rightMargin1 = width * 84 / 720;
					int margin = AppUtils.dip2px(cardsView.context, 15.0F);
					params3.leftMargin = (leftMargin1 + margin);
					params3.rightMargin = (rightMargin1 + margin);
					relativeLayout.setLayoutParams(params3);
				}
			}
			// The id is the slot index rather than a generated id, because CardClickListener hands
			// it straight to highlightSelected.
			cardsView.itemViews[i] = itemView;
			cardsView.itemViews[i].setId(i);
			cardsView.itemViews[i].setOnClickListener(new CardClickListener(this));
		}
		// Selecting slot 0 reports it to the adapter at once. When there is only one slot, that
		// slot is the other-card row, so onOtherCardSelected is called.
		highlightSelected(0);
	}

	/**
	 * For the selected index, a card row is reported through onCardSelected and given the selected
	 * background, and the last index calls onOtherCardSelected. Every unselected card row gets the
	 * plain background. An out-of-range number resets all card rows and reports nothing.
	 */
	void highlightSelected(int number) {
		int size = cardsView.itemViews.length;
		for (int i = 0; i < size; i++) {
			if (i == number) {
				if (i == (size - 1)) {
					cardsView.adapter.onOtherCardSelected();
				} else {
					cardsView.adapter.onCardSelected((BindBankCardModel) cardsView.items.get(i));
					cardsView.itemViews[i].setBackgroundResource(R.drawable.qihoo_pay_plugin_bg_bindcard_seleted);
				}
			} else if (i != (size - 1)) {
				cardsView.itemViews[i].setBackgroundResource(R.drawable.qihoo_pay_plugin_bg_bank_card);
			}
		}
	}
}
