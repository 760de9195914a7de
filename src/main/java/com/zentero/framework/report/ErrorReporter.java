/*
 * Uploads the crash logs that CrashReporter stored. init keeps the context, headers, extra info
 * and signing key and initializes CrashReporter with the same context. report reads each log file
 * and builds its parameters from the headers (with a trailing "=" taken off each name), the extra
 * info and the content. It adds a signature computed over those, and posts one request a log with
 * a ReportUploadHandler that deletes the file once the server answers. report does nothing before
 * init or while no address is set.
 */
package com.zentero.framework.report;

import android.content.Context;
import android.text.TextUtils;

import com.zentero.framework.QLog;
import com.zentero.framework.crash.CrashReporter;
import com.zentero.framework.http.AsyncHttpClient;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * Uploads the crash logs CrashReporter stored, one request a log, signed with the key given to
 * init. The app sets the address; without it the logs stay stored.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    /**
     * Created lazily; getInstance is synchronized so two threads cannot create two instances.
     */
    private static ErrorReporter instance;
    /**
     * Static, so the address can be set before or after the instance exists.
     */
    private static String reportUrl;
    private Context context;
    private Map headers;
    private Map extInfo;
    private String key;

    private ErrorReporter() {
    }

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public static void setReportUrl(String url) {
        reportUrl = url;
    }

    /**
     * The keys of headers end in "=", as in "ts=". extInfo goes with every log as it is.
     */
    public void init(Context context, Map headers, Map extInfo, String key) {
        this.context = context.getApplicationContext();
        this.headers = headers;
        this.extInfo = extInfo;
        this.key = key;
        CrashReporter.getInstance().init(this.context);
    }

    /**
     * Main thread only, as every async request. A log is deleted once the server has taken it.
     */
    public void report() {
        // A null context means init has not run.
        if (context == null) {
            QLog.warn(TAG, "report before init");
            return;
        }
        if (TextUtils.isEmpty(reportUrl)) {
            QLog.info(TAG, "no report url, crash logs kept");
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient(context);
        File[] logs = CrashReporter.getInstance().getLogs();
        for (int i = 0; i < logs.length; i++) {
            // An unreadable log is skipped and stays on disk for the next report.
            String content = read(logs[i]);
            if (content == null) {
                continue;
            }
            RequestParams params = new RequestParams();
            addAll(params, headers, true);
            addAll(params, extInfo, false);
            params.addParam("content", content);
            // Added last, so sign covers headers, extra info and content but not itself.
            params.addParam("sign", AppUtils.sign(params.urlParams, key));
            client.post(reportUrl, params, new ReportUploadHandler(logs[i]));
        }
    }

    /**
     * A null map adds nothing; with trimEquals a name such as "ts=" becomes "ts", while a null
     * value is passed on as null.
     */
    private static void addAll(RequestParams params, Map map, boolean trimEquals) {
        if (map == null) {
            return;
        }
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String name = String.valueOf(entry.getKey());
            if (trimEquals && name.endsWith("=")) {
                name = name.substring(0, name.length() - 1);
            }
            params.addParam(name, (entry.getValue() == null) ? null : String.valueOf(entry.getValue()));
        }
    }

    private static String read(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                // Sized by the file's length when it is read.
                byte[] bytes = new byte[(int) file.length()];
                int offset = 0;
                int count;
                // read may return fewer bytes than asked, so it loops: a 10-byte file may arrive
                // as 6 then 4; it stops at the end of the stream or when the buffer is full, and a
                // shorter file decodes only the bytes read.
                while (offset < bytes.length && (count = in.read(bytes, offset, bytes.length - offset)) > 0) {
                    offset += count;
                }
                return new String(bytes, 0, offset, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // On failure the caller gets null and skips this log.
            QLog.error(TAG, "crash log not read: " + file, e);
            return null;
        }
    }
}
