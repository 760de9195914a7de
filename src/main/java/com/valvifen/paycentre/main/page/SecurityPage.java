/*
 * Security tab page that inflates its layout, shows a titled bar with a back button, and wires
 * seven item views to one shared click listener made in the constructor. The item fields are
 * package-visible so that listener can tell which item was tapped by comparing views. They stay
 * null until initPage runs.
 */
package com.valvifen.paycentre.main.page;

import com.valvifen.paycentre.BaseTabPage;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenSecurityTabItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.zentero.framework.ui.ClickCallback;

public final class SecurityPage extends BaseTabPage {
	/**
	 * One instance serves every item, so adding an item means adding a field here and a branch in
	 * SecurityPageClickListener.
	 */
	private ClickCallback    clickListener;

	CenSecurityTabItemView   safetyItem;
	CenSecurityTabItemView   passwordItem;
	CenSecurityTabItemView   questionItem;
	CenSecurityTabItemView   aboutItem;
	CenSecurityTabItemView   logoutItem;
	CenSecurityTabItemView   settingItem;
	CenSecurityTabItemView   accountItem;

	public SecurityPage() {
		clickListener = new SecurityPageClickListener(this);
	}

	@Override
	protected final void initPage() {
		// Must run before the lookups below, which search the inflated layout.
		inflateView(R.layout.cen_page_security);
		CenTitleBarLayout barLayout = (CenTitleBarLayout) findView(R.id.security_title_bar_layout);
		barLayout.setTitle(getString(R.string.title_page_security));
		barLayout.setBackVisible(true);
		safetyItem = (CenSecurityTabItemView) findView(R.id.safety_monitoring_item);
		safetyItem.setOnClickListener(clickListener);
		passwordItem = (CenSecurityTabItemView) findView(R.id.password_manage_item);
		passwordItem.setOnClickListener(clickListener);
		questionItem = (CenSecurityTabItemView) findView(R.id.security_question_item);
		questionItem.setOnClickListener(clickListener);
		aboutItem = (CenSecurityTabItemView) findView(R.id.about_cen_item);
		aboutItem.setOnClickListener(clickListener);
		logoutItem = (CenSecurityTabItemView) findView(R.id.logout_item);
		logoutItem.setOnClickListener(clickListener);
		settingItem = (CenSecurityTabItemView) findView(R.id.setting_item);
		settingItem.setOnClickListener(clickListener);
		accountItem = (CenSecurityTabItemView) findView(R.id.account_item);
		accountItem.setOnClickListener(clickListener);

	}
}
