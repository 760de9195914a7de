/*
 * Runs a two-stage entry of a six-digit phone payment password. The first entry must pass the
 * digit, repeat and sequence rules in checkPassword. In the confirm stage, when confirming is
 * true, the entry must equal firstPwd. submitMobilePwd posts the hashed result together with the
 * pay password taken from the intent. Back during confirmation, through restartEntry, returns to
 * the first stage with everything cleared.
 */
package com.valvifen.paycentre.main.security.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.CenConstants;
import com.valvifen.paycentre.main.customview.CenSixDigitsPasswordView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.MD5;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.AppUtils;

/**
 * 设置手机支付密码
 */
public class CenSetMobileTransactionPwdActivity extends CenRootActivity {
    CenSixDigitsPasswordView pwdEdit;
    Button nextButton;
    boolean confirming;//标志是否处于确认密码阶段
    /**
     * The first accepted entry. checkPassword calls equals on it in the confirm stage, so it must
     * be set before confirming turns true. restartEntry resets it to empty.
     */
    String firstPwd;

    /**
     * In the confirm stage only the match is checked. In the first stage the rules run in order,
     * and the first failure shows its toast and returns false; for example, 111111 fails the
     * repeat rule before any sequence check.
     */
    static boolean checkPassword(CenSetMobileTransactionPwdActivity activity, String pwd) {
        if (activity.confirming) {
            if (!activity.firstPwd.equals(pwd)) {
                ToastHelper.makeToast(activity, activity.getString(R.string.cen_mobile_pwd_not_match), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (!AppUtils.isDigits(pwd)) {
                ToastHelper.makeToast(activity, activity.getString(R.string.cen_mobile_pwd_digits_only), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (AppUtils.isRepeatedChars(pwd)) {
                ToastHelper.makeToast(activity, activity.getString(R.string.cen_mobile_pwd_same_digits), Toast.LENGTH_SHORT).show();
                return false;
            }
            if (AppUtils.isSequential(pwd)) {
                ToastHelper.makeToast(activity, activity.getString(R.string.cen_mobile_pwd_sequence), Toast.LENGTH_SHORT).show();
                return false;
            }
            // 倒序的连续数字同样不允许
            StringBuilder builder = new StringBuilder(pwd);
            // Reversing lets the same sequence check catch the opposite order; for example, 654321
            // becomes 123456.
            builder.reverse();
            if (AppUtils.isSequential(builder.toString())) {
                ToastHelper.makeToast(activity, activity.getString(R.string.cen_mobile_pwd_sequence), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Moves to the confirm stage by setting confirming to true, and returns true.
     */
    static boolean setConfirming(CenSetMobileTransactionPwdActivity activity, boolean value) {
        activity.confirming = true;
        return true;
    }

    /**
     * The paypwd extra is sent exactly as received. The phone password is hashed with a fixed
     * prefix and sent twice as the same digest. reset_flag is Y when the user already has a phone
     * payment password.
     */
    static void submitMobilePwd(CenSetMobileTransactionPwdActivity activity) {
        activity.showLoading();
        CenBaseHttpRequest request = new CenBaseHttpRequest(activity);
        RequestParams params = new RequestParams();
        params.addParam("paypwd", activity.getIntent().getStringExtra("paypwd"));
        params.addParam("phonepwd", MD5.getMD5("360pay360" + activity.firstPwd));
        params.addParam("re_phonepwd", MD5.getMD5("360pay360" + activity.firstPwd));
        params.addParam("reset_flag", CenApplication.getUserInfo().mHasPhonePayPwd ? "Y" : "N");
        request.post(CenConstants.URL_SET_PHONE_PAY_PWD, params, new SetMobilePwdCallback(activity));
    }

    /**
     * Clears the stage flag, the stored entry and the input, restores the first-stage title, hides
     * the next button and puts focus back on the first digit.
     */
    final void restartEntry() {
        confirming = false;
        firstPwd = "";
        pwdEdit.clearInput();
        ((TextView) findViewById(R.id.cen_tips_text)).setText(getString(R.string.cen_mobile_set_pwd_title));
        nextButton.setVisibility(View.GONE);
        pwdEdit.focusFirstInput();
    }

    static void showConfirmStep(CenSetMobileTransactionPwdActivity activity) {
        ((TextView) activity.findViewById(R.id.cen_tips_text)).setText(activity.getString(R.string.cen_mobile_confirm_pwd_title));
        // Shows the next button for the confirm stage. This does not change confirming;
        // setConfirming does that.
        activity.nextButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean interceptKey(int keyCode, KeyEvent event) {
        boolean consumed;
        // Back is taken over only in the confirm stage, where it returns to the first entry. In
        // the first stage it goes to the base class.
        if (confirming
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            restartEntry();
            consumed = true;
        } else {
            consumed = super.interceptKey(keyCode, event);
        }
        return consumed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cen_set_mobile_transaction_pwd);

        CenTitleBarLayout titleView = (CenTitleBarLayout) findViewById(R.id.cen_titlebar);
        titleView.setTitle(getString(R.string.cen_title_security_set_transaction_pwd));
        titleView.setBackListener(new SetMobilePwdBackListener(this));

        nextButton = (Button) findViewById(R.id.cen_input_next);
        nextButton.setOnClickListener(new SetMobilePwdClickListener(this));
        // Starts disabled. The input and text listeners attached below receive the activity.
        nextButton.setEnabled(false);

        pwdEdit = (CenSixDigitsPasswordView) findViewById(R.id.cen_pwd_edittext);
        pwdEdit.setOnCompleteListener(new SetMobilePwdInputListener(this));
        pwdEdit.addWatcher(new SetMobilePwdTextWatcher(this));
    }
}
