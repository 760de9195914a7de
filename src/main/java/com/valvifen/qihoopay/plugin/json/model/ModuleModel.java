/*
 * Base of each channel model, holding the needlogin flag read from JSON, or as the next string of
 * a Parcel.
 */
package com.valvifen.qihoopay.plugin.json.model;

import android.os.Parcel;

import org.json.JSONObject;

public class ModuleModel {

    public String needLogin;

    public ModuleModel(JSONObject o) {
        needLogin = o.optString("needlogin");
    }

    public ModuleModel(Parcel source) {
        needLogin = source.readString();
    }

}
