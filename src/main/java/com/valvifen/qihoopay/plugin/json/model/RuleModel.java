/*
 * Holds one input-field rule of a game card; field, type and desc are required and throw
 * JSONException when missing, while rule may be absent.
 */
package com.valvifen.qihoopay.plugin.json.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RuleModel {
    // 相关字段的字段
    public String field;
    // 字段类型
    public String type;
    // 验证规则
    public String rule;
    // 字段描述
    public String desc;

    public RuleModel(JSONObject json) throws JSONException {
        field = json.getString("field");
        type = json.getString("type");
        rule = json.optString("rule");
        desc = json.getString("desc");
    }

    @Override
    public String toString() {
        // Lists all four fields in one string, for logging.
        return "RuleModel [field=" + field + ", type=" + type + ", rule=" + rule + ", desc=" + desc
                + "]";
    }
}
