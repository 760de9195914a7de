/*
 * Clear-button handler for the account field. It first drops the typed account from the
 * last-account and saved-account stores, then empties the field, hides the button and returns
 * focus and the keyboard to the field.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.content.Context;
import android.view.View;

import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

final class ClearButtonListener implements View.OnClickListener {

	final QAccountEditText accountInput;
	final Context context;

	ClearButtonListener(QAccountEditText v, Context c) {
		accountInput = v;
		context = c;
	}

	@Override
	public final void onClick(View view) {
		// Both store checks read the text before it is cleared below; moving setText("") above
		// them would make them compare against an empty string.
		if (accountInput.showLastAccount) {
			String account = accountInput.inputView.getText().toString();
			// Only an exact match clears the stored last account. For example, "abc" typed against
			// a stored "abcd" leaves it in place.
			if (accountInput.lastAccount.equals(account)) {
				accountInput.clearLastAccount();
			}
		}
		// The saved list may be null, and then this step is skipped.
		if (accountInput.savedAccounts != null) {
			accountInput.removeSavedAccount(accountInput.inputView.getText().toString());
		}
		accountInput.inputView.setText("");
		accountInput.clearButton.setVisibility(View.INVISIBLE);
		UiHelper.requestFocus(accountInput.inputView);
		UiHelper.showSoftInput(context, accountInput.inputView);
	}
}
