// Stand-in for the transport of the accounts SDK (the maker's sign-in service, not served):
// posts a form to the stand-in server's /passport/ endpoints and hands back its JSON reply.
package com.qihoo360.accounts.base.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.key.ClientAuthKey;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One passport request. The server address is the app's one server setting: the system property
 * paycentre.server, else the manifest meta-data server_url. Every request carries the client's
 * "from" and a "sign" (MD5 of the sorted k=v pairs joined by '&', then the sign key).
 */
public final class PassportClient {

    /** Error types passed to the listeners. */
    public static final int TYPE_SERVER = 10000;
    public static final int TYPE_NETWORK = 10001;
    public static final int TYPE_LOCAL = 10002;

    public interface Reply {
        /** The server answered: errno 0 is success; data is its "data" (or "user") object. */
        void onReply(int errno, String errmsg, JSONObject data, Map<String, String> cookies);

        /** No answer: interrupted is true when the request was cut off. */
        void onNetworkError(int status, String message, boolean interrupted);
    }

    private final Context context;
    private final ClientAuthKey authKey;
    private final Handler handler;

    public PassportClient(Context context, ClientAuthKey authKey, Looper looper) {
        this.context = context;
        this.authKey = authKey;
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public static String serverUrl(Context context) {
        String url = System.getProperty("paycentre.server");
        if (TextUtils.isEmpty(url) && context != null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    url = info.metaData.getString("server_url");
                }
            } catch (Exception e) {
                url = null;
            }
        }
        return url;
    }

    public void post(final String path, final Map<String, String> params, final Map<String, String> cookies,
            final Reply reply) {
        final String base = serverUrl(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(base)) {
                    deliverError(reply, 5, "no passport server set", false);
                    return;
                }
                try {
                    Map<String, String> form = new LinkedHashMap<String, String>();
                    if (params != null) {
                        form.putAll(params);
                    }
                    if (authKey != null) {
                        form.put("from", authKey.from == null ? "" : authKey.from);
                    }
                    form.put("sign", sign(form));
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> e : form.entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(base + "/passport/" + path).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    if (cookies != null && !cookies.isEmpty()) {
                        StringBuilder c = new StringBuilder();
                        for (Map.Entry<String, String> e : cookies.entrySet()) {
                            if (c.length() > 0) {
                                c.append("; ");
                            }
                            c.append(e.getKey()).append('=').append(e.getValue());
                        }
                        conn.setRequestProperty("Cookie", c.toString());
                    }
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    int status = conn.getResponseCode();
                    if (status != 200) {
                        conn.disconnect();
                        deliverError(reply, status, "服务器返回异常", false);
                        return;
                    }
                    final Map<String, String> replyCookies = new LinkedHashMap<String, String>();
                    for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                        // header names are case-insensitive ("Set-cookie" from some servers)
                        if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
                            continue;
                        }
                        for (String sc : header.getValue()) {
                            String pair = sc.split(";", 2)[0];
                            int eq = pair.indexOf('=');
                            if (eq > 0) {
                                replyCookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                            }
                        }
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        bytes.write(buf, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    final JSONObject json = new JSONObject(bytes.toString("UTF-8"));
                    final int errno = json.optInt("errno", -1);
                    final String errmsg = json.optString("errmsg", "");
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        data = json.optJSONObject("user");
                    }
                    final JSONObject replyData = data != null ? data : new JSONObject();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            reply.onReply(errno, errmsg, replyData, replyCookies);
                        }
                    });
                } catch (InterruptedIOException e) {
                    deliverError(reply, 3, "网络连接超时", true);
                } catch (org.json.JSONException e) {
                    deliverError(reply, 8, "服务器返回异常", false);
                } catch (Exception e) {
                    deliverError(reply, 7, "网络环境异常，请检查网络", false);
                }
            }
        }).start();
    }

    private void deliverError(final Reply reply, final int status, final String message, final boolean interrupted) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                reply.onNetworkError(status, message, interrupted);
            }
        });
    }

    private String sign(Map<String, String> form) {
        List<String> keys = new ArrayList<String>(form.keySet());
        Collections.sort(keys);
        StringBuilder s = new StringBuilder();
        for (String k : keys) {
            if (s.length() > 0) {
                s.append('&');
            }
            s.append(k).append('=').append(form.get(k) == null ? "" : form.get(k));
        }
        s.append(authKey != null && authKey.signKey != null ? authKey.signKey : "");
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] d = md.digest(s.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
