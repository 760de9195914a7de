package com.valvifen.qihoopay.plugin.json.model;

import com.zentero.framework.QLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BANKCARDModel extends ModuleModel {

    /**
     * 是否需要挂起
     */
    public String needSuspend;

    /**
     * 挂起数目，仅在需要挂起时读取
     */
    public int suspendNum;

    /**
     * 显示的银行卡数目
     */
    public int showNum;

    public List cards;

    /**
     * "Y": the bank card tab opens first.
     */
    public String defaultFlag;

    /**
     * "Y": the quick-pay dialog with the bound cards opens before the pay page.
     */
    public String enabledFlag;

    /**
     * "Y": the quick-pay dialog needs a user the order marks as known (user_flag "Y").
     */
    public String requireUserFlag;

    public BANKCARDModel(JSONObject json) throws JSONException {
        super(json);

        needSuspend = json.getString("need_suspend");
        // suspend_num is read only when need_suspend is exactly "Y", otherwise suspendNum stays 0.
        // A missing need_suspend, show_num or cards throws.
        if ("Y".equals(needSuspend)) {
            suspendNum = json.getInt("suspend_num");
        }
        showNum = json.getInt("show_num");
        defaultFlag = json.optString("default_flag");
        enabledFlag = json.optString("quickpay_flag");
        requireUserFlag = json.optString("need_user_flag");

        JSONArray cardsArray = json.getJSONArray("cards");
        cards = new ArrayList(cardsArray.length());
        for (int i =0; i < cardsArray.length(); i++) {
            // A card that fails to parse is logged and skipped, so cards can be shorter than the
            // array, or even empty.
            try {
                JSONObject bindCard = cardsArray.getJSONObject(i);
                BindBankCardModel model = new BindBankCardModel(bindCard);
                cards.add(model);
            } catch (Exception e) {
                QLog.error("BANKCARDModel", "", e);
            }
        }
    }
}
