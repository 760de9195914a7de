/*
 * Parses the SMS pay channel config; SmsPayClickListener matches supportImsi against each SIM's
 * IMSI and passes supportOper to the SIM chooser. Only channel_type may be absent; any other
 * missing key throws.
 */
package com.valvifen.qihoopay.plugin.json.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LCSMSModel extends ModuleModel{
    public String bankCode;
    
    public String channelType;

    public String busAmount;
    
    public String supportImsi;
    
    public String supportOper;
    
    public LCSMSModel(JSONObject o) throws JSONException {
        super(o);
        bankCode = o.getString("bank_code");
        channelType = o.optString("channel_type");
        busAmount = o.getString("bus_amount");
        supportImsi = o.getString("support_imsi");
        supportOper = o.getString("support_oper");
    }
}
