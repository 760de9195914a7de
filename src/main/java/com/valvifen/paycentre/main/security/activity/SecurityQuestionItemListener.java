/*
 * One listener per question in the action sheet: a tap copies that question's text and id into the
 * activity, shows the text as the question row title and closes the sheet.
 */
package com.valvifen.paycentre.main.security.activity;

import android.view.View;

import com.valvifen.paycentre.main.user.CenUserInfo.SecurityQuestion;
import com.zentero.framework.ui.ClickCallback;

final class SecurityQuestionItemListener extends ClickCallback {
	final CenSetSecurityQuestionActivity activity;
	final SecurityQuestion question;

	SecurityQuestionItemListener(CenSetSecurityQuestionActivity activity, SecurityQuestion question) {
		this.activity = activity;
		this.question = question;
	}

	@Override
	public final void onViewClick(View view) {
		activity.questionText = question.mQuestion;
		activity.questionId = question.mId;
		activity.questionItem.setTitle(question.mQuestion);
		activity.dismissActionSheet();
	}
}
