/*
 * Rebuilds the account input's suggestion list on every real text change. It also sets the
 * drop-down width once and keeps the clear button's visibility in step with the text.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;

import com.qihoo360.accounts.paycentre.R;

final class SuggestionWatcher implements TextWatcher {

	final QAccountEditText accountInput;
	final Context context;

	SuggestionWatcher(QAccountEditText v, Context c) {
		accountInput = v;
		context = c;
	}

	@Override
	public final void afterTextChanged(Editable text) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		// Reads the input view itself rather than the CharSequence argument, so the comparison
		// always sees the field's full current text.
		String newText = accountInput.inputView.getText().toString();
		// The comparison with currentText skips the rebuild when the text is unchanged, for
		// example when the same value is set again.
		if (!newText.equals(accountInput.currentText)) {
			// currentText is updated before updateSuggestions, so the new text is recorded before
			// the list is built.
			accountInput.currentText = newText;
			accountInput.updateSuggestions(newText);
			// A new adapter over accountInput.suggestions is created and attached after each
			// change, so the drop-down shows the list as updateSuggestions left it.
			accountInput.adapter = new ArrayAdapter<String>(context,
					R.layout.qihoo_accounts_paycentre_qaet_item, accountInput.suggestions);
			accountInput.inputView.setAdapter(accountInput.adapter);
			// The width is set only on the first change. For example, a measured width of 300
			// gives 304, and dropDownWidthSet then blocks later changes here.
			if (!accountInput.dropDownWidthSet) {
				accountInput.inputView.setDropDownWidth(accountInput.inputView.getMeasuredWidth() + 4);
				accountInput.dropDownWidthSet = true;
			}
			// An empty field hides the button with INVISIBLE, which keeps its layout space.
			accountInput.clearButton.setVisibility(newText.length() > 0 ? View.VISIBLE
					: View.INVISIBLE);
		}
	}
}
