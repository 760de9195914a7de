/*
 * Lists the user's bound bank cards grouped by company and lets a card be unbound. onCreate finds
 * the state view and container and calls loadCards, which shows loading and posts to
 * ApiUrls.bankListUrl through BankcardsLoadCallback. showBankcards then fills the container with a
 * header for each company and a row for each card, and each row's click goes to
 * SelectBankcardClick. showCardMenu opens a reused action sheet with an unbind button, and
 * unbindSelectedCard posts the selected card's bindid. A result with request code 100 and
 * RESULT_OK reloads the list.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.customview.CenBankcardItemView;
import com.valvifen.paycentre.main.customview.CenButtonMenu;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.qihoopay.plugin.utils.BankLogoLoader;
import com.zentero.framework.QLog;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CenFinancingBankcardsActivity extends CenRootActivity {
	
	CenStateViewLayout stateView;
	LinearLayout cardsContainer;
	/**
	 * The card unbindSelectedCard acts on; while it is null, that call does nothing.
	 */
	MyBankcard selectedCard;
	/**
	 * Created once and kept, buttons included, across showCardMenu calls.
	 */
	CenButtonMenu menu;
	Button unbindButton;

	/** 按公司分组显示银行卡列表，列表为空时显示空状态 */
	static void showBankcards(CenFinancingBankcardsActivity activity, List list) {
		// Rows are cleared before rebuilding, so repeated calls never duplicate them.
		activity.stateView.showNormal();
		activity.cardsContainer.removeAllViews();

		if (list != null && !list.isEmpty()) {
			// Unchecked cast: the list must hold CompanyBankcards.
			for (CompanyBankcards company : (List<CompanyBankcards>) list) {
				TextView companyView = new TextView(activity);
				companyView.setTextSize(14.0F);
				companyView.setTextColor(Color.parseColor("#9c9c9c"));
				companyView.setText(company.companyName);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.cen_edge_margin);
				params.topMargin = AppUtils.dip2px(activity, 17.5F);
				params.bottomMargin = AppUtils.dip2px(activity, 10.0F);
				activity.cardsContainer.addView(companyView, params);

				// A company with no cards still gets its header.
				int size = company.cards.size();
				for (int index = 0; index < size; index++) {
					MyBankcard card = (MyBankcard) company.cards.get(index);
					CenBankcardItemView itemView = new CenBankcardItemView(activity);
					itemView.setTitle(card.bankName);
					itemView.setCardInfo(card.cardNo);
					Drawable drawable = new BankLogoLoader(activity)
							.loadBankLogo(BankLogoLoader.joinLogoKey(card.logoUrl, card.bankCode), itemView.getIconView());
					// If the loader returns no drawable, the generic bank icon is shown.
					if (drawable == null) {
						itemView.getIconView().setImageResource(R.drawable.qihoo_pay_plugin_img_bankicon_other);
					} else {
						itemView.getIconView().setImageDrawable(drawable);
					}
					// The first row gets flag 2 and later rows get 1, and the last row also adds
					// 32. For example, three cards give 2, 1, 33, and a single card gives 34.
					itemView.applyLayoutFlags((index == size - 1 ? 32 : 0) | (index == 0 ? 2 : 1));
					itemView.setOnClickListener(new SelectBankcardClick(activity, card));
					itemView.setBackgroundResource(R.drawable.cen_bg_list_item);
					LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							AppUtils.dip2px(activity, 50.0F));
					// Only the last card of a company gets a 30dp bottom margin, which spaces it
					// from the next header.
					if (index == size - 1) {
						itemParams.bottomMargin = AppUtils.dip2px(activity, 30.0F);
					}
					activity.cardsContainer.addView(itemView, itemParams);
				}
			}
		} else {
			activity.stateView.showDefaultEmpty();
		}
	}

	static void showCardMenu(CenFinancingBankcardsActivity activity) {
		if (activity.menu == null) {
			activity.menu = new CenButtonMenu(activity);
		}
		// Buttons are added only to an empty menu, so reopening never adds a second unbind button.
		if (activity.menu.getChildCount() == 0) {
			activity.unbindButton = activity.menu.addButton("\u89e3\u7ed1\u6b64\u94f6\u884c\u5361", new UnbindClick(activity));
			activity.menu.setCancelButton(R.string.cen_cancel, new CloseBankcardsClick(activity));
		}
		// Detached from its earlier container before it is shown again, since a view can have only
		// one parent.
		if (activity.menu != null && activity.menu.getParent() instanceof ViewGroup) {
			((ViewGroup) activity.menu.getParent()).removeView(activity.menu);
		}
		CenButtonMenu menu = activity.menu;
		if (menu != null) {
			activity.showActionSheet(menu, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, activity.menu.getMenuHeight()));
		}
	}

	static void unbindSelectedCard(CenFinancingBankcardsActivity activity) {
		// With a selected card, shows loading and then posts its bindid; the callback is given the
		// same id.
		if (activity.selectedCard != null) {
			activity.showLoading();
			String bindId = activity.selectedCard.bindId;
			RequestParams params = new RequestParams("bindid", bindId);
			new CenBaseHttpRequest(activity)
					.post(ApiUrls.unbindBankcardUrl, params, new UnbindRequestCallback(activity, bindId));
		}
	}

	/**
	 * Clears the rows at once so old cards do not show under the loading state.
	 */
	final void loadCards() {
		stateView.showLoading();
		cardsContainer.removeAllViews();

		new CenBaseHttpRequest(this).postUrl(ApiUrls.bankListUrl,
				new BankcardsLoadCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Any other result or request code leaves the list as it is.
		if ((requestCode == 100) && (resultCode == RESULT_OK)) loadCards();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cen_financing_bankcard_list_activity);

		CenTitleBarLayout titlebar = (CenTitleBarLayout) findViewById(R.id.cen_title_bar);
		titlebar.setTitle(getString(R.string.cen_financing_my_bankcards));

		stateView = (CenStateViewLayout) findViewById(R.id.cen_financing_stateview);
		cardsContainer = (LinearLayout) findViewById(R.id.cen_financing_bankcards_container);

		loadCards();
	}

static class MyBankcard {
	public String bankName;
	public String cardNo;
	public boolean canUnbind;
	public String bankCode;
	public String bindId;
	public String logoUrl;

	/**
	 * getString throws JSONException for any missing key, so every field must be present;
	 * can_unbind counts as true only for exactly "Y".
	 */
	public MyBankcard(JSONObject jsonData)
			throws JSONException {
		this.bindId = jsonData.getString("bindid");
		this.bankName = jsonData.getString("bank_name");
		this.logoUrl = jsonData.getString("logo_url");
		this.cardNo = jsonData.getString("card_no");
		this.bankCode = jsonData.getString("bank_code");

		String canUnbind_string = jsonData.getString("can_unbind");

		this.canUnbind = (canUnbind_string != null)
				&& (canUnbind_string.equals("Y"));
	}
}

static class CompanyBankcards {
	public String companyName;
	public List cards;

	/**
	 * A missing company_name or cards key throws. A card that fails to parse is logged and
	 * skipped, so the rest of the company still shows.
	 */
	public CompanyBankcards(JSONObject jsonData)
			throws JSONException {
		this.cards = new ArrayList();
		this.companyName = jsonData.getString("company_name");
		JSONArray jsonCardsArray = jsonData.getJSONArray("cards");

		int count = jsonCardsArray.length();

		for (int index = 0; index < count; index++)
			try {
				MyBankcard myBankcard = new MyBankcard(
						jsonCardsArray.getJSONObject(index));
				this.cards.add(myBankcard);
			} catch (Exception e) {
				QLog.error("CompanyBankcards", "", e);
			}
	}
}
}
