/*
 * Callbacks from CenGameChargeRecordConnection, each given the page index of the request that
 * finished.
 */
package com.valvifen.paycentre.main.gamecharge;

public interface CenGameChargeRecordListener
{
  void onPageLoaded(int page);

  void onError(int page, String resultMessage);

  void onSessionExpired(int page);
}
