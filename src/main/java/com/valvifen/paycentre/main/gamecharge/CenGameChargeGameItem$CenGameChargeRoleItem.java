package com.valvifen.paycentre.main.gamecharge;

import android.net.Uri;

import com.zentero.framework.util.AppUtils;

import org.json.JSONObject;

public class CenGameChargeGameItem$CenGameChargeRoleItem
{
  public CenGameChargeServer server;
  public String roleName;

  public CenGameChargeGameItem$CenGameChargeRoleItem(String roleName)
  {
    this.roleName = roleName;
  }

  /**
   * Expects "user_info" as three '^'-separated fields and takes the role name from the third; any
   * other count leaves roleName null.
   */
  public CenGameChargeGameItem$CenGameChargeRoleItem(JSONObject obj) {
    if (obj != null) {
      String[] data = AppUtils.split(obj.optString("user_info"), '^');
      if ((data != null) && (data.length == 3)) {
        this.roleName = Uri.decode(data[2]);
      }
    }
  }

  /**
   * Only null counts as invalid; an empty name passes.
   */
  public final boolean isValid() {
    return this.roleName != null;
  }
}
