/*
 * Models a chargeable game parsed from a '^'-separated line, with its servers parsed from JSON.
 * Two nested types cover a history entry built from JSON with the user's roles, and a role bound
 * to a server. Servers and roles keep a back-link to the game that created them.
 */
package com.valvifen.paycentre.main.gamecharge;

import android.net.Uri;
import android.text.TextUtils;

import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CenGameChargeGameItem
{
   public String id;
   public String name;
   public CenGameChargeQueryType queryType;
   public String productName;
   public int rmbExchangeRate;
   public String packageName;
   public List servers;

   /**
    * Expects exactly six '^' fields: id, URL-decoded name, query type, URL-decoded product name,
    * integer exchange rate and URL-decoded package name. For example,
    * "7^Gold%20Age^1^Coins^10^pkg" gives id "7", name "Gold Age", QID and rate 10. Any other field
    * count leaves every field unset.
    */
   public CenGameChargeGameItem(String itemString) {
      super();
      if(!TextUtils.isEmpty(itemString)) {
        String[] items = AppUtils.split(itemString, '^');
        if(items.length == 6) {
          try {
            this.id = items[0];
            this.name = Uri.decode(items[1]);
            CenGameChargeQueryType type = TextUtils.equals(items[2], "1") ? 
            CenGameChargeQueryType.QID : CenGameChargeQueryType.DISTRICT_QID;
            this.queryType = type;
            this.productName = Uri.decode(items[3]);
            String exchangeRateStr = items[4];
            // A non-numeric rate throws here after id, name, type and product name are set; the
            // catch keeps them, so isValid can still pass with rate 0 and a null packageName.
            this.rmbExchangeRate = Integer.valueOf(exchangeRateStr);
            this.packageName = Uri.decode(items[5]);
          } catch (Exception e) {
            QLog.error("CenGameChargeGameItem", e);
          }
        }
      }
   }

   /**
    * A null or empty array leaves servers as it was (null on a fresh item, so hasServers stays
    * false). Otherwise a new list replaces it, keeping only servers with both id and name.
    */
   public final void parseServers(JSONArray jsonServers) {
      if(jsonServers != null && jsonServers.length() > 0) {
         this.servers = new ArrayList();
         for(int i = 0; i < jsonServers.length(); ++i) {
            JSONObject serverItem = jsonServers.optJSONObject(i);
            CenGameChargeServer server = new CenGameChargeServer(serverItem, false, (byte)0);
            server.gameItem = this;
            if(server.isValid()) {
               this.servers.add(server);
            }
         }
      }
   }

   public boolean isValid() {
      return !TextUtils.isEmpty(this.id) && !TextUtils.isEmpty(this.name);
   }

   public final boolean hasServers() {
      return this.servers != null && this.servers.size() > 0;
   }

   public static class CenGameChargeHistoryItem
     extends CenGameChargeGameItem
   {
     public List roles;

     public CenGameChargeHistoryItem(JSONObject obj) {
       // An empty string makes the parent constructor parse nothing, so every field comes from the
       // JSON below.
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

     /**
      * A history entry needs at least one valid role in addition to id and name.
      */
     @Override
     public final boolean isValid() {
       return (super.isValid()) && (this.roles != null) && (this.roles.size() > 0);
     }
   }

   public static class CenGameChargeRoleItem
   {
     public CenGameChargeServer server;
     public String roleName;

     public CenGameChargeRoleItem(String roleName)
     {
       this.roleName = roleName;
     }

     /**
      * Takes the role name from the third of three '^' fields in "user_info"; any other shape
      * leaves roleName null, which isValid rejects.
      */
     public CenGameChargeRoleItem(JSONObject obj) {
       if (obj != null) {
         String[] data = AppUtils.split(obj.optString("user_info"), '^');
         if ((data != null) && (data.length == 3)) {
           this.roleName = Uri.decode(data[2]);
         }
       }
     }

     /**
      * Only null is rejected, so an empty role name counts as valid.
      */
     public final boolean isValid() {
       return this.roleName != null;
     }
   }
}
