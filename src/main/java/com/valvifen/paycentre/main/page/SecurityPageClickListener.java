/*
 * Routes taps on the security page's items to their screens by comparing the tapped view with each
 * item field in turn. Settings and account open directly. Logout shows a confirm dialog wired to
 * the two logout listeners. The security question screen goes through
 * SecurityUtils.startAfterPayPwd. The remaining items share one intent-building branch.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.security.SecurityUtils;
import com.valvifen.paycentre.main.security.activity.CenAboutActivity;
import com.valvifen.paycentre.main.security.activity.CenPasswordManageActivity;
import com.valvifen.paycentre.main.security.activity.CenSafetyMonitoringActivity;
import com.valvifen.paycentre.main.security.activity.CenSecurityQuestionActivity;
import com.zentero.framework.ui.ClickCallback;

final class SecurityPageClickListener extends ClickCallback {
	private final SecurityPage page;

	SecurityPageClickListener(SecurityPage securityPage) {
		page = securityPage;
	}

	@Override
	public final void onViewClick(View view) {
		if (view.equals(page.settingItem))
			page.startActivity(new Intent(page.activity, CenSettingActivity.class));
		else if (view.equals(page.accountItem))
			page.startActivity(WapPayIntentFactory.createWapPayIntent(page.activity));
		else if (view.equals(page.logoutItem))
			page.activity.showTextDialogWithTwoButtons(page.getString(R.string.mid_security_logout_tip), true,
					page.getString(R.string.mid_security_logout_content), page.getString(R.string.common_script_confirm), new LogoutConfirmListener(page),
					page.getString(R.string.common_script_cancel), new LogoutCancelListener(page));
		else if (view.equals(page.questionItem))
			SecurityUtils.startAfterPayPwd(page.activity, CenSecurityQuestionActivity.class);
		else {
			// The intent gets a component only for the safety, password or about item; for a view
			// matching none of the fields it stays empty, and the check below then starts nothing.
			Intent intent = new Intent();
			if (view.equals(page.safetyItem))
				intent.setClass(page.activity, CenSafetyMonitoringActivity.class);
			else if (view.equals(page.passwordItem))
				intent.setClass(page.activity, CenPasswordManageActivity.class);
			else if (view.equals(page.aboutItem))
				intent.setClass(page.activity, CenAboutActivity.class);

			if (intent.getComponent() != null)
				page.startActivity(intent);
		}
	}
}
