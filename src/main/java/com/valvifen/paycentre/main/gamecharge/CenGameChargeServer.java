/*
 * Represents a game server, optionally with the user's role on it. It is built either from an
 * "id^name^role" string, which always attaches a role, or from JSON with sid and sname, which
 * attaches a role only when asked. The byte-marker constructors just delegate, and isValid
 * requires a non-empty id and name.
 */
package com.valvifen.paycentre.main.gamecharge;

import android.net.Uri;
import android.text.TextUtils;

import com.zentero.framework.util.AppUtils;

import org.json.JSONObject;

public final class CenGameChargeServer
{
   public String id;
   public String name;
   public CenGameChargeGameItem.CenGameChargeRoleItem role;
   public CenGameChargeGameItem gameItem;

   private CenGameChargeServer(String serverString) {
      super();
      String[] items = AppUtils.split(serverString, '^');
      // Any field count other than three leaves id and name null, so isValid returns false.
      if(items != null && items.length == 3) {
         this.id = items[0];
         this.name = Uri.decode(items[1]);
         CenGameChargeGameItem.CenGameChargeRoleItem roleItem = new CenGameChargeGameItem.CenGameChargeRoleItem(Uri.decode(items[2]));
         roleItem.server = this;
         this.role = roleItem;
      }
   }

   public CenGameChargeServer(String serverString, byte marker) {
      this(serverString);
   }

   private CenGameChargeServer(JSONObject serverObject, boolean withRole) {
      super();
      if(serverObject != null){
         this.id = serverObject.optString("sid");
         this.name = serverObject.optString("sname");
         if(withRole) {
            // optString returns "" for a missing role_name, and the role's null-only check accepts
            // "", so a role is still attached.
            String role = serverObject.optString("role_name");
            CenGameChargeGameItem.CenGameChargeRoleItem roleItem = new CenGameChargeGameItem.CenGameChargeRoleItem(role);
            roleItem.server = this;
            if(roleItem.isValid()) {
              this.role = roleItem;
            }
         }
      }
   }

   CenGameChargeServer(JSONObject serverObject, boolean withRole, byte marker) {
      this(serverObject, withRole);
   }

   public final boolean isValid() {
      return !TextUtils.isEmpty(this.id) && !TextUtils.isEmpty(this.name);
   }

}
