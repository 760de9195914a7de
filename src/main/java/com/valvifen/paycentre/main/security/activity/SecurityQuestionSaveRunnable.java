/*
 * Runnable that starts the security question save through the activity's static submitSetQuestion
 * method when it runs.
 */
package com.valvifen.paycentre.main.security.activity;

final class SecurityQuestionSaveRunnable implements Runnable {
	final CenSetSecurityQuestionActivity activity;

	SecurityQuestionSaveRunnable(CenSetSecurityQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		CenSetSecurityQuestionActivity.submitSetQuestion(activity);
	}
}
