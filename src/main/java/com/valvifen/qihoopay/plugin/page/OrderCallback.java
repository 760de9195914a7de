/*
 * Handles the server's answer to an order request. On result code 0000 it decodes, decrypts and
 * decompresses the order data, then parses it into a new CardModelHolder: one model per supported
 * pay mode, plus every top-level field copied into the user model. It stores the holder as the
 * activity's payConfig, which the click listeners read later, and then picks what to show. If the
 * tab pager already exists, it rebuilds the tabs in place; otherwise it opens the bank-card or ZFB
 * dialog or the full pay page. Any failure along the way ends in a fail dialog: null input, a
 * non-success code, failed decryption or bad JSON.
 */
package com.valvifen.qihoopay.plugin.page;

import android.text.TextUtils;

import com.valvifen.qihoopay.plugin.NetCallbackHandler;
import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.RootModule;
import com.valvifen.qihoopay.plugin.json.model.BANKCARDModel;
import com.valvifen.qihoopay.plugin.json.model.CardModelHolder;
import com.valvifen.qihoopay.plugin.json.model.GCARDModel;
import com.valvifen.qihoopay.plugin.json.model.JNCARDModel;
import com.valvifen.qihoopay.plugin.json.model.LCSMSModel;
import com.valvifen.qihoopay.plugin.json.model.MPCARDModel;
import com.valvifen.qihoopay.plugin.json.model.OTSMSModel;
import com.valvifen.qihoopay.plugin.json.model.QCCARDModel;
import com.valvifen.qihoopay.plugin.json.model.QCOINModel;
import com.valvifen.qihoopay.plugin.json.model.UserModel;
import com.valvifen.qihoopay.plugin.json.model.ZFBModel;
import com.valvifen.qihoopay.plugin.json.model.ZFBWAPModel;
import com.valvifen.qihoopay.plugin.module.BankCardModule;
import com.valvifen.qihoopay.plugin.module.PayModeModule;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.util.CompressUtils;
import com.zentero.framework.util.EncodeUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderCallback extends NetCallbackHandler {

    final MainActivity activity;

    /**
     * The RootActivity goes to the network base handler; the MainActivity is kept for the page and
     * dialog steps below.
     */
    OrderCallback(MainActivity mainActivity, RootActivity rootActivity) {
        super(rootActivity);
        activity = mainActivity;
    }

    @Override
    public final void onDataReceived(JSONObject jsonobject) {
        // A null response is reported with the generic pay-failure text.
        if(jsonobject == null) {
            activity.showFailDialog(false, activity.getString(R.string.pay_fail));
            return;
        }
        String resultCode = null;
        String errShowType = null;
        String resultMsg = null;
        // getString throws when a key is missing. If result_code is missing, resultCode stays null
        // and the flow reaches the failure branch. If only result_msg is missing, resultMsg stays
        // null and that branch falls back to the default text.
        try {
            resultCode = jsonobject.getString("result_code");
            resultMsg = jsonobject.getString("result_msg");
            // optString gives an empty string when err_show_type is absent, so the later page
            // calls never get null here.
            errShowType = jsonobject.optString("err_show_type");
            QLog.debug("MainActivity", (new StringBuilder("getOrderCallback, result_code is :")).append(resultCode).toString());
            QLog.debug("MainActivity", (new StringBuilder("getOrderCallback, result_msg is :")).append(resultMsg).toString());
        } catch (JSONException jsonexception) {
            QLog.error("MainActivity", "getOrderCallback", jsonexception);
        }
        if("0000".equals(resultCode)) {
            CardModelHolder cardmodelholder = new CardModelHolder();
            cardmodelholder.user = new UserModel();
            try {
                String dataJson = jsonobject.getString("orderdata");
                // The order's secret key is the key the order data is decrypted with.
                String signKey = activity.orderModel.secretKey;
                byte decrypted[] = null;
                // Order data arrives encrypted and has to be decoded before parsing
                try {
                    // If the decode or the decrypt throws, decrypted stays null. If only
                    // decompression throws, decrypted is already set, so dataJson keeps the
                    // encoded text and the JSON parse below fails into the JSONException branch.
                    decrypted = PPUtils.getDeAesSign(activity, EncodeUtils.decode(dataJson), signKey);
                    dataJson = new String(CompressUtils.decompress(decrypted));
                } catch(Exception e) {
                    QLog.error("MainActivity", "Exception", e);
                }
                // A null result, whether from an exception or returned by the decrypt call, shows
                // the unsafe-payment message rather than the generic failure.
                if(decrypted == null) {
                    String unsafeMsg = activity.getString(R.string.pay_unsafe);
                    activity.showFailDialog(false, unsafeMsg);
                    return;
                }
                QLog.debug("MainActivity", (new StringBuilder("dataJson = \n")).append(dataJson).toString());
                JSONObject data = new JSONObject(dataJson);
                // Every top-level key becomes a user field; only "support" gets the extra per-mode
                // parsing first.
                Iterator<String> iterator = data.keys();
                while(iterator.hasNext()) {
                    String fieldKey = iterator.next();
                    if("support".equals(fieldKey)) {
                        StringBuilder stringbuilder = new StringBuilder();
                        JSONArray jsonarray = data.getJSONArray(fieldKey);
                        // getJSONObject and getString("pay_mode") sit outside the inner try, so a
                        // malformed entry aborts the whole parse through the outer JSONException
                        // catch.
                        for(int i = 0; i < jsonarray.length(); i++) {
                            JSONObject modeJson = jsonarray.getJSONObject(i);
                            String payMode = modeJson.getString("pay_mode");
                            QLog.debug("MainActivity", (new StringBuilder("supportKey = ")).append(payMode).toString());
                            // A mode whose model constructor throws is logged and left out of the
                            // support list, because the append happens only after construction
                            // succeeds. A mode name not matched below is still appended to the
                            // list.
                            try {
                                if("ZFB".equals(payMode)) {
                                    cardmodelholder.zfb = new ZFBModel(modeJson);
                                } else if("ZFBWAP".equals(payMode)) {
                                    cardmodelholder.zfbWap = new ZFBWAPModel(modeJson);
                                } else if("QCOIN".equals(payMode)) {
                                    cardmodelholder.qcoin = new QCOINModel(modeJson);
                                } else if("OTSMS".equals(payMode)) {
                                    cardmodelholder.otSms = new OTSMSModel(modeJson);
                                } else if("MPCARD".equals(payMode)) {
                                    cardmodelholder.mpCard = new MPCARDModel(modeJson);
                                } else if("LCSMS".equals(payMode)) {
                                    cardmodelholder.lcSms = new LCSMSModel(modeJson);
                                } else if("JNCARD".equals(payMode)) {
                                    cardmodelholder.jnCard = new JNCARDModel(modeJson);
                                } else if("BANKCARD".equals(payMode)) {
                                    cardmodelholder.bankCard = new BANKCARDModel(modeJson);
                                } else if("QHCARD".equals(payMode)) {
                                    cardmodelholder.qcCard = new QCCARDModel(modeJson);
                                } else if("GCARD".equals(payMode)) {
                                    cardmodelholder.gCard = new GCARDModel(modeJson);
                                }
                                stringbuilder.append(payMode).append(',');
                            } catch(Exception e) {
                                QLog.error("MainActivity", "Exception", e);
                            }
                        }
                        // Drops the trailing comma; for example, ZFB and BANKCARD build
                        // "ZFB,BANKCARD," and this leaves "ZFB,BANKCARD".
                        if(!TextUtils.isEmpty(stringbuilder))
                            stringbuilder.deleteCharAt(stringbuilder.length() - 1);
                        QLog.debug("MainActivity", (new StringBuilder("suportList.toString() = ")).append(stringbuilder.toString()).toString());
                        cardmodelholder.user.setValue("support_bank", stringbuilder.toString());
                    }
                    // This runs for "support" too: getString on an array value returns its JSON
                    // text, which is stored under that key as well.
                    String fieldValue = data.getString(fieldKey);
                    cardmodelholder.user.setValue(fieldKey, fieldValue);
                }
                QLog.debug("MainActivity", (new StringBuilder("rec_amount is : ")).append(cardmodelholder.user.recAmount).toString());
                // The holder replaces payConfig as a whole, so earlier cards and modes do not
                // carry over into this order.
                activity.payConfig = cardmodelholder;
                BANKCARDModel bankcardmodel = activity.payConfig.bankCard;
                if(activity.tabViewPager != null) {
                    // Page already shown: rebuild the tabs and keep the current position
                    int currentItem = activity.tabViewPager.getCurrentItem();
                    // setupTabs rebuilds the tabs from the new config and can move the pager,
                    // which is why the saved index is restored at the end of this branch.
                    activity.setupTabs(errShowType);
                    PayModeModule paymodemodule = (PayModeModule)activity.moduleManager.getModule("MORE");
                    // If the mode picked on the MORE tab needs a login, its selection is refreshed
                    // against the new user data.
                    if(paymodemodule != null && !TextUtils.isEmpty(paymodemodule.selectedMode)) {
                        RootModule rootmodule = activity.moduleManager.getModule(paymodemodule.selectedMode);
                        if(rootmodule != null && rootmodule.isNeedLogin())
                            paymodemodule.refreshSelection();
                    }
                    // The bank-card module is refreshed so it shows the newly parsed cards.
                    BankCardModule bankcardmodule = (BankCardModule)activity.moduleManager.getModule("BANKCARD");
                    if(bankcardmodule != null)
                        bankcardmodule.refresh();
                    // Passing false restores the saved tab without a scroll animation.
                    activity.tabViewPager.setCurrentItem(currentItem, false);
                } else if(bankcardmodel != null && (!"Y".equals(bankcardmodel.requireUserFlag) || "Y".equals(activity.payConfig.user.userFlag)) && "Y".equals(bankcardmodel.enabledFlag) && !bankcardmodel.cards.isEmpty()) {
                    MainActivity.showBindCardPayDialog(activity, "BANKCARD", errShowType);
                } else {
                    // Only the first key of buildPayModes matters. If it is "ZFB", the ZFB dialog
                    // opens; an empty map compares "" and falls through to the full pay page.
                    Iterator modeIterator = activity.buildPayModes().keySet().iterator();
                    if(TextUtils.equals(modeIterator.hasNext() ? (String)modeIterator.next() : "", "ZFB"))
                        MainActivity.showBindCardPayDialog(activity, "ZFB", errShowType);
                    else
                        activity.showPayPage(errShowType);
                }
            } catch(JSONException e) {
                // Reached on a missing orderdata, unparsable data JSON or a malformed support
                // entry; all of them show the generic failure.
                activity.showFailDialog(false, activity.getString(R.string.pay_fail));
                QLog.error("MainActivity", "JSONException", e);
            }
        } else {
            // The server's own message is shown when it sent one; otherwise the default failure
            // text is used.
            if(TextUtils.isEmpty(resultMsg))
                resultMsg = activity.getString(R.string.pay_fail);
            activity.showFailDialog(false, resultMsg);
        }
    }
}
