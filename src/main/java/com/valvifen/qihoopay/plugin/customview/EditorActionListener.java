/*
 * Handles the enter, done and next actions for each field of a PayCardForm. On the last field in
 * checkViews it submits the form. If the next field is the card password, it opens a
 * SafeKeyboardDialog instead of moving focus; otherwise the next field takes focus. It returns
 * true when the action was handled.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;
import com.yeepay.safekeyboard.SafeKeyboardDialog;

final class EditorActionListener implements TextView.OnEditorActionListener {
	final PayCardForm owner;

	EditorActionListener(PayCardForm form) {
		this.owner = form;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		QLog.debug(PayCardForm.TAG, "onEditorAction actionId : " + actionId);
		String str = (String) v.getTag();
		QLog.debug(PayCardForm.TAG, "onEditorAction viewName : " + str);
		boolean result = false;
		// size is the last index: with three fields it is 2, so only the third field, at index 2,
		// submits.
		int size = owner.checkViews.size() - 1;
		int index = owner.checkViews.indexOf(v);
		boolean enterKey = actionId == EditorInfo.IME_NULL && event != null
				&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
		// The down is consumed so that the up comes back here; acting on the up keeps it from
		// reaching the next field once focus has moved.
		if (enterKey && event.getAction() != KeyEvent.ACTION_UP) {
			return true;
		}
		if (enterKey || actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_ACTION_NEXT) {
			if (index == size) {
				owner.submit();
				result = true;
			} else {
				str = (String) ((CustomEditText) owner.checkViews.get(index + 1)).getTag();
				// The password field takes input only from the secure keyboard. So v loses focus,
				// the system keyboard is hidden, the field is reset and the dialog opens, told
				// whether the field already holds text. The form is the listener that receives the
				// entered password.
				if (ChannelValidator.CARD_PASSWORD.equalsIgnoreCase(str)) {
					v.clearFocus();
					AppUtils.hideSoftInput(owner.context, v);
					CustomEditText editText = owner.findCheckViewByTag(ChannelValidator.CARD_PASSWORD);
					editText.resetState();
					final SafeKeyboardDialog keyDialog = new SafeKeyboardDialog(owner.context, true,
							TextUtils.getTrimmedLength(editText.getText()) > 0);
					keyDialog.setPasswordInputListener(owner);
					keyDialog.setCanceledOnTouchOutside(false);// 禁止点击dialog外消失
					keyDialog.show();
					result = true;
				} else {
					((CustomEditText) owner.checkViews.get(index + 1)).requestFocus();
					result = true;
				}
			}
		}
		return result;
	}
}
