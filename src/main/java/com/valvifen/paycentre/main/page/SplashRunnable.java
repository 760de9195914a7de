/*
 * Chooses the first screen after the splash: the guide for a first use, otherwise gesture login or
 * add-accounts. It then starts that screen without animation and closes the splash.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.main.user.CenUserInfo;

final class SplashRunnable implements Runnable {
	final CenSplashActivity activity;

	SplashRunnable(CenSplashActivity cenSplashActivity) {
		activity = cenSplashActivity;
	}

	@Override
	public final void run() {
		Intent intent;
		CenUserInfo userInfo = CenApplication.getUserInfo();
		if (userInfo.isEmpty()) // first use
			intent = CenGuideActivity.createIntent(activity);
		else {
			// Both risk flags are set on the shared user info before either login path is taken.
			userInfo.mIsInRisk = true;
			userInfo.mIsInAutoLoginRisk = true;
			if(userInfo.mHasGesturePwd)
				intent = new Intent(activity,CenGestureLoginActivity.class);
			else
				intent = CenAddAccountsActivity.createIntent(activity);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		activity.startActivity(intent);
		activity.finish();
		// Zero resources suppress the exit animation of the finishing splash.
		activity.overridePendingTransition(0, 0);
	}
}
