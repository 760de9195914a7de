// Stands in for the Alipay mobile pay SDK (com.alipay.android.app.sdk), which no registry serves.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

import com.zentero.framework.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * No Alipay app is here to pay with: the order goes to the Alipay stand-in of the stand-in server
 * (the app's one server setting), which answers in the SDK's result format; it answers cancelled
 * by the user (status 6001) unless a test has set it to pay, and so does this when it can't be
 * reached.
 */
public class AliPay {
    private static final String CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    private final Activity activity;
    private final Handler handler;

    public AliPay(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** Blocks while "Alipay" takes the order; call it off the main thread. */
    public String pay(String orderInfo) {
        try {
            String server = System.getProperty("paycentre.server", AppUtils.getMetaData(activity, "server_url"));
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/alipay/sdkPay").openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("orderInfo=" + URLEncoder.encode(orderInfo, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                return CANCELLED;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            return CANCELLED;
        }
    }
}
