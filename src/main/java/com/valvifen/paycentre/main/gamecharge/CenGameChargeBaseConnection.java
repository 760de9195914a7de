/*
 * Base response handler for game-charge requests; it signs a parameter string by appending the
 * shared signKey and taking the MD5 of the result.
 */
package com.valvifen.paycentre.main.gamecharge;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.zentero.framework.MD5;

public class CenGameChargeBaseConnection extends CenBaseResponseHandler
{

   public CenGameChargeBaseConnection() {
      super(false);
   }

   public CenGameChargeBaseConnection(boolean option) {
      super(option);
   }

   @Override
   protected final String signParams(String params) {
      return MD5.getMD5(params + CenGameChargeHttpClient.signKey);
   }

}
