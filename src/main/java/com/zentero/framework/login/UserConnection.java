package com.zentero.framework.login;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zentero.framework.QLog;
import com.zentero.framework.http.AsyncHttpClient;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.http.ResponseHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Passport requests: log in, register, SMS codes, binding a mobile, and the web pages that take
 * the login along. Replies arrive on the main thread through the callbacks.
 */
public class UserConnection
{
    private static String baseUrl;
    private final Context context;

    public UserConnection(Context context)
    {
        this.context = context;
    }

    /**
     * The passport server, set once by the app from its server setting.
     */
    public static void setBaseUrl(String url)
    {
        baseUrl = url;
    }

    public void login(String account, String password, LoginCallBack callback)
    {
        RequestParams params = new RequestParams();
        params.addParam("account", account);
        params.addParam("password", password);
        post("/passport/login", null, params, new UserLoginResponseHandler(this, callback, account));
    }

    public void register(String mobile, String password, String smsCode, LoginCallBack callback)
    {
        RequestParams params = new RequestParams();
        params.addParam("mobile", mobile);
        params.addParam("password", password);
        params.addParam("smscode", smsCode);
        post("/passport/register", null, params, new DataLoginResponseHandler(this, callback, mobile));
    }

    /**
     * Succeeds while the account is still free to register or to bind.
     */
    public void checkAccountExist(String account, ResultCallBack callback)
    {
        RequestParams params = new RequestParams();
        params.addParam("account", account);
        post("/passport/checkAccount", null, params, new PlainResultHandler(this, callback));
    }

    public void sendSmsCode(String mobile, ResultCallBack callback)
    {
        RequestParams params = new RequestParams();
        params.addParam("mobile", mobile);
        post("/passport/sendSmsCode", null, params, new LoggedResultHandler(this, callback));
    }

    /**
     * The login's cookies say whose account the mobile is bound to.
     */
    public void bindPhone(String mobile, LoginInfo info, String smsCode, ResultCallBack callback)
    {
        Map headers = new HashMap();
        headers.put("Cookie", "Q=" + info.qCookie + "; T=" + info.tCookie);
        RequestParams params = new RequestParams();
        params.addParam("qid", info.qid);
        params.addParam("mobile", mobile);
        params.addParam("smscode", smsCode);
        post("/passport/bindMobile", headers, params, new StateLoggingResultHandler(this, callback));
    }

    /**
     * A page that logs the web session in with rd, then goes on to target.
     */
    public String getWapLoginJumpUrl(String target, String rd)
    {
        return baseUrl + "/passport/wap/jump?rd=" + Uri.encode(rd) + "&target=" + Uri.encode(target);
    }

    /**
     * The mailbox verification page, opened logged in.
     */
    public String buildMailboxUrl(String mailbox, String rd)
    {
        return getWapLoginJumpUrl(baseUrl + "/passport/wap/verifyMailbox?mailbox=" + Uri.encode(mailbox), rd);
    }

    public String stateToMsg(int state)
    {
        switch (state)
        {
            case -1:
                return "网络任务已经被取消";
            case 2:
                return "网络数据读写异常";
            case 3:
                return "网络连接超时";
            case 4:
                return "网络异常，请切换到net接入点重试";
            case 5:
                return "网络未知错误";
            case 6:
                return "安全验证未通过，请检查手机时间是否正确，网络接入点是否为net";
            case 7:
                return "网络环境异常，请检查网络";
            case 8:
                return "服务器返回异常";
            default:
                return "网络错误，获取数据失败";
        }
    }

    private void post(String path, Map headers, RequestParams params, ResponseHandler handler)
    {
        if (TextUtils.isEmpty(baseUrl))
        {
            QLog.error("CenUserConnection", "no passport server set");
            handler.handleStatus(5);
            return;
        }
        new AsyncHttpClient(context).post(baseUrl + path, headers, params, handler);
    }

    public interface LoginCallBack
    {
        void onSucess(LoginInfo info);

        void onError(int code, String msg);
    }

    public interface ResultCallBack
    {
        void onSucess();

        void onError(int code, String msg);
    }
}
