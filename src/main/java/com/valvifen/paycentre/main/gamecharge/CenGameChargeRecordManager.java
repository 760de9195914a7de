/*
 * Owns the charge record list and paging state that CenGameChargeRecordConnection fills in as
 * responses arrive. loadRecords cancels any request in flight and always asks for page 0, so it
 * works as a refresh. Results and errors come back through the listener.
 */
package com.valvifen.paycentre.main.gamecharge;

import android.content.Context;
import android.net.Uri;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public final class CenGameChargeRecordManager
{
  public Context context;
  public List records = new ArrayList();
  public String stpos;
  public String stmon;
  public int page;
  CenGameChargeRecordListener listener;
  private RequestHandle connection;

  public CenGameChargeRecordManager(Context context, CenGameChargeRecordListener listener)
  {
    this.context = context;
    this.listener = listener;
  }

  /**
   * Asks for successful game-recharge orders, 20 per request, with the current user's qid and
   * URL-decoded cookies.
   */
  public static RequestParams buildParams()
  {
    RequestParams params = new RequestParams();
    params.addParam("timestamp", "" + System.currentTimeMillis());
    params.addParam("from", "MOBILEAPP");
    params.addParam("service_name", "GAMERECHARGE");
    params.addParam("status", "S");
    params.addParam("num", "20");
    params.addParam("qid", CenApplication.getUserInfo().mQid);
    params.addParam("tcookie", Uri.decode(CenApplication.getUserInfo().mTCookie));
    params.addParam("qcookie", Uri.decode(CenApplication.getUserInfo().mQCookie));
    params.addParam("sign_type", "MD5");
    return params;
  }

  public final void loadRecords() {
    // Cancelling first means the older request is asked to stop before connection is replaced by
    // the new one.
    cancelRequest();
    RequestParams params = buildParams();
    this.connection = (RequestHandle) new CenGameChargeHttpClient(this.context).post(ApiUrls.transQueryUrl, params, 
      new CenGameChargeRecordConnection(this, 0));
  }

  public void cancelRequest() {
    // Skips the call when there is no request yet or it is already cancelled.
    if ((this.connection != null) && (!this.connection.isCancelled()))
      this.connection.cancel();
  }
}
