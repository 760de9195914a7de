/*
 * Handles one page of charge records for CenGameChargeRecordManager, writing directly into its
 * fields. The "orders" field is decoded, decompressed and parsed as a JSON array, and each entry
 * is appended to the manager's records. The stpos and stmon cursors are then stored, the listener
 * is told which page loaded, and the manager's page counter moves on.
 */
package com.valvifen.paycentre.main.gamecharge;

import android.text.TextUtils;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.zentero.framework.QLog;
import com.zentero.framework.util.CompressUtils;
import com.zentero.framework.util.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CenGameChargeRecordConnection extends CenBaseResponseHandler
{
   private int page;
   final CenGameChargeRecordManager manager;

   public CenGameChargeRecordConnection(CenGameChargeRecordManager manager, int p) {
      super(true);
      this.manager = manager;
      this.page = p;
   }

   @Override
   public final void onMessage(String status, String resultMessage) {
      // "9999" marks an expired session
      if(TextUtils.equals(status, "9999")) {
         this.manager.listener.onSessionExpired(this.page);
      } else {
         // Any other message status goes to the shared status handling with code 8, the same path
         // used for parse failures.
         this.handleStatus(8);
      }

   }

   @Override
   public final void onResult(boolean success, JSONObject result) {
      this.manager.page = this.page;
      // Page 0 is a refresh, so earlier records are cleared before decoding, and a failed refresh
      // therefore leaves the list empty.
      if(this.page == 0) {
         this.manager.records.clear();
      }
      
      String orders;
      JSONArray jsonArray;
      try {
         orders = new String(CompressUtils.decompress(EncodeUtils.decode(result.optString("orders"))));
         jsonArray = new JSONArray(orders);

         for(int i = 0; i < jsonArray.length(); ++i) {
            JSONObject item = jsonArray.optJSONObject(i);
            CenGameChargeRecordItem record = new CenGameChargeRecordItem(item);
            this.manager.records.add(record);
         }

         this.manager.stpos = result.optString("stpos");
         this.manager.stmon = result.optString("stmon");
         // The listener gets the page just loaded before the counter advances: loading page 0
         // reports 0 and leaves manager.page at 1.
         this.manager.listener.onPageLoaded(this.manager.page);
         ++this.manager.page;
      } catch (Exception e) {
          QLog.error("CenGameChargeRecordDataConnection", e);
          this.handleStatus(8);
      }


   }

   @Override
   public final void onFailure(int statusCode, String resultMessage) {
      this.manager.listener.onError(this.page, resultMessage);
   }
}
