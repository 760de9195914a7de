/*
 * Handles the reply to a request for an SMS verification code in the bind-phone flow of
 * PassWordPage. On success it shows a toast. While the SMS dialog is on screen, it also stores the
 * code length sent by the server and resets the dialog to expect that many characters. On a
 * network error or a failure code it stops the page's SMS countdown, and failure codes also go to
 * the result dialog.
 */
package com.valvifen.qihoopay.plugin.page;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.zentero.framework.QLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑手机业务获取验证码回调函数.
 */

final class SmsRequestCallback extends NetCallbackHandler {

    final PassWordPage page;

    SmsRequestCallback(PassWordPage p, RootActivity activity, boolean showLoading,
                              boolean noSuccessToastShow) {
        super(activity, true, false);
        page = p;
    }

    @Override
    public final void showNetError(int errorCode) {
        // The countdown is stopped before the base class reports the error, so it ends whenever
        // the request fails at the network level.
        PassWordPage.stopSmsCountdown(page);
        super.showNetError(errorCode);
    }

    @Override
    protected final void onDataReceived(JSONObject content) {
        if (content == null) {
            ToastUtils.makeToastFromResId(page, R.string.request_sms_failed, Toast.LENGTH_SHORT)
                    .show();
        } else {
            try {
                if ("0000".equals(content.getString("result_code"))) {
                    QLog.info(PassWordPage.TAG, "短信申请成功");
                    ToastUtils.makeToastFromResId(page, R.string.request_sms_success,
                            Toast.LENGTH_SHORT)
                            .show();
                    // 短信申请成功后，保存短信验证码长度.
                    if (page.smsDialog != null && page.smsDialog.isShowing()) {
                        int sl = content.getInt("smscodelen");
                        page.smsCodeLength = sl;
                        QLog.info(PassWordPage.TAG, "requestSMSCode, smscodelen is : " + sl);
                        page.smsDialog.reset();
                        page.smsDialog.setCodeLength(sl);
                    }
                } else {
                    String errShowType = content.optString("err_show_type");
                    // getString throws when result_msg is missing; an empty message falls back to
                    // request_sms_failed.
                    String resultMsg = content.getString("result_msg");
                    if (TextUtils.isEmpty(resultMsg)) {
                        resultMsg = page.getString(R.string.request_sms_failed);
                    }
                    PassWordPage.stopSmsCountdown(page);
                    page.showResultDialog(errShowType, "1", resultMsg);
                }
            } catch (JSONException e) {
                // On a JSON error only a toast is shown. stopSmsCountdown is not called on this
                // path.
                ToastUtils.makeToastFromResId(page, R.string.request_sms_failed, Toast.LENGTH_SHORT)
                        .show();
                QLog.error(PassWordPage.TAG, "JSONException", e);
            }
        }
    }
}
