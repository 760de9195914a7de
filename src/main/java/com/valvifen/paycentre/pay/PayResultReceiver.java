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

    final PayLauncher pc;
    private PayResultCallback fun;
    private boolean guideExemptPwd;

    public PayResultReceiver(PayLauncher payLauncher,
            PayResultCallback payResultCallback, boolean guideExemptPwd) {
        super();
        pc = payLauncher;
        fun = payResultCallback;
        this.guideExemptPwd = guideExemptPwd;
    }

    private void scheduleReturn() {
        if (!pc.noRetry) {
            new Handler().postDelayed(new ReceiverRetryTask(this), 500);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int state = intent.getExtras().getInt("pay_state");

        // pay_state 100 is reported as a successful payment
        if (state == 100) {
            if (!TextUtils.isEmpty(pc.activity.getIntent().getStringExtra(
                    "from"))) {
                pc.unregister();
                return;
            }
            fun.onResult(true);
        } else {
            fun.onResult(false);
            scheduleReturn();
        }

        if (state == 100 && guideExemptPwd
                && !CenApplication.getUserInfo().mIsExemptPwd
                && CenClientStatePrefs.shouldShowExemptPwd(pc.activity)) {
            pc.activity.showTextDialogWithTwoButtons(
                    pc.activity.getString(R.string.cen_text_guidesetpsw),
                            false, pc.activity.getString(R.string.cen_btn_setexemptpsw),
                            pc.activity.getString(R.string.cen_btn_nextsetexemptpsw), new ExemptPwdClickListener(
                                    this), pc.activity.getString(R.string.qihoopay_button_cancel),
                            new CancelClickListener(this));
        }

        pc.unregister();
    }
}
