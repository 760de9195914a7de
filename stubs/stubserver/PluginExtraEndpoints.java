// Stands in for the pay plug-in's server beyond the order and the Q-coin/bank-card pay: the
// plug-in's update (apkCoreCheck and its APK), the transaction list (getTrans), unbinding a card.
package stubserver;

import com.zentero.framework.util.EncodeUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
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
        server.on(PluginEndpoints.PREFIX + "getTrans", this::getTrans);
        server.on(PluginEndpoints.PREFIX + "unBindCard", this::unBindCard);
    }

    /** What getOrder's orderdata adds for the pages of this class: the transaction list is offered. */
    void orderData(PayOrder order, JSONObject data) throws Exception {
        data.put("transdetail_flag", order.user != null ? "Y" : "N");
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

    // ---- getTrans

    /**
     * getTransPath (BillActivity): the user's orders of the status asked (A all, S paid, W waiting),
     * newest first, num a page from position stpos on; orders = Base64 of AES (seckey) of the gzipped
     * JSON array, as BillDataCallback reads it; 9999 when no order is left.
     */
    Reply getTrans(Call call) throws Exception {
        PayOrder order = PluginEndpoints.order(server, call);
        String status = call.param("status");
        int num;
        int from;
        try {
            num = Integer.parseInt(call.param("num"));
            from = call.param("stpos").isEmpty() ? 0 : Integer.parseInt(call.param("stpos"));
        } catch (NumberFormatException e) {
            return PluginEndpoints.reply(StubServer.BAD_PARAMS, "参数错误", null, order.seckey);
        }
        if (!Arrays.asList("A", "S", "W").contains(status) || num <= 0 || from < 0 || order.user == null) {
            return PluginEndpoints.reply(StubServer.BAD_PARAMS, "参数错误", null, order.seckey);
        }
        List<PayOrder> mine = new ArrayList<>();
        for (PayOrder each : server.payOrders()) {
            if (each.user == order.user && ("A".equals(status) || status.equals(each.status))) {
                mine.add(0, each);
            }
        }
        if (from >= mine.size()) {
            return PluginEndpoints.reply("9999", "没有更多记录了", null, order.seckey);
        }
        JSONArray orders = new JSONArray();
        int to = Math.min(from + num, mine.size());
        for (PayOrder each : mine.subList(from, to)) {
            JSONObject item = new JSONObject();
            item.put("mer_trade_code", tradeCode(each));
            item.put("order_status", each.status);
            item.put("product_name", each.productName);
            item.put("order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(each.created)));
            item.put("pay_desc", "S".equals(each.status) ? "实付" : "应付");
            item.put("remark", each.productName);
            item.put("rec_amount", String.valueOf(each.amountFen));
            orders.put(item);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(orders.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject json = new JSONObject();
        json.put("result_code", StubServer.OK);
        json.put("result_msg", "成功");
        json.put("stpos", String.valueOf(to));
        json.put("stmon", to < mine.size() ? new SimpleDateFormat("yyyyMM", Locale.US).format(new Date(mine.get(to).created)) : "");
        json.put("orders", EncodeUtils.encode(PluginEndpoints.encrypt(bytes.toByteArray(), order.seckey)));
        return PluginEndpoints.json(json);
    }

    /** The order's number as the lists show it: its day and time, then the start of its token. */
    public static String tradeCode(PayOrder order) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(order.created))
                + order.token.substring(0, 6).toUpperCase(Locale.US);
    }

    // ---- unBindCard

    /**
     * unBindCardPath (BindCardRequest): the user's card bindid of bank bank_code is unbound; 8802
     * when the user has no such card.
     */
    Reply unBindCard(Call call) throws Exception {
        PayOrder order = PluginEndpoints.order(server, call);
        List<PluginEndpoints.Binding> bindings = server.plugin.bindings(order.user);
        for (PluginEndpoints.Binding binding : bindings) {
            if (binding.bindId.equals(call.param("bindid")) && binding.card.bankCode.equals(call.param("bank_code"))) {
                bindings.remove(binding);
                return PluginEndpoints.reply(StubServer.OK, "解绑成功", null, order.seckey);
            }
        }
        return PluginEndpoints.reply("8802", "该银行卡不存在或已解绑", null, order.seckey);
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
