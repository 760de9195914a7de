/*
 * Shows the user's bound cards in two tabs, deposit first and credit second, and collects the ids
 * of cards unbound while the page is open. onCreate copies the card lists from the launching
 * intent into two final lists, and each of the two adapters wraps one of them. It builds the tabs
 * only when at least one card exists, and it registers a broadcast receiver that onDestroy
 * unregisters. removeUnboundCards edits a list and records the id, and refreshCardLists then
 * either redraws both adapters or swaps in the no-card hint. Pressing back runs
 * finishWithUnboundCards, which broadcasts the collected ids before closing.
 */
package com.valvifen.qihoopay.plugin.page;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.customview.CustomTitlebar;
import com.valvifen.qihoopay.plugin.customview.TabViewPager;
import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;
import com.valvifen.qihoopay.plugin.utils.BankLogoLoader;
import com.zentero.framework.QLog;

import java.util.ArrayList;
import java.util.List;

/**
* 我的银行卡页面
* 
*/
public class MyBankCardPage extends RootActivity {

	static final String TAG = MyBankCardPage.class.getSimpleName();
	/**
	 * Registered in onCreate for the unbind broadcast action and unregistered in onDestroy; both
	 * calls use this one instance.
	 */
	private UnbindCardReceiver unbindReceiver;
	private TabViewPager tabPager;
	
	/**
	 * These list objects are never replaced, because each adapter is built over one of them; an
	 * edit to a list reaches the screen only after notifyDataSetChanged.
	 */
	final List depositCards = new ArrayList(); // 储蓄卡
	final List creditCards = new ArrayList(); // 信用卡
	BankCardListAdapter depositAdapter; // 储蓄卡列表adapter
	BankCardListAdapter creditAdapter; // 信用卡列表adapter
	int pendingTab;
	/**
	 * Null until the first removal; finishWithUnboundCards sends it only when it is non-empty.
	 */
	String unbindCardIds; // 已解绑银行卡id，多张以"|"分隔
	int pageFlag;
	int referenceWidth = 480;
	
	String logName;
	BankLogoLoader cardHelper;

	/**
	 * 创建银行卡列表视图，"2"为储蓄卡，"1"为信用卡
	 */
	static View createCardListView(final MyBankCardPage page, final String cardType) {
		// The list and its empty-text view both get MATCH_PARENT; once setEmptyView is called, the
		// ListView shows the text only while its adapter has no rows.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout layout = new LinearLayout(page);
		layout.setOrientation(LinearLayout.VERTICAL);
		ListView listView = new ListView(page);
		layout.addView(listView, params);
		TextView emptyView = new TextView(page);
		if ("2".equals(cardType)) {
			emptyView.setText(R.string.my_bank_card_page_no_bind_deposits);
		} else if ("1".equals(cardType)) {
			emptyView.setText(R.string.my_bank_card_page_no_bing_credits);
		}
		emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
		emptyView.setTextColor(page.getResources().getColor(R.color.qihoo_pay_plugin_font_tag));
		layout.addView(emptyView, params);
		listView.setEmptyView(emptyView);
		listView.setCacheColorHint(page.getResources().getColor(R.color.qihoo_pay_plugin_color_transparent));
		// Any cardType other than "2" or "1" gets no adapter and no empty text.
		listView.setAdapter("2".equals(cardType) ? page.depositAdapter
				: "1".equals(cardType) ? page.creditAdapter : null);
		listView.setDividerHeight(0);
		return layout;
	}

	/**
	 * 从列表中移除已解绑的银行卡，并记录其id
	 */
	static void removeUnboundCards(final MyBankCardPage page, final List cards, final String cardId) {
		// A null or empty list leaves unbindCardIds untouched.
		if (cards != null && !cards.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			builder.append(TextUtils.isEmpty(page.unbindCardIds) ? "" : page.unbindCardIds);
			List removed = new ArrayList();
			// Walks backward and gathers matches into a separate list, so the list is not changed
			// while it is being indexed; each match appends "|" plus the id, so two matching
			// entries record the id twice.
			for (int i = cards.size() - 1; i >= 0; i--) {
				BindBankCardModel model = (BindBankCardModel) cards.get(i);
				// cardId is dereferenced here, so it must be non-null whenever the list has
				// entries.
				if (cardId.equals(model.bindId)) {
					removed.add(model);
					builder.append('|').append(cardId);
				}
			}
			cards.removeAll(removed);
			// Strips the leading separator left when no ids were recorded before: an empty
			// unbindCardIds and cardId "7" give "|7", stored as "7", while a prior "5" gives
			// "5|7".
			if (builder.length() > 0 && builder.charAt(0) == '|') {
				builder.deleteCharAt(0);
			}
			page.unbindCardIds = builder.toString();
		}
	}

	/**
	 * 显示无卡提示信息
	 */
	final void showNoCardsHint() {
		tabPager.setVisibility(View.GONE);
		((TextView) findViewById(R.id.my_bank_card_page_no_bank_cards)).setVisibility(View.VISIBLE);
	}
	
	/**
	 * 返回已解绑的银行卡id并关闭页面
	 */
	final void finishWithUnboundCards() {
		// The ids go out in a Bundle under "unbind_card_id" through sendResultBroadcast; when
		// nothing was unbound no broadcast is sent, and the page closes in either case.
		if(!TextUtils.isEmpty(unbindCardIds)){
			final Bundle bundle = new Bundle();
			bundle.putString("unbind_card_id", unbindCardIds);
			QLog.error(TAG, unbindCardIds);
			sendResultBroadcast(bundle);
		}
		finish();
	}

	/**
	 * 刷新银行卡列表，无卡时显示提示信息
	 */
	static void refreshCardLists(final MyBankCardPage page) {
		// When both lists are empty, the tab pager is hidden instead of showing two empty lists.
		if (page.depositCards.isEmpty() && page.creditCards.isEmpty()) {
			page.showNoCardsHint();
		} else {
			page.depositAdapter.notifyDataSetChanged();
			page.creditAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public final boolean onCustomKeyDown(final int keyCode, final KeyEvent event) {// 监听后退按钮
		boolean isHandled = false;
		switch (keyCode) {
			// Back always leaves through finishWithUnboundCards, so unbound ids reach the caller.
			case KeyEvent.KEYCODE_BACK :
				finishWithUnboundCards();
				isHandled = true;
				break;
			default :
				break;
		}
		return isHandled;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bank_card_page);
		((CustomTitlebar) findViewById(R.id.my_bank_card_page_titlebar))
				.setBackListener(new BankCardTitlebarListener(this));
		// 获取传递过来的参数
		Intent intent = getIntent();
		QLog.info("MyBankCardPage",intent.toString());
		ArrayList depositList = intent.getParcelableArrayListExtra("bind_deposit_cards_list");// 储蓄卡
		if (depositList != null) {
			depositCards.addAll(depositList);
		}
		ArrayList creditList = intent.getParcelableArrayListExtra("bind_credit_cards_list");// 信用卡
		if (creditList != null) {
			creditCards.addAll(creditList);
		}
		depositAdapter = new BankCardListAdapter(this, this, R.layout.bind_card_view, depositCards);
		creditAdapter = new BankCardListAdapter(this, this, R.layout.bind_card_view, creditCards);
		
		logName = intent.getStringExtra("log_name");
		((TextView) findViewById(R.id.my_bank_card_page_name)).setText(logName);
		
		tabPager = (TabViewPager) findViewById(R.id.my_bank_card_page_viewpager);
		QLog.debug(TAG, "tvp: " + tabPager.toString());
		
		// With no cards at all, no tabs, listener or view factory are set up, and only the hint
		// shows.
		if (depositCards.isEmpty() && creditCards.isEmpty()) {
			showNoCardsHint();
		} else {
			// The order of the tags fixes the tab indexes: 0 is deposit and 1 is credit.
			ArrayList tags = new ArrayList(2);
			tags.add("储蓄卡");
			tags.add("信用卡");
			tabPager.addTabs(tags);
			tabPager.setOnTabSelectListener(new BankCardTabListener(this));
			tabPager.setTabAdapter(new BankCardViewFactory(this));
			// With only credit cards, the page opens on index 1 without animation.
			if (depositCards.isEmpty()) {
				tabPager.setCurrentItem(1, false);
			}
		}
		
		// 注册解绑监听
		IntentFilter filter = new IntentFilter("qihoo_pay_plugin_unbind_card_broadcast");
		unbindReceiver = new UnbindCardReceiver(this);
		registerReceiver(unbindReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver registered at the end of onCreate.
		unregisterReceiver(unbindReceiver);
		QLog.debug(TAG, "onDestroy");
		super.onDestroy();
	}

}
