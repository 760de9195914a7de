// Stands in for the pay plug-in's server beyond the order and the Q-coin/bank-card pay: the
// plug-in's update (apkCoreCheck and its APK).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class PluginExtraEndpoints {
    static final String APK_CORE_CHECK = "/app/apkCoreCheck";
    /** Paths the plug-in calls unsigned (ClientUpdateManager.checkUpdate). */
    static final List<String> UNSIGNED = Arrays.asList(APK_CORE_CHECK);

    private final StubServer server;
    // the plug-in update offered: its pay_version, whether it must be taken, its text
    private String updateVersion;
    private boolean updateForce;
    private String updateDesc;
    private final java.util.List<String> updateChecks = new java.util.ArrayList<>();

    PluginExtraEndpoints(StubServer server) {
        this.server = server;
        server.on(APK_CORE_CHECK, this::apkCoreCheck);
    }

    /** A plug-in update offered to clients whose pay_version is below version; apk is served as its file. */
    public void setUpdate(String version, boolean force, String desc, byte[] apk) {
        synchronized (server) {
            updateVersion = version;
            updateForce = force;
            updateDesc = desc;
            server.putFile(apkFile(version), apk);
        }
    }

    /** The versions the clients reported in their update checks, in order. */
    public List<String> updateChecks() {
        synchronized (server) {
            return new java.util.ArrayList<>(updateChecks);
        }
    }

    static String apkFile(String version) {
        return "payplugin_" + version + ".apk";
    }

    /**
     * apkCoreCheckPath (UpdateResultParser): result_code 0000 with must_update, apk_url and apk_desc
     * when an update above the client's version is offered for its package; else 0001.
     */
    Reply apkCoreCheck(Call call) throws Exception {
        String version = call.param("version");
        updateChecks.add(version);
        if (!"android".equals(call.param("platform")) || call.param("product").isEmpty() || version.isEmpty()) {
            return plain(StubServer.BAD_PARAMS, "参数错误", new JSONObject());
        }
        JSONObject json = new JSONObject();
        if (updateVersion != null && compareVersions(updateVersion, version) > 0) {
            json.put("must_update", updateForce ? 1 : 0);
            json.put("apk_url", server.fileUrl(apkFile(updateVersion)));
            json.put("apk_desc", updateDesc);
            return plain(StubServer.OK, "有新版本", json);
        }
        return plain("0001", "已是最新版本", json);
    }

    /** {result_code, result_msg, the fields}: a plain JSON reply, as the plug-in reads it. */
    private static Reply plain(String code, String message, JSONObject json) throws Exception {
        json.put("result_code", code);
        json.put("result_msg", message);
        Reply reply = new Reply();
        reply.body = json.toString().getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    /** Dotted versions compared part by part as numbers: "1.10" > "1.9" > "1.0". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? parse(x[i]) : 0, i < y.length ? parse(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
