/*
 * Runs a bound-card payment through its server round trips. bindCardPay posts a signed prepay
 * request, and PrePayResultCallback answers it by confirming at once, opening the SMS/password
 * dialog through showSmsConfirmDialog, or starting to poll. The confirm request from
 * requestConfirmPay is answered in PayConfirmResultCallback, which then starts the poll: a delayed
 * message to CreditQueryHandler that posts a transaction query read by CreditQueryResultCallback.
 * Every request built here goes through addSignParams, which signs with the order model captured
 * in the constructor. The callbacks share smsDialog, creditRetryCount, cardPhone, tradeCode and
 * listener on this object, so listener must be set before a query succeeds or an unbind reply
 * arrives.
 */
package com.valvifen.qihoopay.plugin.pay;

import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.config.PayUrls;
import com.valvifen.qihoopay.plugin.customview.MessageConfirmDialog;
import com.valvifen.qihoopay.plugin.customview.PayChannel;
import com.valvifen.qihoopay.plugin.customview.ResultCallback;
import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;
import com.valvifen.qihoopay.plugin.json.model.CreateOrderModel;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.AsyncRequest;
import com.zentero.framework.http.request.HttpMethod;
import com.zentero.framework.http.request.JsonCallback;
import com.zentero.framework.http.request.RequestFactory;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Card pay controller
 */
public final class BankcardPayController {
    /**
     * Owns the loading and result dialogs and the order model; every callback reaches the UI
     * through this field.
     */
    public final RootActivity activity;
    /**
     * The SMS dialog now on screen. It is replaced on each showSmsConfirmDialog call, and the
     * callbacks check it for null before touching it.
     */
    MessageConfirmDialog smsDialog;
    public BankcardPayListener listener;
    /**
     * Number of "W" (in progress) query replies seen so far. CreditQueryResultCallback sets it
     * back to zero only when the limit is hit.
     */
    int creditRetryCount;
    /**
     * Set by bindCardPay before the prepay request, so the SMS dialog built later can mask it and
     * the SMS request can send it.
     */
    public String cardPhone;
    /**
     * Handed unchanged to listener.onUnbindCard by UnbindResultCallback.
     */
    public String tradeCode;
    /**
     * Each callback is built once and holds a reference back to this controller, so every request
     * of one kind reports to the same instance.
     */
    public final JsonCallback unbindCallback = new UnbindResultCallback(this);
    final JsonCallback creditQueryCallback = new CreditQueryResultCallback(this);
    private final AMapLocation location;
    private final JsonCallback prePayCallback = new PrePayResultCallback(this);
    private final JsonCallback payConfirmCallback = new PayConfirmResultCallback(this);
    private final JsonCallback smsRequestCallback = new SmsRequestResultCallback(this);
    private final CreateOrderModel createOrderModel;
    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, so the
     * controller must be built on a thread that has one, such as the main thread.
     */
    private final Handler pollHandler = new CreditQueryHandler(this);

    /**
     * Keeps the activity's order model as it is now; addSignParams keeps using this object even if
     * activity.orderModel is later pointed elsewhere.
     */
    public BankcardPayController(RootActivity activity, AMapLocation amapLocation) {
        this.activity = activity;
        createOrderModel = this.activity.orderModel;
        location = amapLocation;
    }

    /**
     * Returns the start positions of non-overlapping matches of substr in str. Example: str
     * "a1a1a", substr "a1" gives n = 5 / 2 = 2 passes; pass one finds 0 and leaves "a1a" with
     * offset 2, pass two finds 0 again and adds 2, giving [0, 2]. For "aaa" and "aa" only [0]
     * comes back.
     */
    private static Integer[] indexesOf(String str, String substr) {
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        int index;
        // 已截去部分的长度,使返回的位置相对于原字符串
        int offset = 0;
        int substrLength = substr.length();
        // n caps the passes at the most matches that can fit without overlap.
        for (int i = 0, n = str.length() / substrLength; i < n; i++) {
            index = str.indexOf(substr);
            if (index == -1) {
                break;
            } else {
                indexes.add(offset + index);
                // The offset grows by everything chopped off, so each later index maps back to the
                // full string.
                offset += index + substrLength;
                str = str.substring(index + substrLength);
            }
        }
        return indexes.toArray(new Integer[indexes.size()]);
    }

    /**
     * Copies the caller's entries into a fresh map, so signing never changes the caller's map. The
     * request is returned unexecuted; the caller must call execute, and the reply goes to
     * PayConfirmResultCallback.
     */
    AsyncRequest requestConfirmPay(HashMap paramsIn) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(paramsIn);
        addSignParams(params);
        return new RequestFactory().create(activity, HttpMethod.POST, PayUrls.confirmPayOrderPath, params, null, payConfirmCallback);
    }

    /**
     * Same copy-and-sign step as requestConfirmPay, but it posts to the prepay path and the reply
     * goes to PrePayResultCallback.
     */
    public AsyncRequest requestBindPay(Map paramsIn) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(paramsIn);
        addSignParams(params);
        return new RequestFactory().create(activity, HttpMethod.POST, PayUrls.prepayOrderPath, params, null, prePayCallback);
    }

    void startCreditQuery() {
        // The message code must match the one CreditQueryHandler checks. Each call schedules
        // exactly one query, two seconds from now.
        pollHandler.sendEmptyMessageDelayed(0x186a1, 2000L);
    }

    /**
     * s is the err_show_type sent by the server and is passed through as the first argument. An
     * empty description falls back to the generic pay_fail text.
     */
    void showPayFailure(String s, String failureDescription) {
        activity.dismissLoadingDialog();
        if (TextUtils.isEmpty(failureDescription))
            failureDescription = activity.getString(R.string.pay_fail);
        activity.showResultDialog(s, "2", failureDescription);
    }

    /**
     * Builds the confirm dialog from the prepay paydata flags. need_send_sms and need_card_pwd
     * count as true only when they are exactly "Y".
     */
    void showSmsConfirmDialog(String channelType, String innerTradeCode, JSONObject jsonobject) {
        activity.dismissLoadingDialog();
        String needSendSms = jsonobject.optString("need_send_sms");
        String needCardPwd = jsonobject.optString("need_card_pwd");
        String needInputs = jsonobject.optString("need_inputs");
        List nameList = null;
        // Closes any earlier dialog so that only one confirm dialog is on screen.
        if (smsDialog != null) {
            smsDialog.dismiss();
        }
        boolean needCardPwdBool = "Y".equals(needCardPwd);
        boolean needSendSmsBool = "Y".equals(needSendSms);
        // optString turns a JSON null into the text "null", which this test rejects. The remaining
        // names, minus cvv2, user_pwd and cardno, go to the dialog as extra input fields; any
        // exception leaves nameList null.
        if (!TextUtils.isEmpty(needInputs) && !"null".equalsIgnoreCase(needInputs))
            try {
                needInputs = PPUtils.removeItem(needInputs, "cvv2", ",");
                needInputs = PPUtils.removeItem(needInputs, "user_pwd", ",");
                needInputs = PPUtils.removeItem(needInputs, "cardno", ",");
                nameList = Arrays.asList(needInputs.split(","));
            } catch (Exception ignored) {
            }
        // A channel is named only when a card password is needed and the channel type matches one
        // of the two codes; otherwise it stays NONE.
        PayChannel channelEnum = PayChannel.NONE;
        if (needCardPwdBool && TextUtils.equals(channelType, "PAYPALM_API")) {
            channelEnum = PayChannel.PAYPALM;
        } else if (needCardPwdBool && TextUtils.equals(channelType, "YEEPAY_QUICKPAY")) {
            channelEnum = PayChannel.YEEPAY;
        }
        // A missing smscodelen reads as 0 through optInt.
        int smsCodeLength = jsonobject.optInt("smscodelen");
        smsDialog = new MessageConfirmDialog(activity, smsCodeLength, channelEnum, nameList);
        ResultCallback callback = new SmsConfirmListener(this, needSendSmsBool, needCardPwdBool, innerTradeCode);
        smsDialog.setConfirmCallback(callback);
        smsDialog.reset();
        smsDialog.setMaxCodeLength(smsCodeLength);
        String smsShowTip = jsonobject.optString("sms_show_tip");
        QLog.debug("BankcardPay", smsShowTip);
        // Each comma-separated phone in sms_show_tip_phone gets a clickable span at each of its
        // matches. Example: tip "dial 123 or 123" with phone "123" gives spans 5..8 and 12..15.
        if (!TextUtils.isEmpty(smsShowTip)) {
            SpannableString s = new SpannableString(smsShowTip);
            String smsShowTipPhone = jsonobject.optString("sms_show_tip_phone");
            QLog.debug("BankcardPay", smsShowTipPhone);
            if (!TextUtils.isEmpty(smsShowTipPhone)) {
                String phoneArray[] = smsShowTipPhone.split(",");
                for (int i = 0; i < phoneArray.length; i++) {
                    String phone = phoneArray[i];
                    Integer[] indexes = indexesOf(smsShowTip, phone);
                    for (int j = 0; j < indexes.length; j++) {
                        Integer indexInteger = indexes[j];
                        int indexInt = indexInteger;
                        PhoneClickSpan span = new PhoneClickSpan(this, phone);
                        s.setSpan(span, indexInt, phone.length() + indexInt, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            smsDialog.setErrorText(s);
        }
        smsDialog.disableGetCode();
        smsDialog.setPasswordVisible(needCardPwdBool);
        smsDialog.showMaskedPhone(needSendSmsBool, cardPhone);
        // 如果不需要发短信时提示输入提现密码
        if (!needSendSmsBool && needCardPwdBool) {
            smsDialog.setErrorText(new SpannableString(activity.getString(R.string.withdraw_pwd)));
        }
        // The SMS request is built every time and handed to the dialog, but here it is sent only
        // when the server reports has_send_sms as "N".
        SendSmsCodeRequest sendSmsCodeRequest = new SendSmsCodeRequest(activity, smsRequestCallback);
        AsyncRequest msnReqeust = sendSmsCodeRequest.requestSendSmsCode(cardPhone, SmsCodeMode.pay);
        smsDialog.setSmsController(msnReqeust);
        MessageConfirmDialog.prepare();
        smsDialog.show();
        QLog.warn("BankcardPay", "resetSMSConfirmDialog");
        String s1 = jsonobject.optString("has_send_sms");
        // For "N" the code is sent now, and SmsRequestResultCallback starts the countdown when the
        // send succeeds. Any other value, including a missing key, starts the countdown at once.
        if ("N".equals(s1)) {
            activity.showLoadingDialog();
            msnReqeust.execute();
        } else {
            smsDialog.startCountdown();
        }
    }

    /**
     * A null or empty map leaves out page_inputs. The request is executed at once, and its reply
     * drives the rest of the flow through PrePayResultCallback.
     */
    public final void bindCardPay(Map map, BindBankCardModel model) {
        cardPhone = model.cardPhone;
        HashMap params = new HashMap();
        if (map != null && map.size() > 0)
            params.put("page_inputs", AppUtils.toJson(map).toString());
        params.put("bindid", model.bindId);
        params.put("pay_type", "bindpay");
        params.put("cardphone", model.cardPhone);
        params.put("bank_code", model.bankCode);
        requestBindPay(params).execute();
    }

    void showFailure() {
        showPayFailure("2", activity.getString(R.string.pay_fail));
    }

    /**
     * The order matters: token, ts and position go in before secure_url_paras is computed over
     * them, and sign is computed last over everything, secure_url_paras included. Anything added
     * after this call is not signed. If the secure step throws, the error is logged and the
     * request is still signed without secure_url_paras. Position is written as
     * "latitude|longitude" and only when a location was given.
     */
    public void addSignParams(HashMap params) {
        params.put("token", createOrderModel.token);
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        if (location != null) {
            String position = location.getLatitude() + "|" + location.getLongitude();
            params.put("position", position);
        }
        try {
            String encrypSecurePaymentParameters = PPUtils.getSecureUrlParams(activity, (Map) params, createOrderModel.secretKey);
            params.put("secure_url_paras", encrypSecurePaymentParameters);
        } catch (Exception exception) {
            QLog.error("BankcardPay", "Exception", exception);
        }
        String signString = AppUtils.sign(params, createOrderModel.secretKey);
        params.put("sign", signString);
    }
}
