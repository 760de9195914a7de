/*
 * Handles the reply to the balance request sent by QCoinBigModule.refreshBalance. On result code
 * "0000" it parses the nested record, passes the balance and pay-password flag to updateBalance
 * and shows a success toast. Other codes show a result dialog, and a JSON parse failure shows a
 * toast. A null reply changes nothing, and onResult re-enables the refresh button that
 * refreshBalance disabled.
 */
package com.valvifen.qihoopay.plugin.module;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.zentero.framework.QLog;

import org.json.JSONException;
import org.json.JSONObject;

final class RefreshBalanceCallback extends NetCallbackHandler {
    final QCoinBigModule module;

    RefreshBalanceCallback(final QCoinBigModule module,
            final RootActivity activity,
            final boolean needdismissProgress, final boolean needNew) {
        super(activity, true, false);
        this.module = module;
    }

    @Override
    public final void onResult(final int id, final JSONObject jsonObject) {
        super.onResult(id, jsonObject);
        // Re-enabling after super.onResult lets the user refresh again once this request finishes.
        module.refreshButton.setEnabled(true);
    }

    @Override
    protected final void onDataReceived(final JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                final String respCode = jsonObject.getString("result_code");
                if ("0000".equals(respCode)) {
                    QLog.debug("ModuleQCoinBig", "requestRefreshQcoin, success.");
                    // record is read as a string and parsed into its own object; a missing record
                    // or balance throws JSONException and ends in the toast below.
                    final String record = jsonObject.getString("record");
                    final JSONObject recordObject = new JSONObject(record);
                    final String balance = recordObject.getString("balance");
                    // A missing haspaypwd becomes "", which makes computeState return nodefine, so
                    // the normal layout shows with paying enabled.
                    final String hasPwd = recordObject.optString("haspaypwd");
                    module.updateBalance(balance, hasPwd);
                    // 日志
                    QLog.debug("ModuleQCoinBig", "refresh, balance is : " + balance);
                    QLog.debug("ModuleQCoinBig", "refresh, haspaypwd is : " + hasPwd);
                    ToastUtils.makeToastFromResId(module.mContext,
                            R.string.request_balance_success, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    final String errShowType = jsonObject
                            .optString("err_show_type");
                    final String msg = jsonObject.getString("result_msg");
                    final String showMsg = TextUtils.isEmpty(msg) ? module.mContext
                            .getString(R.string.request_sms_failed) : msg;
                    // Unlike payment failures, a balance failure always passes "1" to
                    // showResultDialog, with request_sms_failed as the fallback text.
                    module.mContext.showResultDialog(errShowType, "1", showMsg);
                }
            } catch (final JSONException e) {
                QLog.error("ModuleQCoinBig", "JSONException", e);
                ToastUtils.makeToastFromResId(module.mContext,
                        R.string.request_sms_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
