/*
 * Shows the user's financing screen. onCreate inflates the title bar into a RelativeLayout root
 * and calls loadData, which puts a loading state view below the title bar and posts to
 * ApiUrls.indexDataUrl through FinancingInfoCallback. showFinancingInfo later replaces everything
 * but the title bar with a panel chosen by financingInfo.bought, wires up the notice bar and hands
 * the notices to noticeHandler. showMenu opens a cached action sheet, and only for a
 * FinancingPageController panel. After a buy or redeem change, that panel refreshes in place;
 * after a buy with any other panel, loadData runs again.
 */
package com.valvifen.paycentre.main.financing;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.financing.model.CenFinancingInfo;
import com.valvifen.paycentre.main.financing.model.CenFinancingNotice;
import com.valvifen.paycentre.main.financing.products.ActionClick;
import com.valvifen.paycentre.main.financing.products.FinancingPanel;
import com.valvifen.paycentre.main.financing.products.FinancingInfoPanel;
import com.valvifen.paycentre.main.financing.products.FinancingPageController;

/**
 * Implements ViewSwitcher.ViewFactory so the notice TextSwitcher can ask makeView for its text
 * children.
 */
public class CenFinancingActivity extends CenFinancingStateActivity
		implements ViewSwitcher.ViewFactory {

	/**
	 * Root of the content view; the title bar stays in it while every other child is swapped out.
	 */
	RelativeLayout  rootLayout;
	/**
	 * The current panel; its concrete type decides between refresh and reload and whether showMenu
	 * does anything.
	 */
	FinancingPanel detailView;
	TextSwitcher noticeSwitcher;
	
	public NoticeRotateHandler noticeHandler = new NoticeRotateHandler(this);
	public CenFinancingInfo financingInfo;

	/** 根据理财信息显示对应面板及公告栏 */
	static void showFinancingInfo(CenFinancingActivity activity) {
		// Without loaded info nothing changes, so whatever view is already shown stays.
		if (activity.financingInfo != null) {
			// Clears the loading view or an earlier panel so only one content view sits under the
			// title bar.
			activity.removeContentViews();

			// Bought users get the page controller and a menu icon in the title bar; others get
			// the info panel on a #f8f8f8 background.
			if (activity.financingInfo.bought) {
				CenTitleBarLayout titlebar = (CenTitleBarLayout) activity.findViewById(R.id.cen_title_bar);
				titlebar.setRightIcon(R.drawable.cen_img_title_more, new TitleMenuClickListener(activity));
				activity.detailView = new FinancingPageController(activity, activity.financingInfo);
			} else {
				activity.rootLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
				activity.detailView = new FinancingInfoPanel(activity, activity.financingInfo);
			}

			// A null panel view leaves the area below the title bar empty and skips the notice bar
			// setup.
			View panelView = activity.detailView.getView();
			if (panelView != null) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.BELOW, R.id.cen_title_bar);
				activity.rootLayout.addView(panelView, params);

				View noticeBar = activity.findViewById(R.id.financing_notice_bar);
				// The close button hides the bar through FinancingHideListener, which is given the
				// bar itself.
				noticeBar.findViewById(R.id.financing_notice_close).setOnClickListener(
						new FinancingHideListener(activity, noticeBar));
				activity.noticeSwitcher = (TextSwitcher) noticeBar.findViewById(R.id.financing_notice_switcher);
				// The factory is set before any text is shown, so the switcher builds its children
				// from makeView.
				activity.noticeSwitcher.setFactory(activity);
				activity.noticeSwitcher.setInAnimation(activity, 2130968576);
				activity.noticeSwitcher.setOutAnimation(activity, 2130968577);
				activity.noticeSwitcher.setOnClickListener(new FinancingNoticeClickListener(activity));

				// An empty notice list hides the bar; otherwise message 0 goes to noticeHandler.
				if (activity.financingInfo.notices.isEmpty()) {
					noticeBar.setVisibility(View.GONE);
				} else {
					activity.noticeHandler.sendEmptyMessage(0);
				}
			}
		}
	}

	static void openNotice(CenFinancingActivity activity, CenFinancingNotice notice) {
		// Opens the page for the clicked notice's url and passes the whole notice list along.
		activity.startActivity(CenFinancingNoticeActivity.newIntent(activity,
				notice.url, activity.financingInfo.notices));
	}

	/** 显示理财面板的操作菜单，菜单视图只创建一次 */
	static void showMenu(CenFinancingActivity activity) {
		// Stays null unless the panel is a FinancingPageController, so other panels open no sheet.
		View menuView = null;
		if (activity.detailView instanceof FinancingPageController) {
			FinancingPageController panel = (FinancingPageController) activity.detailView;
			FinancingCloseListener cancelListener = new FinancingCloseListener(activity);
			// The first call inflates and wires the sheet and caches it on the panel. The three
			// action buttons share one ActionClick bound to the panel, and the cancel button
			// closes through FinancingCloseListener.
			if (panel.contentView == null) {
				ActionClick menuListener = new ActionClick(panel);
				panel.contentView = LayoutInflater.from(panel.activity).inflate(R.layout.cen_action_sheet_financing_page, null);
				panel.billButton = (Button) panel.contentView.findViewById(R.id.financing_menu_bill);
				panel.billButton.setOnClickListener(menuListener);
				panel.bankcardButton = (Button) panel.contentView.findViewById(R.id.financing_menu_bankcard);
				panel.bankcardButton.setOnClickListener(menuListener);
				panel.wapPayButton = (Button) panel.contentView.findViewById(R.id.financing_menu_faq);
				panel.wapPayButton.setOnClickListener(menuListener);
				panel.extraButton = (Button) panel.contentView.findViewById(R.id.financing_menu_cancel);
				panel.extraButton.setOnClickListener(cancelListener);
			}
			menuView = panel.contentView;
			// A cached view still attached to an earlier sheet container is detached first, since
			// Android rejects adding a view that already has a parent.
			if (menuView != null && menuView.getParent() instanceof ViewGroup) {
				((ViewGroup) menuView.getParent()).removeView(menuView);
			}
		}
		if (menuView != null) {
			// Layout params left from an earlier show are reused; the first time, the sheet spans
			// the full width at the three-item height.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) menuView.getLayoutParams();
			activity.showActionSheet(menuView,
					layoutParams == null
					? new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.cen_action_sheet_height_3_items))
					: layoutParams);
		}
	}

	/**
	 * Swaps the content for a loading state view and requests the index data; the callback is
	 * given that state view.
	 */
	final void loadData() {
		removeContentViews();

		CenStateViewLayout stateView = new CenStateViewLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, R.id.cen_title_bar);
		rootLayout.addView(stateView, params);

		stateView.showLoading();

		new CenBaseHttpRequest(this).postUrl(ApiUrls.indexDataUrl,
				new FinancingInfoCallback(this, stateView));
	}

	final void removeContentViews() {
		// Children are visited from the last index down, so removals do not shift the ones still
		// to visit; CenTitleBarLayout is skipped so the title bar survives.
		int viewCount = rootLayout.getChildCount();
		for (int i = viewCount - 1; i >= 0; -- i) {
			View childView = rootLayout.getChildAt(i);
			if (childView instanceof CenTitleBarLayout) continue;
			rootLayout.removeView(childView);
		}
	}

	/**
	 * A redeem change refreshes only a page-controller panel; an info panel is left as it is.
	 */
	@Override
	protected final void onRedeemChanged() {
		super.onRedeemChanged();
		if (detailView instanceof FinancingPageController) {
			detailView.refresh();
		}
	}

	@Override
	protected final void onBuyChanged() {
		super.onBuyChanged();

		// A page-controller panel refreshes in place, while any other panel, or none, causes a
		// full loadData.
		if (detailView instanceof FinancingPageController) {
			detailView.refresh();
		} else
			loadData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootLayout = new RelativeLayout(this);
		// The not-bought branch of showFinancingInfo later changes this background to #f8f8f8.
		rootLayout.setBackgroundColor(Color.parseColor("#efefef"));
		setContentView(rootLayout);

		// Inflated into rootLayout so the title bar is its child; removeContentViews keeps it, and
		// panels are placed below it.
		LayoutInflater.from(this).inflate(R.layout.cen_financing_activity,
				rootLayout);

		CenTitleBarLayout titlebar = (CenTitleBarLayout) findViewById(R.id.cen_title_bar);
		titlebar.setTitle(getString(R.string.cen_financing_wode_licaiji));

		loadData();
	}

	@Override
	public View makeView() {
		// Each text child is a single line that scrolls as a marquee without end (repeat limit -1)
		// and is focusable, because marquee scrolling needs focus.
		FocusFreeTextView textView = new FocusFreeTextView(this);
		textView.setTextSize(16.0F);
		textView.setTextColor(getResources().getColor(R.color.cen_txt_black));
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textView.setFocusable(true);
		textView.setMarqueeRepeatLimit(-1);
		return textView;
	}

}
