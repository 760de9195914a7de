/*
 * Holds one charge order read from JSON. Missing keys become empty strings through optString, and
 * a null object leaves every field null and success false.
 */
package com.valvifen.paycentre.main.gamecharge;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class CenGameChargeRecordItem
  implements Serializable
{
  public String orderId;
  public String description;
  public String amount;
  public String orderTime;
  public boolean success;
  public String remark;
  public String payType;

  public CenGameChargeRecordItem(JSONObject obj)
  {
    if (obj != null) {
      this.orderId = obj.optString("order_id");
      this.description = obj.optString("desc");
      this.amount = obj.optString("amount");
      this.orderTime = obj.optString("order_time");
      // Only the status "S" counts as success; any other value, including a missing one, gives
      // false.
      this.success = TextUtils.equals(obj.optString("order_status"), "S");
      this.remark = obj.optString("remark");
      this.payType = obj.optString("pay_type");
    }
  }
}
