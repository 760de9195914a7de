/*
 * Interprets the reply to a payment request made from PassWordPage. Success code 0000 opens the
 * result page with "QCOIN" and the page's user and order models. Code 8805 shows the server
 * message as a toast and clears the password input so it can be entered again; any other code goes
 * to the result dialog. A null reply, a missing result_code, or a missing result_msg on a failure
 * all end in the generic pay_fail dialog.
 */
package com.valvifen.qihoopay.plugin.page;

import android.text.TextUtils;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.zentero.framework.QLog;

import org.json.JSONObject;

/**
 * 支付结果回调函数.
 */

final class PayResultCallback extends NetCallbackHandler {

    final PassWordPage page;

    PayResultCallback(PassWordPage p, RootActivity activity) {
        super(activity);
        page = p;
    }

    @Override
    public final void onDataReceived(JSONObject jsonObject) {
        if (jsonObject == null) {
            page.showFailDialog(false, page.getString(R.string.pay_fail));
        } else {
            try {
                String resultCode = jsonObject.getString("result_code");
                if ("0000".equals(resultCode)) {
                    page.openResultPage("QCOIN", page.userModel, page.orderModel, false);
                } else {
                    // getString throws when result_msg is absent, which sends the reply to the
                    // catch block; an empty message is replaced by the pay_fail string.
                    String resultMsg = jsonObject.getString("result_msg");
                    if (TextUtils.isEmpty(resultMsg)) {
                        resultMsg = page.getString(R.string.pay_fail);
                    }
                    if ("8805".equals(resultCode)) {
                        ToastUtils.makeToast(page, resultMsg, Toast.LENGTH_SHORT).show();
                        page.clearPasswordInput();
                    } else {
                        String errShowType = jsonObject.optString("err_show_type");
                        // Every other non-success code goes through showResultDialog with type
                        // "2".
                        page.showResultDialog(errShowType, "2", resultMsg);

                    }
                }
            } catch (Exception e) {
                page.showFailDialog(false, page.getString(R.string.pay_fail));
                QLog.error(PassWordPage.TAG, "Exception", e);
            }
        }
    }
}
