/*
 * Parses another SMS-style channel config; bank_code, bus_amount and support_oper are required and
 * throw JSONException when absent, while channel_type and desc fall back to empty strings.
 */
package com.valvifen.qihoopay.plugin.json.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OTSMSModel extends ModuleModel {
    public String bankCode;
    
    public String channelType;
    
    public String desc;
    
    public String busAmount;
    
    public String supportOper;
    
    public OTSMSModel(JSONObject o) throws JSONException {
        super(o);

        this.bankCode = o.getString("bank_code");
        this.channelType = o.optString("channel_type");
        this.desc = o.optString("desc", "");
        this.busAmount = o.getString("bus_amount");
        this.supportOper = o.getString("support_oper");
    }
}
