package com.valvifen.paycentre.main.gamecharge;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Game item built from a history JSON object, carrying the roles the user already has on each
 * server.
 */
public class CenGameChargeGameItem$CenGameChargeHistoryItem
  extends CenGameChargeGameItem
{
  public List roles;

  public CenGameChargeGameItem$CenGameChargeHistoryItem(JSONObject obj) {
    // An empty string skips the parent's '^' parsing, so every field comes from the JSON object
    // below.
    super("");
    if (obj != null) {
      this.id = obj.optString("id");
      this.name = obj.optString("name");
      CenGameChargeQueryType type = TextUtils.equals(obj.optString("query_type"), "1") ? CenGameChargeQueryType.QID : CenGameChargeQueryType.DISTRICT_QID;
      this.queryType = type;
      this.productName = obj.optString("product_name");
      this.rmbExchangeRate = obj.optInt("rmb_excharge_rate");
      this.packageName = obj.optString("package_name");
      JSONArray roleItems = obj.optJSONArray("data");
      // roles is a list whenever obj is non-null; with no valid entries it stays empty and isValid
      // returns false.
      this.roles = new ArrayList();
      if ((roleItems != null) && (roleItems.length() > 0)) {
        for (int i = 0; i < roleItems.length(); ++i) {
          JSONObject roleItem = roleItems.optJSONObject(i);
          CenGameChargeServer role = new CenGameChargeServer(roleItem, true, (byte)0);
          role.gameItem = this;
          if (role.isValid()) {
            this.roles.add(role);
          }
        }
      }
    }
  }

  @Override
  public final boolean isValid() {
    return (super.isValid()) && (this.roles != null) && (this.roles.size() > 0);
  }
}
