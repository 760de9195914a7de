// Stands in for the app's servers: the client endpoints (statistics, splash image, update).
package stubserver;

import org.json.JSONObject;

/** Paths as ApiUrls.configureEnvironment builds them on HOST_URL. */
final class AppEndpoints {
    private final StubServer server;

    AppEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on("/app/report", this::report);
        server.on("/app/splashImage", this::splashImage);
        server.on("/app/update", this::update);
    }

    /** reportUrl: event=init, or event=new with qid (StatisticsManager). */
    Reply report(Call call) {
        String event = call.param("event");
        if ("init".equals(event)) {
            server.addEvent("init");
        } else if ("new".equals(event) && !call.param("qid").isEmpty()) {
            server.addEvent("new qid=" + call.param("qid"));
        } else {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        return Reply.ok(null);
    }

    /** splashImageUrl: img_id is the client's image; a different one is offered with its URL. */
    Reply splashImage(Call call) throws Exception {
        int id = server.splashImageId();
        boolean needUpdate = id != 0 && !String.valueOf(id).equals(call.param("img_id"));
        JSONObject record = new JSONObject();
        record.put("need_update", needUpdate ? "Y" : "N");
        record.put("img_url", needUpdate ? server.fileUrl(StubServer.splashFile(id)) : "");
        record.put("img_id", String.valueOf(id));
        return Reply.ok(record);
    }

    /** UPDATE_URL: versioncode is the client's; an update above it is offered. */
    Reply update(Call call) throws Exception {
        int versionCode;
        try {
            versionCode = Integer.parseInt(call.param("versioncode"));
        } catch (NumberFormatException e) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        StubServer.Update update = server.update();
        boolean needUpdate = update != null && update.versionCode > versionCode;
        JSONObject record = new JSONObject();
        record.put("need_update", needUpdate ? "Y" : "N");
        record.put("force_update", needUpdate && update.force ? "Y" : "N");
        record.put("apk_url", needUpdate ? server.fileUrl(StubServer.apkFile(update.versionCode)) : "");
        record.put("desc", needUpdate ? update.desc : "");
        record.put("versioncode", String.valueOf(update != null ? update.versionCode : versionCode));
        return Reply.ok(record);
    }
}
