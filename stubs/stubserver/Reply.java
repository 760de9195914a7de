// Stands in for the app's servers: a reply of the stand-in server, in the app's format.
package stubserver;

import com.valvifen.paycentre.main.common.CenUtil;
import com.zentero.framework.MD5;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Reply {
    int status = 200;
    String contentType = "application/json; charset=utf-8";
    byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();
    /** Set-Cookie values, one header each. */
    final List<String> cookies = new ArrayList<>();
    private JSONObject json;

    /** {result_code, result_msg, record} where record, if any, gets its sign. */
    public static Reply result(String code, String message, JSONObject record) {
        try {
            JSONObject json = new JSONObject();
            json.put("result_code", code);
            json.put("result_msg", message);
            if (record != null) {
                record.put("sign", sign(record));
                json.put("record", record);
            }
            Reply reply = new Reply();
            reply.json = json;
            reply.body = json.toString().getBytes(StandardCharsets.UTF_8);
            return reply;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Reply ok(JSONObject record) {
        return result(StubServer.OK, "成功", record);
    }

    /**
     * As CenBaseResponseHandler checks it: CenUtil.getSign of the record's other fields, read with
     * optString, sorted and joined as "k=v&...".
     */
    static String sign(JSONObject record) {
        return CenUtil.getSign(null, joined(record));
    }

    /** A field beside result_code (some replies carry their data there, unsigned). */
    public Reply put(String key, Object value) throws JSONException {
        json.put(key, value);
        body = json.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    /** The record signed again with another key than the app's, as a server whose key changed. */
    void signWith(String key) throws JSONException {
        JSONObject record = json == null ? null : json.optJSONObject("record");
        if (record != null) {
            record.put("sign", MD5.getMD5(joined(record) + key));
            body = json.toString().getBytes(StandardCharsets.UTF_8);
        }
    }

    private static String joined(JSONObject record) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = record.keys(); it.hasNext();) {
            String key = it.next();
            if (!"sign".equals(key)) {
                keys.add(key);
            }
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(record.optString(key));
        }
        return sb.toString();
    }

    static Reply bytes(byte[] bytes) {
        Reply reply = new Reply();
        reply.contentType = "application/octet-stream";
        reply.body = bytes;
        return reply;
    }

    static Reply notFound() {
        Reply reply = new Reply();
        reply.status = 404;
        reply.contentType = "text/plain";
        reply.body = "not found".getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    static Reply serverError(String message) {
        Reply reply = notFound();
        reply.status = 500;
        reply.body = message.getBytes(StandardCharsets.UTF_8);
        return reply;
    }
}
