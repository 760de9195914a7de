/*
 * Card-payment form built on BaseFormLayout, whose checkViews fields are each identified by a
 * ChannelValidator tag string. The password field is routed to a secure keyboard, which calls
 * setMaskedPassword; that method shows stars in the field and keeps the real value in password.
 * validate checks the fields in order and stops at the first failure. collectParams maps each tag
 * to a request parameter name and sends the kept password rather than the stars.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;
import com.yeepay.safekeyboard.PasswordInputListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayCardForm extends BaseFormLayout implements PasswordInputListener {
	static final String TAG = PayCardForm.class.getSimpleName().toString();

	/**
	 * Holds the real password from the secure keyboard, while the field is given only stars; it
	 * stays empty until setMaskedPassword runs.
	 */
	private String password = "";

	public PayCardForm(Context context, List checkKeys) {
		super(context, checkKeys);
		for (int i = 0; i < checkViews.size(); i++) {
			CustomEditText editText = (CustomEditText) checkViews.get(i);
			String tag = (String) editText.getTag();
			if (ChannelValidator.CARD_PASSWORD.equalsIgnoreCase(tag)) {
				// Sets a six-character limit and TYPE_NULL so the field takes no typed text;
				// KeyboardTouchListener shows the secure keyboard instead, and the clear icon is
				// turned off.
				editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
				editText.setInputType(InputType.TYPE_NULL);
				QLog.debug(TAG, "initView setOnTouchListener");
				editText.setOnTouchListener(new KeyboardTouchListener(this));
				editText.disableClearIcon(false);// 禁用clear button
			}
		}
	}

	@Override
	protected final void setupCustomViews() {
		// 修改回车键
		for (int i = 0; i < checkViews.size(); i++) {
			CustomEditText editText = (CustomEditText) checkViews.get(i);
			// Every field gets an EditorActionListener, so enter, done and next walk through
			// checkViews in list order.
			editText.setOnEditorActionListener(new EditorActionListener(this));
		}
	}

	/**
	 * 在密码框填充星号
	 */
	@Override
	public final void setMaskedPassword(String password, int length) {
		// Builds one star per unit of length, so length 4 gives "****"; the shown text depends
		// only on length, never on the password itself.
		String starPassword = "";
		for (int i = 0; i < length; i++) {
			starPassword += "*";
		}

		CustomEditText editText = this.findCheckViewByTag(ChannelValidator.CARD_PASSWORD);
		editText.setText(starPassword);
		editText.setSelection(editText.length());
		// The real value is kept apart from the field text so that collectParams can send it.
		this.password = password;
	}

	@Override
	protected final boolean validate() {
		CustomEditText editText = null;
		boolean result = true;
		for (int i = 0; i < checkViews.size(); i++) {
			// result is reset for each field and the loop breaks on the first failure. It returns
			// false for the first bad field, and true only when every field passes or checkViews
			// is empty.
			result = true;
			editText = (CustomEditText) checkViews.get(i);
			String type = (String) editText.getTag();
			if (ChannelValidator.ACCOUNT_NAME.equalsIgnoreCase(type)) {
				// 姓名
				if (!AppUtils.isValidName(editText.getText().toString()) || editText.getText().toString().length() < 2) {
					showToast(context.getString(R.string.tip_error_people_name));
					showAlarmExclusive(editText);
					result = false;
				}
			} else if (ChannelValidator.ID_NUMBER.equalsIgnoreCase(type)) {
				if (!AppUtils.isValidIdNumber(editText.getText().toString())) {
					showToast(context.getString(R.string.tip_error_people_id));
					showAlarmExclusive(editText);
					result = false;
				}
			} else if (ChannelValidator.CARD_PHONE.equalsIgnoreCase(type)) {
				if (!AppUtils.isMobileNumber(editText.getText().toString())) {
					showToast(context.getString(R.string.tip_error_people_phone_no));
					showAlarmExclusive(editText);
					result = false;
				}
			} else if (ChannelValidator.CARD_PASSWORD.equalsIgnoreCase(type)) {
				// Only emptiness is checked here, and the text checked is the star string, not the
				// kept password.
				if (TextUtils.isEmpty(editText.getText().toString())) {
					showToast(context.getString(R.string.tip_error_people_withdraw_pwd));
					showAlarmExclusive(editText);
					result = false;
				}
			} else if (ChannelValidator.CARD_EXPIRE.equalsIgnoreCase(type)) {
				if (!AppUtils.isValidExpireDate(editText.getText().toString())) {
					showToast(context.getString(R.string.tip_error_people_effective_date));
					showAlarmExclusive(editText);
					result = false;
				}
			} else if (ChannelValidator.CVV2.equalsIgnoreCase(type)) {
				if (!PPUtils.isValidCvv2(editText.getText().toString())) {
					showToast(context.getString(R.string.tip_error_people_cvv2));
					showAlarmExclusive(editText);
					result = false;
				}
			} else {
				// A tag outside the six known ones fails validation, but no toast is shown for it.
				QLog.error(TAG, "innerCheck invalid user type.");
				result = false;
			}
			// Breaking here means only one toast and one alarm are shown, for the first bad field.
			if (!result) {
				break;
			}
		}

		return result;
	}

	@Override
	protected final Map collectParams() {
		Map fields = new HashMap();
		for (int i = 0; i < checkViews.size(); i++) {
			CustomEditText editText = (CustomEditText) checkViews.get(i);
			String tag = (String) editText.getTag();
			// A missing or unknown tag keeps this default name, so all such fields share one key
			// and the last of them wins.
			String paramName = "";
			if (!TextUtils.isEmpty(tag)) {
				if (ChannelValidator.ACCOUNT_NAME.equalsIgnoreCase(tag)) {
					paramName = "accname";
				} else if (ChannelValidator.ID_NUMBER.equalsIgnoreCase(tag)) {
					paramName = "idno";
				} else if (ChannelValidator.CARD_PHONE.equalsIgnoreCase(tag)) {
					paramName = "cardphone";
				} else if (ChannelValidator.CARD_PASSWORD.equalsIgnoreCase(tag)) {
					paramName = "cardpwd";
				} else if (ChannelValidator.CARD_EXPIRE.equalsIgnoreCase(tag)) {
					paramName = "cardexpire";
				} else if (ChannelValidator.CVV2.equalsIgnoreCase(tag)) {
					paramName = "cvv2";
				}
			}
			// For tags ACCOUNT_NAME and CARD_PASSWORD this yields accname mapped to the typed name
			// and cardpwd mapped to the keyboard value, not to the stars.
			fields.put(paramName, ChannelValidator.CARD_PASSWORD.equalsIgnoreCase(tag) ? password
					: editText.getText().toString());
		}
		return fields;
	}
}
