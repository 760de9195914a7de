/*
 * JSON response handler that checks a response signature while parsing, then dispatches on
 * result_code and the response headers. parseJsonObject rebuilds a sorted key=value string from
 * the "record" object without its sign field, signs it with signParams and throws
 * SignMismatchException when the signatures differ. onJsonReceived reads the user_state and
 * user_key headers and handles the login and message result codes itself. It then stores a new
 * user key and either sends a captcha request first or runs the success or failure runnable.
 * Subclasses override onResult, onMessage and onFailure, which do nothing here.
 */
package com.valvifen.paycentre;

import android.content.Context;
import android.text.TextUtils;

import com.valvifen.paycentre.main.common.CenUtil;
import com.valvifen.paycentre.main.user.CaptchaRequester;
import com.zentero.framework.QLog;
import com.zentero.framework.http.ExceptionRegistry;
import com.zentero.framework.http.handler.JSONObjectResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class CenBaseResponseHandler extends JSONObjectResponseHandler {
    /**
     * Set by CenBaseHttpRequest before sending. It is needed for the captcha retry and for
     * notifyChanged, and the retry is skipped while it is null.
     */
    public Context context;
    /**
     * When true, a "Y" user_state header sends a captcha request before any result callback runs.
     */
    public boolean     retryOnAuthError;

    /**
     * When true, ErrorRunnable reports failures through onMessage with the raw result code instead
     * of onFailure(102, ...).
     */
    boolean               detailedCallback;

    public CenBaseResponseHandler() {
        this(false);
    }

    public CenBaseResponseHandler(boolean detailedCallback) {
        this.retryOnAuthError = true;
        this.detailedCallback = detailedCallback;
    }

    /**
     * The boolean passed here is the user_state header flag that ResultRunnable carries, not
     * whether result_code was 0000.
     */
    public void onResult(boolean isFromHuoErrCode, JSONObject response) {
    }

    public void onMessage(String resultCode, String resultMessage) {
    }

    public void onFailure(int statusCode, String errorMessage) {
    }

    /**
     * The parsed result comes from parseResponse, which returns the JSONObject from
     * parseJsonObject, so the cast holds.
     */
    @Override
    public final void handleSuccess(Header[] headers, Object result) {
        this.onJsonReceived(headers, (JSONObject)result);
    }

    @Override
    public final void onJsonReceived(Header[] headers, JSONObject result) {
        String isFromHuoErrCode = null;
        String key = null;

        // If a header name appears more than once, the last value wins.
        for(Header header : headers) {
            if("user_state".equalsIgnoreCase(header.getName())) {
                isFromHuoErrCode = header.getValue();
            }

            if("user_key".equalsIgnoreCase(header.getName())) {
                key = header.getValue();
            }
        }

        QLog.info("CenBaseResponseHandler", result.toString());
        final String resultCode = result.optString("result_code");
        final String message = result.optString("result_msg");
        final boolean userStateFlag = isYesFlag(isFromHuoErrCode);
        // -1017 and 1008 show the not-logged-in message, and -1047 and 2005 show the server's
        // result_msg. Neither case calls any subclass callback.
        if(!"-1017".equals(resultCode) && !"1008".equals(resultCode)) {
            if(!"-1047".equals(resultCode) && !"2005".equals(resultCode)) {
                // The user key from the header is stored and announced only when user_state is not
                // Y.
                if(!userStateFlag && !TextUtils.isEmpty(key)) {
                    CenApplication.getUserInfo().mUserSecKey = key;
                    CenApplication.getUserInfo().notifyChanged(context);
                }

                Runnable successRunnable = new ResultRunnable(this, userStateFlag, result);
                Runnable failureRunnable = new ErrorRunnable(this, result, userStateFlag, resultCode);
                // When user_state is Y, retry is enabled and a context is set, both runnables wait
                // for the CaptchaRequester outcome. Otherwise result code 0000 calls onResult and
                // any other code takes the failure path.
                if(userStateFlag && this.retryOnAuthError && context != null) {
                    CaptchaRequester requester = new CaptchaRequester(context);
                    requester.sendCaptcha(new LoginResultListener(this, resultCode, successRunnable, failureRunnable));
                } else if(TextUtils.equals(resultCode, "0000")) {
                    successRunnable.run();
                } else {
                    failureRunnable.run();
                }
            } else {
                CenRootActivity.showErrorMessage(message);
            }
        } else {
            CenRootActivity.showErrorMessage(R.string.cen_nologin);
        }

    }

    /**
     * True only for a non-empty value equal to "Y" ignoring case. Null gives false.
     */
    protected static boolean isYesFlag(String value) {
        return !TextUtils.isEmpty(value) && value.equalsIgnoreCase("Y");
    }

    @Override
    public final JSONObject parseJsonObject(Header[] headers, HttpEntity httpEntity) {
        try {
            JSONObject response = super.parseJsonObject(headers, httpEntity);
            if(response != null) {
                QLog.info("CenBaseResponseHandler", response.toString());
                JSONObject recordJSON = response.optJSONObject("record");
                if(recordJSON != null) {
                    LinkedHashMap params = new LinkedHashMap();
                    Iterator recordJSONKeys = recordJSON.keys();

                    while(recordJSONKeys.hasNext()) {
                        String recordKey = (String)recordJSONKeys.next();
                        String recordValue = recordJSON.optString(recordKey);
                        // The sign field itself is left out of the string being signed.
                        if(!TextUtils.equals(recordKey, "sign")) {
                            params.put(recordKey, recordValue);
                        }
                    }

                    // Example: the record {b:"2", a:"1", sign:s} gives "a=1&b=2", and s must equal
                    // signParams of that string. An empty s, or any other s, throws.
                    ArrayList keyList = new ArrayList(params.keySet());
                    Collections.sort(keyList);
                    StringBuilder sb = new StringBuilder();

                    for(int index = 0; index < keyList.size(); ++index) {
                        String key = (String)keyList.get(index);
                        String value = (String)params.get(key);
                        sb.append(key).append('=').append(value);
                        if(index != keyList.size() - 1) {
                            sb.append('&');
                        }
                    }

                    String expectedSign = this.signParams(sb.toString());
                    String receivedSign = recordJSON.optString("sign");
                    if(TextUtils.isEmpty(receivedSign) || !TextUtils.equals(receivedSign, expectedSign)) {
                        throw new SignMismatchException();
                    }
                }
            }

            return response;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object parseResponse(Header[] headers, HttpEntity httpEntity) {
        return parseJsonObject(headers, httpEntity);
    }

    /**
     * Uses the same CenUtil.getSign call as request signing. Subclasses may override it to verify
     * differently.
     */
    protected String signParams(String str) {
        return CenUtil.getSign(CenApplication.getContext(), str);
    }

    /**
     * Status 101 shows the not-logged-in message instead of calling onFailure. Every other status
     * goes to onFailure with a mapped message.
     */
    @Override
    public final void handleStatus(int statusCode) {
        if(statusCode == 101) {
            CenRootActivity.showErrorMessage(R.string.cen_nologin);
        } else {
            this.onFailure(statusCode, getErrorMessage(statusCode));
        }

    }

    /**
     * Maps the given status codes to fixed Chinese messages. Any code not listed gets the generic
     * network-failure text.
     */
    public static String getErrorMessage(int statusCode) {
        String errorMessage = "网络错误，获取数据失败";
        if(statusCode == 2) {
            errorMessage = "网络数据读写异常";
        } else if(statusCode == 3) {
            errorMessage = "网络连接超时";
        } else if(statusCode == 5) {
            errorMessage = "网络未知错误";
        } else if(statusCode == 4) {
            errorMessage = "网络异常，请切换到net接入点重试";
        } else if(statusCode == -1) {
            errorMessage = "网络任务已经被取消";
        } else if(statusCode == 6) {
            errorMessage = "安全验证未通过，请检查手机时间是否正确，网络接入点是否为net";
        } else if(statusCode == 7) {
            errorMessage = "网络环境异常，请检查网络";
        } else if(statusCode == 8) {
            errorMessage = "服务器返回异常";
        }

        return errorMessage;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Registers SignMismatchException with ExceptionRegistry twice: once on its own and once
        // with code 101, the code that handleStatus treats as not logged in.
        ExceptionRegistry.register(SignMismatchException.class);
        ExceptionRegistry.register(SignMismatchException.class, 101);
    }

}
