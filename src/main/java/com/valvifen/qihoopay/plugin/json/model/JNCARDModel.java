/*
 * Reads a channel config whose bank_code is required and whose channel_type is optional, on top of
 * the needlogin flag the base class reads.
 */
package com.valvifen.qihoopay.plugin.json.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JNCARDModel extends ModuleModel {
    public String bankCode;
    
    public String channelType;
    
    public JNCARDModel(JSONObject json) throws JSONException {
        super(json);
        
        bankCode = json.getString("bank_code");
        channelType = json.optString("channel_type");
    }

}
