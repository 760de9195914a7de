/*
 * Runs a two-stage entry of the text payment password: a first entry, then a confirm stage in
 * which the entry must match firstPwd. Both stages go through the strength check. submitPayPwd
 * posts the hashed first and confirmed values, plus a token when the intent carries one. Back in
 * the confirm stage returns to the first entry. Back in the first stage asks whether to cancel,
 * and the title bar has its own back listener.
 */
package com.valvifen.paycentre.main.security.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.CenConstants;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.security.PwdCheckResult;
import com.valvifen.paycentre.main.security.SecurityUtils;
import com.zentero.framework.MD5;
import com.zentero.framework.http.RequestParams;

/**
 * 设置支付密码
 */
public class CenTransactionPwdActivity extends CenRootActivity {
    CenCustomEditText pwdEdit;
    Button nextButton;
    boolean confirming;//标志是否处于确认密码阶段
    /**
     * The first entry, used to build paypwd and origin_paypwd. restartEntry resets it to empty.
     */
    String firstPwd;

    static boolean setConfirming(CenTransactionPwdActivity activity, boolean value) {
        // Enters the confirm stage and returns true.
        activity.confirming = true;
        return true;
    }

    /**
     * In the confirm stage a mismatch shows a toast and returns false without a strength check. A
     * matching entry is still strength-checked. Only PWD_CORRECT returns true; any other result
     * returns false, and only the two named results show a toast.
     */
    static boolean checkPassword(CenTransactionPwdActivity activity) {
        boolean valid = false;
        String pwd = activity.pwdEdit.getText().toString().trim();
        if (activity.confirming && !pwd.equals(activity.firstPwd)) {
            ToastHelper.makeToast(activity, activity.getString(R.string.cen_pwd_not_match), Toast.LENGTH_SHORT).show();
        } else {
            PwdCheckResult result = SecurityUtils.checkPwdStrength(pwd);
            if (result == PwdCheckResult.PWD_UNDESIRABLE) {
                ToastHelper.makeToast(activity, activity.getString(R.string.cen_pwd_undesirable), Toast.LENGTH_SHORT).show();
            } else if (result == PwdCheckResult.PWD_SAME_AS_USERNAME) {
                ToastHelper.makeToast(activity, activity.getString(R.string.cen_pwd_same_as_username), Toast.LENGTH_SHORT).show();
            } else if (result == PwdCheckResult.PWD_CORRECT) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Returns to the first stage, restoring the first-stage tip and button label and clearing the
     * field.
     */
    final void restartEntry() {
        confirming = false;
        ((TextView) findViewById(R.id.cen_pwd_tips_text))
                .setText(getString(R.string.cen_tips_text_0));
        nextButton.setText(getString(R.string.cen_transaction_pwd_next));
        firstPwd = "";
        pwdEdit.setText(null);
    }

    static void submitPayPwd(CenTransactionPwdActivity activity) {
        activity.showLoading();
        CenBaseHttpRequest request = new CenBaseHttpRequest(activity);
        RequestParams params = new RequestParams();
        // paypwd hashes the fixed prefix plus firstPwd, while origin_paypwd hashes firstPwd alone.
        // re_paypwd comes from the field's current, confirmed text.
        params.addParam("paypwd", MD5.getMD5("360pay360" + activity.firstPwd));
        params.addParam("origin_paypwd", MD5.getMD5(activity.firstPwd));
        params.addParam("re_paypwd", MD5.getMD5("360pay360" + activity.pwdEdit.getText().toString().trim()));
        String token = activity.getIntent().getStringExtra("token");
        // The token is added only when the extra is present and non-empty.
        if (!TextUtils.isEmpty(token)) {
            params.addParam("token", token);
        }
        request.post(CenConstants.URL_SET_PAY_PWD, params, new TransactionPwdCallback(activity, true));
    }

    static void onPwdSet(CenTransactionPwdActivity activity) {
        activity.showTextDialog(activity.getString(R.string.cen_dialog_title), false,
                activity.getString(R.string.cen_txt_setting_msg_success),
                activity.getString(R.string.cen_txt_common_done), new TransactionPwdDoneListener(activity));
    }

    static void showCancelDialog(CenTransactionPwdActivity activity) {
        activity.showTextDialog(activity.getString(R.string.cen_dialog_title), false,
                activity.getString(R.string.cen_transaction_cancel_message),
                activity.getString(R.string.cen_dialog_confirm), new TransactionCancelListener(activity));
    }

    @Override
    public final boolean interceptKey(int keyCode, KeyEvent event) {
        // Back in the confirm stage restarts entry. Back in the first stage opens the cancel
        // dialog. Held-key repeats and other keys go to the base class.
        boolean consumed;
        if (confirming
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            restartEntry();
            consumed = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showCancelDialog(this);
            consumed = true;
        } else {
            consumed = super.interceptKey(keyCode, event);
        }
        return consumed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cen_transaction_pwd);

        CenTitleBarLayout titleView = (CenTitleBarLayout) findViewById(R.id.cen_titlebar);
        titleView.setTitle(getString(R.string.cen_title_security_change_transaction_pwd));
        titleView.setBackListener(new TransactionPwdBackListener(this));

        pwdEdit = ((CenInputItemView) findViewById(R.id.cen_input_pwd)).getEditText();
        // The password is limited to 18 characters and masked.
        pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdEdit.addTextChangedListener(new TransactionPwdTextWatcher(this));

        nextButton = (Button) findViewById(R.id.cen_input_next);
        nextButton.setOnClickListener(new TransactionPwdNextListener(this));
        // Stays disabled until the text watcher enables it.
        nextButton.setEnabled(false);
    }
}
