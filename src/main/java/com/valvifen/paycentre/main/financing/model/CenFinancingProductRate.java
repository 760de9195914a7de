/*
 * Holds one day's displayed rate figures as strings copied from JSON; the constructor throws
 * JSONException if week_rate, date or ten_thousand_income is missing.
 */
package com.valvifen.paycentre.main.financing.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台展示的每日收益模型
 */
public class CenFinancingProductRate {

    public String weekRate;

    /**
     * 日期
     */
    public String date;

    /**
     * 万元收益
     */
    public String tenThousandIncome;

    public CenFinancingProductRate(JSONObject json) throws JSONException {
        weekRate = json.getString("week_rate");
        date = json.getString("date");
        tenThousandIncome = json.getString("ten_thousand_income");
    }

}
