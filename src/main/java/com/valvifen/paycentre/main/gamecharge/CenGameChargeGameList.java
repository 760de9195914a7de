/*
 * Parses a '|'-separated list of game lines into CenGameChargeGameItem objects, dropping any
 * without id and name. An empty input leaves items null, and input whose entries are all invalid
 * gives an empty list; hasItems is false in both cases.
 */
package com.valvifen.paycentre.main.gamecharge;

import android.text.TextUtils;

import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class CenGameChargeGameList
{
   public List items;

   public CenGameChargeGameList(String s) {
	      super();
	      if(!TextUtils.isEmpty(s)) {
	        String[] items = AppUtils.split(s, '|');
	        this.items = new ArrayList();
	        if(items != null && items.length > 0) {
	          int count = items.length;

	          for(int index = 0; index < count; ++index) {
	            String item = items[index];
	            CenGameChargeGameItem gameItem = new CenGameChargeGameItem(item);
	            if(gameItem.isValid()) {
	              this.items.add(gameItem);
	            }
	          }
	        }
	      }
	   }

   public final boolean hasItems() {
      return this.items != null && this.items.size() > 0;
   }
   
}
