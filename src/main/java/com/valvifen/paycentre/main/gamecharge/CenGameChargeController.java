/*
 * Holds the game-charge screen state: the parsed game list, the history records, the owning
 * activity and the current request. buildParams gathers the common request fields from the
 * logged-in user. requestGameItems posts them to the game query URL through
 * CenGameChargeHttpClient, which adds client fields and a signature before sending.
 */
package com.valvifen.paycentre.main.gamecharge;

import android.net.Uri;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;

public final class CenGameChargeController
{
  public CenGameChargeGameList gameList;
  public HistoryList gameItem;
  public CenRootActivity activity;
  public RequestHandle connection;

  public CenGameChargeController(CenRootActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Reads the user info on every call, so the qid and cookies reflect the current login; the
   * cookies are URL-decoded before they are added.
   */
  public static RequestParams buildParams() {
    RequestParams params = new RequestParams();
    params.addParam("timestamp", "" + System.currentTimeMillis());
    params.addParam("from", "MOBILEAPP");
    params.addParam("qid", CenApplication.getUserInfo().mQid);
    params.addParam("tcookie", Uri.decode(CenApplication.getUserInfo().mTCookie));
    params.addParam("qcookie", Uri.decode(CenApplication.getUserInfo().mQCookie));
    params.addParam("sign_type", "MD5");
    return params;
  }

  public final void requestGameItems(CenGameChargeBaseConnection connection) {
    RequestParams params = buildParams();
    new CenGameChargeHttpClient(this.activity).post(ApiUrls.gameQueryUrl, 
      params, connection);
  }

  /**
   * True only when gameItem is set and its hasRecords() reports true.
   */
  public final boolean hasGameItem()
  {
    return (this.gameItem != null) && (this.gameItem.hasRecords());
  }

  /**
   * False when no list has been parsed or when parsing kept no valid games.
   */
  public final boolean hasGameList() {
    return (this.gameList != null) && (this.gameList.hasItems());
  }
}
