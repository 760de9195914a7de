package com.valvifen.qihoopay.plugin.page;

import android.view.View;
import android.widget.AdapterView;

import com.zentero.framework.login.LoginInfo;

/**
 * Picking an account of the history fills the account field and clears the password.
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final LoginActivity activity;

    HistoryItemClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LoginInfo info = (LoginInfo) activity.loginInfos.get(position);
        activity.accountEdit.setText(info.logName);
        activity.pwdEdit.setText("");
        activity.hideOverlay();
    }
}
