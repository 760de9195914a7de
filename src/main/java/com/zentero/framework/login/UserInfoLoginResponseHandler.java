/*
 * Builds a LoginInfo from a login reply and hands it to a LoginCallBack. handleStatus sends a
 * state code with UserConnection.stateToMsg's message to onError. handleSuccess passes the body to
 * onTextReceived, which on errno "0" collects the T and Q cookies from Set-Cookie headers plus qid
 * and rd under data. No logName is set on this LoginInfo. Bad JSON or another errno ends in
 * onError with code 11.
 */
package com.zentero.framework.login;

import com.zentero.framework.QLog;
import com.zentero.framework.http.handler.TextResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoLoginResponseHandler extends TextResponseHandler
{
  final UserConnection connection;
  final UserConnection.LoginCallBack callback;

  UserInfoLoginResponseHandler(UserConnection connection, UserConnection.LoginCallBack callback)
  {
    this.connection = connection;
    this.callback = callback;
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
    // Replaced by the reply's errmsg when that is non-empty, and kept for a body that is not JSON.
    String errmsg = "获取数据错误";
    try
    {
        JSONObject json = new JSONObject(content);
        errmsg = json.optString("errmsg");
        if (errmsg.equals("")) {
            errmsg = "获取数据错误";
        }
        if (json.getString("errno").equals("0")){
          for (int i = 0; i < headers.length; i++)
          {
              Header header = headers[i];
              String headerName = header.getName();
              String headerValue = header.getValue();
              QLog.debug("CenUserConnection", "headers.name = " + headerName);
              QLog.debug("CenUserConnection", "headers.value = " + (headerName.toLowerCase().equals("set-cookie") ? "<hidden>" : headerValue));
              // Matched case-insensitively. "T=" anywhere selects the T cookie, else "Q=" the Q
              // cookie, up to the next ';' or the end. A repeat of the same kind replaces the earlier
              // value.
              if (headerName.toLowerCase().equals("set-cookie"))
              {
                  // With "Q=abc; T=def", tStart is 7 and no ';' follows, so tCookie becomes "def"
                  // and the Q cookie in that header is skipped.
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
          // data must exist or getJSONObject throws, giving code 11 after the cookies were read;
          // qid and rd use optString, so an absent one becomes an empty string.
          JSONObject data = json.getJSONObject("data");
          String _qid = data.optString("qid");
          String _rd = data.optString("rd");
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
