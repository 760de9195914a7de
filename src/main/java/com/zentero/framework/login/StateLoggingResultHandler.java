/*
 * Reports to a ResultCallBack whether a text reply carries errno "0", logging the received state
 * code and body along the way. handleStatus hands the state code and UserConnection.stateToMsg's
 * message to onError; handleSuccess passes the body to onTextReceived.
 */
package com.zentero.framework.login;

import com.zentero.framework.QLog;
import com.zentero.framework.http.handler.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class StateLoggingResultHandler extends TextResponseHandler
{
  final UserConnection connection;
  final UserConnection.ResultCallBack callback;

  StateLoggingResultHandler(UserConnection connection, UserConnection.ResultCallBack callback)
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
    onTextReceived(headers, (String)object);
  }

  @Override
  public final void onTextReceived(Header[] headers, String content)
  {
    QLog.debug("CenUserConnection", "content = " + content);
    // Default message used unless the reply has a non-empty errmsg.
    String errmsg = "获取数据错误";
    try
    {
      JSONObject json = new JSONObject(content);
      errmsg = json.optString("errmsg");
      if (errmsg.equals("")) {
          errmsg = "获取数据错误";
      }
      // errno is compared as text; a missing errno throws JSONException and, like bad JSON, ends
      // in the code 11 error below.
      if (json.getString("errno").equals("0")){
        this.callback.onSucess();
        return;
      }
    }
    catch (JSONException e) {
        QLog.error("CenUserConnection", "JSONException", e);
    }
    this.callback.onError(11, errmsg);
  }
}
