package com.valvifen.paycentre.main.gamecharge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The games the user charged before, each with the roles already used on its servers.
 */
public final class HistoryList
{
   public List items = new ArrayList();

   /**
    * Keeps only the valid history entries; a null array gives an empty list.
    */
   public HistoryList(JSONArray records) {
      if(records != null) {
         for(int i = 0; i < records.length(); ++i) {
            CenGameChargeGameItem.CenGameChargeHistoryItem item = new CenGameChargeGameItem.CenGameChargeHistoryItem(records.optJSONObject(i));
            if(item.isValid()) {
               this.items.add(item);
            }
         }
      }
   }

   public final boolean hasRecords() {
      return this.items.size() > 0;
   }
}
