/*
 * Turns the text reply of a login request into a LoginInfo for a LoginCallBack. handleStatus
 * passes a state code to onError with the text from UserConnection.stateToMsg, while handleSuccess
 * sends the body to onTextReceived. Only errno "0" succeeds: the T and Q cookies come from
 * Set-Cookie headers, the qid from data, and the logName from construction. A JSONException or
 * other errno ends in onError with code 11.
 */
package com.zentero.framework.login;

import com.zentero.framework.QLog;
import com.zentero.framework.http.handler.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class DataLoginResponseHandler extends TextResponseHandler
{
  final UserConnection connection;
  final UserConnection.LoginCallBack callback;
  final String logName;

  DataLoginResponseHandler(UserConnection connection, UserConnection.LoginCallBack callback, String logName)
  {
    this.connection = connection;
    this.callback = callback;
    this.logName = logName;
  }

  @Override
  public final void handleStatus(int stateCode)
  {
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
    LoginInfo info = new LoginInfo();
    info.logName = this.logName;
    // The default message stays when the body is not JSON; a missing or empty errmsg also falls
    // back to it.
    String errmsg = "获取数据错误";
    try
    {
      JSONObject json = new JSONObject(content);
      errmsg = json.optString("errmsg");
      if (errmsg.equals("")) {
          errmsg = "获取数据错误";
      }
      if (json.getString("errno").equals("0"))
      {
        for (int i = 0; i < headers.length; i++)
        {
          Header header = headers[i];
          String headerName = header.getName();
          String headerValue = header.getValue();
          QLog.debug("CenUserConnection", "headers.name = " + headerName);
          // Set-Cookie values are masked in the log; other headers are logged as sent.
          QLog.debug("CenUserConnection", "headers.value = " + (headerName.toLowerCase().equals("set-cookie") ? "<hidden>" : headerValue));
          // Matched case-insensitively. "T=" anywhere selects the T cookie, else "Q=" the Q cookie.
          // The value runs up to the next ';' or the end, so "Q=xyz; path=/" gives "xyz".
          if (headerName.toLowerCase().equals("set-cookie"))
          {
            // T is checked first, so "Q=abc; T=def" yields only the T cookie: tStart is 7 and,
            // with no later ';', the value is "def".
            int tStart = headerValue.indexOf("T=");
            if (tStart >= 0)
            {
              int tEnd = headerValue.indexOf(";", tStart);
              info.tCookie = headerValue.substring(tStart + 2, (tEnd < 0) ? headerValue.length() : tEnd);
              QLog.debug("CenUserConnection", "--------tCookie received");
            }
            else if (headerValue.indexOf("Q=") >= 0)
            {
              int qStart = headerValue.indexOf("Q=");
              int qEnd = headerValue.indexOf(";", qStart);
              info.qCookie = headerValue.substring(qStart + 2, (qEnd < 0) ? headerValue.length() : qEnd);
              QLog.debug("CenUserConnection", "--------qCookie received");
            }
          }
        }
          // getString throws if data or qid is absent, so such a reply reports code 11 even though
          // the cookies were already read.
          JSONObject data = json.getJSONObject("data");
          String _qid = data.getString("qid");
          info.qid = _qid;
          this.callback.onSucess(info);
          return;
      }
    }
    catch (JSONException e) {
        QLog.error("CenUserConnection", "JSONException", e);
    }
    this.callback.onError(11, errmsg);
  }
}
