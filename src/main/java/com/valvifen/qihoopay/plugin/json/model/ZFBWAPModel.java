/*
 * Reads another channel config with a mandatory bank_code and an optional channel_type, plus the
 * inherited needlogin flag.
 */
package com.valvifen.qihoopay.plugin.json.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ZFBWAPModel extends ModuleModel {
    public String bankCode;
    
    public String channelType;
    
    public ZFBWAPModel(JSONObject o) throws JSONException {
        super(o);
        bankCode = o.getString("bank_code");
        channelType = o.optString("channel_type");
    }
}
