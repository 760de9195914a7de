/*
 * Touch listener for the card-password field. On each ACTION_UP it resets the field and shows a
 * SafeKeyboardDialog with PayCardForm as the password listener, flagging whether the field already
 * holds text. It returns true for every event, so the field's own touch handling never runs.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.yeepay.safekeyboard.SafeKeyboardDialog;

final class KeyboardTouchListener implements View.OnTouchListener {
	final PayCardForm owner;

	KeyboardTouchListener(PayCardForm form) {
		this.owner = form;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {

			CustomEditText editText = owner.findCheckViewByTag(ChannelValidator.CARD_PASSWORD);
			editText.resetState();

			final SafeKeyboardDialog keyDialog = new SafeKeyboardDialog(owner.context, true, TextUtils.getTrimmedLength(editText.getText()) > 0);
			keyDialog.setPasswordInputListener(owner);
			keyDialog.setCanceledOnTouchOutside(false);// 禁止点击dialog外消失
			keyDialog.show();
		}
		return true;
	}
}
