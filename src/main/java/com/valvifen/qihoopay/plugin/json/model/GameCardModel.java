/*
 * Parses one game card: its code, amount choices, descriptions and the rules for its input fields;
 * any missing required key or bad rule throws JSONException.
 */
package com.valvifen.qihoopay.plugin.json.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameCardModel {
    public String bankCode;

    public String[] amtList;

    public String desc;

    public String descMore;
    
    public RuleModel[] rules;

    public GameCardModel(JSONObject json) throws JSONException {
        bankCode = json.getString("bank_code");
        // The amounts come as one comma-separated string, so "10,30,50" gives three entries.
        amtList = json.getString("amt_list").split(",");
        desc = json.getString("desc");
        descMore = json.optString("desc_more");
        JSONArray rulesArr = json.getJSONArray("rules");
        if (rulesArr != null) {
            int len = rulesArr.length();
            rules = new RuleModel[len];
            for (int i = 0; i < len; i++) {
                rules[i] = new RuleModel(rulesArr.getJSONObject(i));
            }
        }
    }
}
