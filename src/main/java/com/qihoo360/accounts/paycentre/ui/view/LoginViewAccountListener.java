/*
 * Handles every outcome of a login request for LoginView. Each of the five callbacks first resets
 * the view's login pending flag. Most then hide the loading indicator and the tip, and hand
 * results, errors and the cipher object to LoginView's static handlers. Email verification builds
 * a mail link and shows a dialog, while network failure shows a short toast.
 */
package com.qihoo360.accounts.paycentre.ui.view;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo360.accounts.api.auth.listener.AccountListener;
import com.qihoo360.accounts.api.auth.model.AccountResult;
import com.qihoo360.accounts.paycentre.R;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;

import org.json.JSONObject;

final class LoginViewAccountListener implements AccountListener {
    final LoginView owner;

    LoginViewAccountListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        LoginView.setLoginPending(owner, false);

        owner.hideLoading();
        owner.hideTip();
    }

    @Override
    public void onError(int category, int errorCode, String message, JSONObject cipher) {
        LoginView.setLoginPending(owner, false);

        owner.hideLoading();

        // Unlike onCancel and onNetworkFailure, this branch hides the tip only when tipView
        // exists.
        if (owner.tipView != null) {
            owner.hideTip();
        }

        LoginView.handleLoginError(owner, category, errorCode, message, cipher);
    }

    @Override
    public void onSuccess(AccountResult result) {
        // The loading indicator is not hidden in this branch.
        LoginView.setLoginPending(owner, false);

        LoginView.handleLoginSuccess(owner, result);
    }

    @Override
    public void onEmailVerify(String email, String mailLink) {

        LoginView.setLoginPending(owner, false);

        owner.hideLoading();

        // Without a link, point to the mail host of the account's domain
        if (TextUtils.isEmpty(mailLink)) {
            // The text after the first '@' is appended to the prefix; with no '@', indexOf gives
            // -1, so the whole name is used.
            String username = owner.accountInput.getAccount().toString();
            mailLink = "http://mail."
                    + username.substring(username.indexOf("@") + 1, username.length());
        }
        UiHelper.setMailUrl(mailLink);
        UiHelper.setEmail(email);
        owner.dialog = UiHelper.showDialog(owner.context, owner, 1, 10002, 20109, "");
    }

    @Override
    public void onNetworkFailure() {
        LoginView.setLoginPending(owner, false);

        owner.hideLoading();

        owner.hideTip();

        Toast.makeText(owner.context, owner.getResources().getText(R.string.qihoo_accounts_network_error),
                Toast.LENGTH_SHORT).show();
    }
}
