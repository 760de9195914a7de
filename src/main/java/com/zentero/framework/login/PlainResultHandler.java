/*
 * Parses a text reply and tells a ResultCallBack whether errno was "0", with no data passed on
 * success. A state code from handleStatus goes to onError together with
 * UserConnection.stateToMsg's text, and handleSuccess casts the body to String for onTextReceived.
 */
package com.zentero.framework.login;

import com.zentero.framework.QLog;
import com.zentero.framework.http.handler.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class PlainResultHandler extends TextResponseHandler
{
  final UserConnection connection;
  final UserConnection.ResultCallBack callback;

  PlainResultHandler(UserConnection connection, UserConnection.ResultCallBack callback)
  {
    this.connection = connection;
    this.callback = callback;
  }

  @Override
  public final void handleStatus(int stateCode)
  {
    QLog.debug("CenUserConnection", "stateCode = " + stateCode);
    this.callback.onError(stateCode, this.connection.stateToMsg(stateCode));
  }

  @Override
  public final void handleSuccess(Header[] headers, Object object)
  {
    this.onTextReceived(headers, (String)object);
  }

  @Override
  public final void onTextReceived(Header[] headers, String content)
  {
    QLog.debug("CenUserConnection", "content = " + content);
    String errmsg = "获取数据错误";
    try
    {
      JSONObject json = new JSONObject(content);
      // optString gives an empty string for a missing errmsg, which the next check swaps for the
      // default.
      errmsg = json.optString("errmsg");
      if (errmsg.equals("")) {
          errmsg = "获取数据错误";
      }
      if (json.getString("errno").equals("0")){
        this.callback.onSucess();
        return;
      }
    }
    catch (JSONException e) {
        QLog.error("CenUserConnection", "JSONException", e);
    }
    // Every failure path, JSON or errno, lands here with code 11.
    this.callback.onError(11, errmsg);
  }
}
