/*
 * Checks the redeem amount after each edit and enables the submit button only for a usable amount.
 * The text is parsed as a double and must lie between 1.0 and the activity's balance. Within that
 * range it either checks or switches the payout way in activity.redeemWays, or, when no way is
 * known, queues a delayed check on the activity's handler.
 */
package com.valvifen.paycentre.main.financing;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.valvifen.paycentre.main.financing.model.CenRedeemWay;

import java.util.Iterator;

final class RedeemAmountWatcher implements TextWatcher {

    final CenFinancingRedeemActivity activity;

    RedeemAmountWatcher(CenFinancingRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cancels a delayed check queued by an earlier keystroke, so only the latest input can
        // trigger one.
        activity.handler.removeMessages(0);
        String inputStr = activity.amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(inputStr)) {
            activity.submitButton.setEnabled(false);
            activity.tipView.setVisibility(View.GONE);
        } else {
            try {
                double amount = Double.parseDouble(inputStr);
                // Both bounds are inclusive: with balance 500, inputs 0.5 and 600 disable submit,
                // while 1 and 500 go on.
                if (amount < 1.0d || amount > activity.balance) {
                    activity.submitButton.setEnabled(false);
                    activity.tipView.setVisibility(View.GONE);
                } else {
                    if (activity.redeemWays.isEmpty() == false && activity.redeemWay != null) {
                        if (!(amount <= activity.redeemWay.maxMoney)) {
                            // 当前到账方式额度不足时，改用第一个额度足够的方式
                            Iterator<CenRedeemWay> iter = activity.redeemWays.iterator();
                            while (iter.hasNext()) {
                                CenRedeemWay item = iter.next();
                                // Ways are tried in list order: with limits 100 and 5000 and an
                                // amount of 800, the second way is applied.
                                if (item.maxMoney >= amount) {
                                    CenFinancingRedeemActivity.applyRedeemWay(activity, item);
                                    activity.submitButton.setEnabled(true);
                                    return;
                                }
                            }

                            // No way covers this amount, so submit stays off and tipView keeps
                            // whatever it showed.
                            activity.submitButton.setEnabled(false);
                        } else {
                            activity.tipView.setVisibility(View.VISIBLE);
                            activity.tipView.setText(activity.redeemWay.desc);
                            activity.submitButton.setEnabled(true);
                        }
                    } else {
                        activity.submitButton.setEnabled(true);

                        // With no ways loaded or none selected, RedeemHandler runs
                        // checkRedeemAmount one second after the last edit.
                        activity.handler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            } catch (Exception ex) {
                // A parse failure, such as a lone "." or letters, is treated like an out-of-range
                // amount.
                activity.submitButton.setEnabled(false);
                activity.tipView.setVisibility(View.GONE);
            }
        }
    }

}
