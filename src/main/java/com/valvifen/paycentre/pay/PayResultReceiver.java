/*
 * Handles the result broadcast of a payment started by PayLauncher. It reads pay_state and reports
 * success or failure to the callback. After a failure it schedules a retry task unless the
 * launcher sets noRetry. After a success it may offer a dialog for setting up an exempt password.
 * Every path unregisters it through the launcher, so each registration delivers at most one
 * result.
 */
package com.valvifen.paycentre.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.common.CenClientStatePrefs;

final class PayResultReceiver extends BroadcastReceiver {

    final PayLauncher launcher;
    private PayResultCallback callback;
    private boolean guideExemptPwd;

    public PayResultReceiver(PayLauncher payLauncher,
            PayResultCallback payResultCallback, boolean guideExemptPwd) {
        super();
        launcher = payLauncher;
        callback = payResultCallback;
        this.guideExemptPwd = guideExemptPwd;
    }

    private void scheduleReturn() {
        if (!launcher.noRetry) {
            new Handler().postDelayed(new ReceiverRetryTask(this), 500);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing pay_state reads as 0, which is treated as failure.
        int state = intent.getExtras().getInt("pay_state");

        // pay_state 100 is reported as a successful payment
        if (state == 100) {
            // When the activity was opened with a non-empty from extra, a success is not passed to
            // the callback and no dialog is shown; the receiver just unregisters.
            if (!TextUtils.isEmpty(launcher.activity.getIntent().getStringExtra(
                    "from"))) {
                launcher.unregister();
                return;
            }
            callback.onResult(true);
        } else {
            callback.onResult(false);
            // The retry task is posted 500 ms later, and only when noRetry is false.
            scheduleReturn();
        }

        // The dialog needs all four conditions: success, the flag passed at registration, the user
        // not yet exempt, and the prefs allowing the prompt. startPay registers with false, so
        // receivers it creates never show the dialog.
        if (state == 100 && guideExemptPwd
                && !CenApplication.getUserInfo().mIsExemptPwd
                && CenClientStatePrefs.shouldShowExemptPwd(launcher.activity)) {
            launcher.activity.showTextDialogWithTwoButtons(
                    launcher.activity.getString(R.string.cen_text_guidesetpsw),
                            false, launcher.activity.getString(R.string.cen_btn_setexemptpsw),
                            launcher.activity.getString(R.string.cen_btn_nextsetexemptpsw), new ExemptPwdClickListener(
                                    this), launcher.activity.getString(R.string.qihoopay_button_cancel),
                            new CancelClickListener(this));
        }

        launcher.unregister();
    }
}
