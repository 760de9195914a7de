/*
 * Parses a channel config with a required bank_code, optional channel and description texts, and a
 * list of amount choices.
 */
package com.valvifen.qihoopay.plugin.json.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MPCARDModel extends ModuleModel {
    public String bankCode;
    
    public String channelType;
    
    public String desc;
    
    public String descMore;
    
    /**
     * 金额列表
     */
    public String[] amtList;

    public MPCARDModel(JSONObject json) throws JSONException {
        super(json);
        
        bankCode = json.getString("bank_code");
        channelType = json.optString("channel_type");
        desc = json.optString("desc", "");
        descMore = json.optString("desc_more");

        // The choices come comma-separated, so "10,20" gives two entries.
        amtList = json.optString("amt_list").split(",");
    }
}
