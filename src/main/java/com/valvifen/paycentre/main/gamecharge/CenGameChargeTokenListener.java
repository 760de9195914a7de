/*
 * Receives the decrypted token and its key from CenGameChargeTokenConnection, or the failure
 * message.
 */
package com.valvifen.paycentre.main.gamecharge;

public interface CenGameChargeTokenListener
{
  void onToken(String token, String secKey);
  void onError(String message);
}
