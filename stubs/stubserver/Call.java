// Stands in for the app's servers: one request to the stand-in server, as it was read.
package stubserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {
    public final String method;
    public final String path;
    /** Form body and query, URL-decoded. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** What secure_url_paras carried, decrypted. */
    public final Map<String, String> secure = new LinkedHashMap<>();
    public final Map<String, String> cookies = new HashMap<>();
    /** Request headers, names in lower case. */
    public final Map<String, String> headers = new HashMap<>();
    /** The user whose qid and Q/T cookies came with the call, or null. */
    public StubUser user;

    Call(String method, String path) {
        this.method = method;
        this.path = path;
    }

    /** A plain param, else the one of that name in secure_url_paras, else "". */
    public String param(String name) {
        String value = params.get(name);
        if (value == null) {
            value = secure.get(name);
        }
        return value == null ? "" : value;
    }
}
