/*
 * Parses the financing summary: the purchase flag, totals and links, plus a list of products and a
 * list of notices. Only is_buy is required, and the text fields fall back to empty strings. A
 * missing array leaves its list empty. Each array element is parsed in its own try block, so a bad
 * entry is logged and skipped while the rest are kept.
 */
package com.valvifen.paycentre.main.financing.model;

import com.zentero.framework.QLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理财基础信息，用户购买状态 、条款
 */
public class CenFinancingInfo {

    public String totalVolume;
    public String yesterdayIncome;
    public String licaiUrl;
    // 常见问题地址
    public String problemUrl;
    public boolean bought;
    /**
     * Both lists are final and are filled only here, in the order the server sends them.
     */
    public final ArrayList<CenFinancingProduct> records = new ArrayList<CenFinancingProduct>();
    public final ArrayList<CenFinancingNotice> notices = new ArrayList<CenFinancingNotice>();

    public CenFinancingInfo(JSONObject json) throws JSONException {
        // Any value other than 1, such as 0 or 2, reads as not bought.
        bought = json.getInt("is_buy") == 1;
        totalVolume = json.optString("totle_vol");
        yesterdayIncome = json.optString("yestoday_income");
        licaiUrl = json.optString("licai_url");
        problemUrl = json.optString("problem_url");

        JSONArray volumesArray = json.optJSONArray("records");
        int length = volumesArray == null ? 0 : volumesArray.length();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject object = volumesArray.getJSONObject(i);
                records.add(new CenFinancingProduct(object));
            } catch (Exception e) {
                QLog.error("CenFinancingInfo", e);
            }
        }

        JSONArray noticesArray = json.optJSONArray("notice_list");
        length = noticesArray == null ? 0 : noticesArray.length();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject object = noticesArray.getJSONObject(i);
                notices.add(new CenFinancingNotice(object));
            } catch (Exception e) {
                QLog.error("CenFinancingInfo", e);
            }
        }
    }

}
