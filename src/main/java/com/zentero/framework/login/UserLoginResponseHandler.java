/*
 * Turns a login reply into a LoginInfo for a LoginCallBack, tagged with the logName given at
 * construction. handleStatus sends a state code and UserConnection.stateToMsg's message to
 * onError; handleSuccess casts the body to String and calls onTextReceived. Only errno "0" leads
 * to onSucess, after the Set-Cookie headers yield the T and Q cookies and the user object yields
 * qid and rd. Bad JSON, a missing user object or another errno ends in onError with code 11.
 */
package com.zentero.framework.login;

import com.zentero.framework.QLog;
import com.zentero.framework.http.handler.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class UserLoginResponseHandler extends TextResponseHandler
{
  final UserConnection connection;
  final UserConnection.LoginCallBack callback;
  final String logName;

  UserLoginResponseHandler(UserConnection connection, UserConnection.LoginCallBack callback, String logName)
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
    onTextReceived(headers, (String)object);
  }

  @Override
  public final void onTextReceived(Header[] headers, String content)
  {
    QLog.debug("CenUserConnection", "content = " + content);
    LoginInfo info = new LoginInfo();
    info.logName = this.logName;
    // Stays the message unless the reply parses and has a non-empty errmsg.
    String errmsg = "获取数据错误";
    try
    {
      JSONObject json = new JSONObject(content);
      errmsg = json.optString("errmsg");
      if (errmsg.equals(""))
      {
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
          // Set-Cookie values are replaced by a placeholder in the log; other header values are
          // logged.
          QLog.debug("CenUserConnection", "headers.value = " + (headerName.toLowerCase().equals("set-cookie") ? "<hidden>" : headerValue));
          // Header names match case-insensitively. A value containing "T=" anywhere gives the T
          // cookie, else one with "Q=" the Q cookie. For example, "T=abc; path=/" gives "abc". A
          // later header of the same kind overwrites an earlier one.
          if (headerName.toLowerCase().equals("set-cookie"))
          {
            // T wins within one header: "Q=abc; T=def" sets only tCookie, to "def".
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
        // qid and rd come from user, not data; optString turns an absent key into an empty string,
        // while a missing user object throws.
        JSONObject user = json.getJSONObject("user");
        String _qid = user.optString("qid");
        String _rd = user.optString("rd");
        info.qid = _qid;
        info.rd = _rd;
        this.callback.onSucess(info);
        return;
      }
    }
    catch (JSONException e)
    {
      QLog.error("CenUserConnection", "JSONException", e);
    }
    this.callback.onError(11, errmsg);
  }
}
