// Stands in for the app's servers: the game centre (banner, game detail, APK address and files) and
// the game charge (games, servers, roles, charge history, recharge orders, charge records).
package stubserver;

import android.net.Uri;

import com.valvifen.paycentre.main.gamecharge.CenGameChargeHttpClient;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.MD5;
import com.zentero.framework.util.EncodeUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paths as ApiUrls.configureEnvironment builds them on HOST_URL. /gameCenter/ calls are signed and
 * checked as every pay-centre call; /gameCharge/ calls come from CenGameChargeHttpClient, which signs
 * with its own key (check), and their records are signed with that key too (gameReply). /appstore/
 * stands in for the app store the charge screen asks for a game's download address.
 */
public final class GameEndpoints {
    /** The private half of the key SubmitClick encrypts the recharge's encrypt_key with. */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBANGmR/g2/VBaWFAa0Mx54FuDnK2Dm1iP3mx"
            + "UjuOoOJsSGkFO3z346otY1fACawUSyWwEVLBi/4Lrm0M9V5mb9l9ZgDchB32vuY+ICt/0qPrvj86FdpK///X51SubUhFW9tBb6Tw2s0gU/PDH"
            + "OR72NDjgfGtVbTubf/WXKzXyLtNlAgMBAAECgYAjBagYKvd+KNl/6DrhLarxHrdZtRaKYN5DMoz8Munh3dBNAKQCckacKKb0hTLjkhPb241aOe9"
            + "9K2awgNrValxpm5R7OXr7ilGE9kWxon2PAPRDhTryaxrNv2NfGeLRNEjozHkHnWKAseyujObVOl+HCrsFak8qw/qfxEq5CxsXsQJBAPyoqmc7BwB"
            + "bPxxjzo8pe09gP4fl7CTyCu+ltkALEXRgL4YHQMq1/H0jEzKqWzsmxWZQhZwNTAmpcrAtK6kD3CcCQQDUbAO/W+tiRbtVbFTUWoSeJSpQYK0y1H"
            + "gJUUJaBDz7swl3dxJf38ijCvWUzlE3ztgo187HBFeBQAXHyaFkee+TAkEA3WSiZPC5Utuh8quWbaZIsiZBpUCY60rYwGPxzi6krdg27Hfgk4Bib"
            + "fjVMrlKVgvEP8JhQXv5XCIKKEx8jI6gUwJACZdC6A3vZ8V8OtQkVF4t5LIK4gwrZcMgFFOd6lCMrFSeFc3Df56sAWiKRAi4tAtbySRNSsEQbl6E"
            + "pEufRNkYjwJAQ1i0dSkp4YFdkpv7V6FAMIe1R4/I1gsreCbDmrJ9TReCbYdsJPmXIrO/ENZxTPwXPgcUggs3+J/wfjffsHo1hA==";
    /** What the game charge screens read as "nothing found" (no history, no role, no records). */
    static final String NO_RESULT = "9999";
    /** Games a page of the game list holds. */
    static final int PAGE_SIZE = 10;
    /** The most one charge may be, in yuan (CenGameChargeActivity.submitCharge caps there too). */
    static final int MAX_AMOUNT = 2000;

    /** A game of the catalogue: it is in the game centre and can be charged. */
    public static final class Game {
        public final String id;
        public final String code;
        public final String name;
        public final String packageName;
        /** Roles found by the user's qid alone (query_type 1), else by district. */
        public final boolean byQid;
        public final String productName;
        public final int rate;
        /** Server id → name. */
        public final Map<String, String> servers = new LinkedHashMap<>();
        public String version = "1.0.0";
        public String desc = "";
        public byte[] apk;
        /** In the banner (and the first rows); the others come page by page. */
        public boolean featured;

        Game(String id, String code, String name, String packageName, boolean byQid, String productName, int rate) {
            this.id = id;
            this.code = code;
            this.name = name;
            this.packageName = packageName;
            this.byQid = byQid;
            this.productName = productName;
            this.rate = rate;
        }
    }

    /** A charge of a game role: made with its pay order, S once the plug-in paid it. */
    public static final class Charge {
        public final String orderId;
        public final String qid;
        public final Game game;
        public final String serverId;
        public final String serverName;
        public final String role;
        /** Yuan. */
        public final int amount;
        public final long time = System.currentTimeMillis();
        /** W waiting for the pay, S paid. */
        public String status = "W";
        public final PayOrder order;

        Charge(String orderId, String qid, Game game, String serverId, String serverName, String role, int amount,
                PayOrder order) {
            this.orderId = orderId;
            this.qid = qid;
            this.game = game;
            this.serverId = serverId;
            this.serverName = serverName;
            this.role = role;
            this.amount = amount;
            this.order = order;
        }

        /** As the records show it: game, server, role. */
        public String desc() {
            return game.name + " " + serverName + (role.isEmpty() ? "" : " " + role);
        }
    }

    private final StubServer server;
    private final Map<String, Game> games = new LinkedHashMap<>();
    /** qid/gameId/serverId → the role name the user plays there. */
    private final Map<String, String> roles = new HashMap<>();
    private final List<Charge> charges = new ArrayList<>();
    private int orderCount;

    GameEndpoints(StubServer server) {
        this.server = server;
        Game game = addGame("1001", "xjqy", "仙剑奇缘", "com.games.xjqy", false, "元宝", 10);
        game.servers.put("11", "一区 龙腾");
        game.servers.put("12", "二区 虎跃");
        game.desc = "东方仙侠角色扮演，御剑飞行，结伴除魔。";
        game = addGame("1002", "sgzj", "三国战记", "com.games.sgzj", true, "金币", 100);
        game.servers.put("21", "群雄逐鹿");
        game.servers.put("22", "赤壁之战");
        game.desc = "三国策略对战，招募名将，攻城略地。";
        game = addGame("1003", "xjyz", "星际远征", "com.games.xjyz", false, "钻石", 10);
        game.servers.put("31", "银河一区");
        game.desc = "太空探索与舰队对战。";
        for (Game featured : games.values()) {
            featured.featured = true;
        }
        String[] more = {"开心消消乐", "赛车大师", "围棋对弈", "中国象棋", "欢乐麻将", "斗地主", "钓鱼达人", "塔防三国",
            "武侠风云", "足球经理", "跑酷小子", "农场物语"};
        for (int i = 0; i < more.length; i++) {
            game = addGame(String.valueOf(1101 + i), "g" + (1101 + i), more[i], "com.games.g" + (1101 + i), false, "金币", 100);
            game.servers.put(String.valueOf(1101 + i) + "1", "一区");
        }
    }

    void register() {
        server.on("/gameCenter/banner", this::banner);
        server.on("/gameCenter/gameList", this::gameList);
        server.on("/gameCenter/gameDetail", this::gameDetail);
        server.on("/gameCenter/gameDownload", this::gameDownload);
        server.on("/gameCharge/gameChargeInfo", server.loggedIn(this::chargeInfo));
        server.on("/gameCharge/gameQuery", this::gameQuery);
        server.on("/gameCharge/gameServerQuery", this::serverQuery);
        server.on("/gameCharge/gameUserQuery", server.loggedIn(this::userQuery));
        server.on("/gameCharge/gameAccount", server.loggedIn(this::account));
        server.on("/gameCharge/gameRecharge", server.loggedIn(this::recharge));
        server.on("/gameCharge/transQuery", server.loggedIn(this::transQuery));
    }

    // ---- state, as a test reads or seeds it

    /** A game with its icon, screenshots and APK (a few hundred KB) served under /files/. */
    public Game addGame(String id, String code, String name, String packageName, boolean byQid, String productName,
            int rate) {
        synchronized (server) {
            Game game = new Game(id, code, name, packageName, byQid, productName, rate);
            game.apk = new byte[300 * 1024 + id.hashCode() % 1000];
            new Random(id.hashCode()).nextBytes(game.apk);
            server.putFile(game.packageName + ".apk", game.apk);
            server.putFile("game_" + code + ".png", Png.gradient(96, 96, 0xff000000 | (id.hashCode() * 0x2f6b1d), 0xffffffff));
            for (int i = 0; i < 2; i++) {
                server.putFile("game_" + code + "_" + i + ".png", Png.gradient(108, 186, 0xff203040 + i * 0x404000, 0xffe0e0e0));
            }
            games.put(id, game);
            server.on("/appstore/index/getSoftInfoByPnamesAccordingToFields/pnames/" + packageName + "/fields/download_urls",
                    call -> softInfo(game));
            return game;
        }
    }

    public Game game(String id) {
        synchronized (server) {
            return games.get(id);
        }
    }

    /** The user plays this role on the game's server: the role queries find it. */
    public void addRole(String qid, String gameId, String serverId, String role) {
        synchronized (server) {
            roles.put(qid + "/" + gameId + "/" + serverId, role);
        }
    }

    /** A charge the user made and paid before (the user plays the role there from then on). */
    public Charge addPaidCharge(StubUser user, String gameId, String serverId, String role, int amount) {
        synchronized (server) {
            addRole(user.qid, gameId, serverId, role);
            Charge charge = newCharge(user, games.get(gameId), serverId, role, amount);
            charge.order.status = "S";
            charge.status = "S";
            return charge;
        }
    }

    /** The user's game charges, newest first: what the records (and the bills tab) show. */
    public List<Charge> charges(String qid) {
        synchronized (server) {
            List<Charge> list = new ArrayList<>();
            for (Charge charge : charges) {
                if (charge.qid.equals(qid)) {
                    list.add(0, charge);
                }
            }
            return list;
        }
    }

    // ---- game centre

    /** bannerUrl: the featured games as GameListRequestCallback reads them (record is a list). */
    Reply banner(Call call) throws Exception {
        JSONArray list = new JSONArray();
        for (Game game : games.values()) {
            if (game.featured) {
                list.put(item(game));
            }
        }
        return json(StubServer.OK, "成功").put("record", list).reply();
    }

    /** gameListUrl: page (from 1) of the other games, PAGE_SIZE a page; total, how many there are. */
    Reply gameList(Call call) throws Exception {
        int page;
        try {
            page = Integer.parseInt(call.param("page"));
        } catch (NumberFormatException e) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        List<Game> others = new ArrayList<>();
        for (Game game : games.values()) {
            if (!game.featured) {
                others.add(game);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(others.size(), page * PAGE_SIZE); i++) {
            list.put(item(others.get(i)));
        }
        return json(StubServer.OK, "成功").put("total", others.size()).put("record", list).reply();
    }

    private JSONObject item(Game game) throws Exception {
        JSONObject item = new JSONObject();
        item.put("name", game.name);
        item.put("package_name", game.packageName);
        item.put("game_code", game.code);
        item.put("icon_url", server.fileUrl("game_" + game.code + ".png"));
        return item;
    }

    /** GAME_DETAIL: game_code; version, size, description, screenshots. */
    Reply gameDetail(Call call) throws Exception {
        Game game = byCode(call.param("game_code"));
        if (game == null) {
            return Reply.result(StubServer.BAD_PARAMS, "游戏不存在", null);
        }
        JSONObject record = new JSONObject();
        record.put("detail_desc", game.desc);
        record.put("app_version", game.version);
        record.put("app_size", String.format(Locale.US, "%.1fM", game.apk.length / 1048576f));
        JSONArray pictures = new JSONArray();
        for (int i = 0; i < 2; i++) {
            pictures.put(server.fileUrl("game_" + game.code + "_" + i + ".png"));
        }
        record.put("picture", pictures);
        return Reply.ok(record);
    }

    /** gameDownloadUrl: game_code; where its APK is. */
    Reply gameDownload(Call call) throws Exception {
        Game game = byCode(call.param("game_code"));
        if (game == null) {
            return Reply.result(StubServer.BAD_PARAMS, "游戏不存在", null);
        }
        JSONObject record = new JSONObject();
        record.put("apk_url", server.fileUrl(game.packageName + ".apk"));
        return Reply.ok(record);
    }

    /**
     * The app store's look-up of a package (DownloadAppClick): {package: {download_urls}}, plain
     * JSON, asked for without params or sign; a package it does not have is not found.
     */
    Reply softInfo(Game game) throws Exception {
        JSONObject info = new JSONObject().put("download_urls", server.fileUrl(game.packageName + ".apk"));
        return new Json().put(game.packageName, info).reply();
    }

    private Game byCode(String code) {
        for (Game game : games.values()) {
            if (game.code.equals(code)) {
                return game;
            }
        }
        return null;
    }

    // ---- game charge

    /**
     * The rule of CenGameChargeHttpClient.onPrepareParams: sign = MD5 of the other params sorted as
     * "k=v&..." with its signKey appended; secure_url_paras as every call (CenUtil's DES). It sends
     * no cookies: the session is the qid, qcookie and tcookie params.
     */
    Reply check(Call call) {
        if (call.path.startsWith("/appstore/")) {
            return null;
        }
        List<String> keys = new ArrayList<>(call.params.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(call.params.get(key));
        }
        String sign = call.params.get("sign");
        if (sign == null || !sign.equals(MD5.getMD5(sb + CenGameChargeHttpClient.signKey))) {
            return Reply.result(StubServer.BAD_SIGN, "签名错误", null);
        }
        String secure = call.params.get("secure_url_paras");
        if (secure != null && !secure.isEmpty()) {
            byte[] plain = StubServer.decryptDes(secure);
            if (plain == null) {
                return Reply.result(StubServer.BAD_SECURE_PARAMS, "参数解密失败", null);
            }
            for (String pair : new String(plain, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    call.secure.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return null;
    }

    /** gameChargeInfoUrl: the games the user charged, each with the server and role of its charges. */
    Reply chargeInfo(Call call) throws Exception {
        Map<Game, JSONArray> history = new LinkedHashMap<>();
        Map<String, Boolean> seen = new HashMap<>();
        for (Charge charge : charges(call.user.qid)) {
            if (!"S".equals(charge.status) || seen.put(charge.game.id + "/" + charge.serverId, true) != null) {
                continue;
            }
            JSONObject role = new JSONObject();
            role.put("sid", charge.serverId);
            role.put("sname", charge.serverName);
            role.put("role_name", charge.role);
            if (!history.containsKey(charge.game)) {
                history.put(charge.game, new JSONArray());
            }
            history.get(charge.game).put(role);
        }
        if (history.isEmpty()) {
            return json(NO_RESULT, "暂无充值记录").reply();
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<Game, JSONArray> entry : history.entrySet()) {
            Game game = entry.getKey();
            JSONObject item = new JSONObject();
            item.put("id", game.id);
            item.put("name", game.name);
            item.put("query_type", game.byQid ? "1" : "2");
            item.put("product_name", game.productName);
            item.put("rmb_excharge_rate", game.rate);
            item.put("package_name", game.packageName);
            item.put("data", entry.getValue());
            list.put(item);
        }
        return json(StubServer.OK, "成功").put("record", list).reply();
    }

    /** gameQueryUrl: game_info, the games as "id^name^type^product^rate^package" joined by '|'. */
    Reply gameQuery(Call call) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Game game : games.values()) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(game.id).append('^').append(Uri.encode(game.name)).append('^').append(game.byQid ? "1" : "2")
                    .append('^').append(Uri.encode(game.productName)).append('^').append(game.rate)
                    .append('^').append(Uri.encode(game.packageName));
        }
        JSONObject record = new JSONObject();
        record.put("game_info", sb.toString());
        return gameReply(record);
    }

    /** gameServerQueryUrl: game_id; servers, the [{sid, sname}] list gzipped and Base64-encoded. */
    Reply serverQuery(Call call) throws Exception {
        Game game = games.get(call.param("game_id"));
        if (game == null) {
            return Reply.result(StubServer.BAD_PARAMS, "游戏不存在", null);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> entry : game.servers.entrySet()) {
            list.put(new JSONObject().put("sid", entry.getKey()).put("sname", entry.getValue()));
        }
        return json(StubServer.OK, "成功").put("servers", packed(list.toString())).reply();
    }

    /** gameUserQueryUrl: game_id; user_info, the user's "sid^sname^role" on the game, joined by '|'. */
    Reply userQuery(Call call) throws Exception {
        Game game = games.get(call.param("game_id"));
        if (game == null) {
            return Reply.result(StubServer.BAD_PARAMS, "游戏不存在", null);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : game.servers.entrySet()) {
            String role = roles.get(call.user.qid + "/" + game.id + "/" + entry.getKey());
            if (role != null) {
                if (sb.length() > 0) {
                    sb.append('|');
                }
                sb.append(entry.getKey()).append('^').append(Uri.encode(entry.getValue())).append('^').append(Uri.encode(role));
            }
        }
        if (sb.length() == 0) {
            return json(NO_RESULT, "该游戏下没有角色").reply();
        }
        JSONObject record = new JSONObject();
        record.put("user_info", sb.toString());
        return gameReply(record);
    }

    /** gameAccountUrl: game_id, server_id; user_info "qid^sid^role", the user's role there. */
    Reply account(Call call) throws Exception {
        Game game = games.get(call.param("game_id"));
        String serverId = call.param("server_id");
        if (game == null || !game.servers.containsKey(serverId)) {
            return Reply.result(StubServer.BAD_PARAMS, "区服不存在", null);
        }
        String role = roles.get(call.user.qid + "/" + game.id + "/" + serverId);
        if (role == null) {
            return json(NO_RESULT, "该区服下没有角色").reply();
        }
        JSONObject record = new JSONObject();
        record.put("user_info", call.user.qid + "^" + serverId + "^" + Uri.encode(role));
        return gameReply(record);
    }

    /**
     * gameRechargeUrl: game_id, server_id, server_name, user_role, amount (yuan), encrypt_key (the
     * RSA-encrypted AES key). The role must be the user's on that server and the amount 1 to
     * MAX_AMOUNT; then a pay order, its token and seckey AES-encrypted with that key as encrypt_data.
     */
    Reply recharge(Call call) throws Exception {
        Game game = games.get(call.param("game_id"));
        String serverId = call.param("server_id");
        if (game == null || !game.servers.containsKey(serverId)) {
            return Reply.result(StubServer.BAD_PARAMS, "区服不存在", null);
        }
        String role = roles.get(call.user.qid + "/" + game.id + "/" + serverId);
        if (role == null || !role.equals(call.param("user_role"))) {
            return Reply.result(StubServer.BAD_PARAMS, "该区服下没有此角色", null);
        }
        int amount;
        try {
            amount = Integer.parseInt(call.param("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < 1 || amount > MAX_AMOUNT) {
            return Reply.result(StubServer.BAD_PARAMS, "充值金额须在1到" + MAX_AMOUNT + "元之间", null);
        }
        String aesKey = decryptRsa(call.param("encrypt_key"));
        if (aesKey == null) {
            return Reply.result(BAD_KEY, "加密参数错误", null);
        }
        Charge charge = newCharge(call.user, game, serverId, role, amount);
        PayOrder order = charge.order;
        JSONObject pay = new JSONObject();
        pay.put("token", order.token);
        pay.put("seckey", order.seckey);
        JSONObject record = new JSONObject();
        record.put("order_id", charge.orderId);
        record.put("encrypt_data", EncodeUtils.encode(PPUtils.getAesSign(pay.toString(), aesKey)));
        return gameReply(record);
    }

    static final String BAD_KEY = "1004";

    /** A charge and the pay order that pays it; paying it makes the charge S. */
    private Charge newCharge(StubUser user, Game game, String serverId, String role, int amount) {
        String orderId = String.format(Locale.US, "GC%tY%<tm%<td%05d", new Date(), ++orderCount);
        Charge[] made = new Charge[1];
        PayOrder order = server.newPayOrder(user, amount * 100L, game.name + " " + amount + "元",
                PayOrder.Buys.GOODS, () -> made[0].status = "S");
        made[0] = new Charge(orderId, user.qid, game, serverId, game.servers.get(serverId), role, amount, order);
        charges.add(made[0]);
        return made[0];
    }

    /**
     * transQueryUrl: service_name GAMERECHARGE, status, num, stpos (how many came before) and stmon;
     * orders, the page gzipped and Base64-encoded, and the stpos and stmon of the next page.
     */
    Reply transQuery(Call call) throws Exception {
        if (!"GAMERECHARGE".equals(call.param("service_name"))) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        int start;
        int num;
        try {
            start = call.param("stpos").isEmpty() ? 0 : Integer.parseInt(call.param("stpos"));
            num = Integer.parseInt(call.param("num"));
        } catch (NumberFormatException e) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        String status = call.param("status");
        List<Charge> list = new ArrayList<>();
        for (Charge charge : charges(call.user.qid)) {
            if (status.isEmpty() || status.equals(charge.status)) {
                list.add(charge);
            }
        }
        if (start >= list.size()) {
            return json(NO_RESULT, "暂无记录").reply();
        }
        List<Charge> page = list.subList(start, Math.min(list.size(), start + num));
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        JSONArray orders = new JSONArray();
        for (Charge charge : page) {
            JSONObject item = new JSONObject();
            item.put("order_id", charge.orderId);
            item.put("desc", charge.desc());
            item.put("amount", String.format(Locale.US, "%d.00", charge.amount));
            item.put("order_time", time.format(new Date(charge.time)));
            item.put("order_status", charge.status);
            item.put("remark", charge.amount * charge.game.rate + charge.game.productName);
            item.put("pay_type", charge.order.payName);
            orders.put(item);
        }
        return json(StubServer.OK, "成功").put("orders", packed(orders.toString()))
                .put("stpos", String.valueOf(start + page.size()))
                .put("stmon", new SimpleDateFormat("yyyyMM", Locale.US).format(new Date(page.get(page.size() - 1).time)))
                .reply();
    }

    // ---- the wire

    /** The key the app encrypted with SubmitClick's public key, or null if it does not decrypt. */
    private static String decryptRsa(String encoded) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(EncodeUtils.decode(PRIVATE_KEY))));
            return new String(cipher.doFinal(EncodeUtils.decode(encoded)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** A record the game charge handlers check: signed with CenGameChargeHttpClient's key. */
    private static Reply gameReply(JSONObject record) throws Exception {
        Reply reply = Reply.ok(record);
        reply.signWith(CenGameChargeHttpClient.signKey);
        return reply;
    }

    /** Text gzipped and Base64-encoded, as CompressUtils.decompress(EncodeUtils.decode(..)) reads it. */
    private static String packed(String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return EncodeUtils.encode(bytes.toByteArray());
    }

    /** A reply whose fields are not all in a signed record (lists, top-level fields, 9999). */
    private static Json json(String code, String message) throws Exception {
        return new Json().put("result_code", code).put("result_msg", message);
    }

    private static final class Json {
        private final JSONObject json = new JSONObject();

        Json put(String key, Object value) throws Exception {
            json.put(key, value);
            return this;
        }

        Reply reply() {
            Reply reply = Reply.bytes(json.toString().getBytes(StandardCharsets.UTF_8));
            reply.contentType = "application/json; charset=utf-8";
            return reply;
        }
    }

    /** A file as GET with Range asks for it: from the range's start (206), or whole. */
    static Reply file(byte[] bytes, String range) {
        int start = 0;
        if (range != null && range.startsWith("bytes=")) {
            try {
                start = Integer.parseInt(range.substring(6, range.indexOf('-')));
            } catch (RuntimeException e) {
                start = 0;
            }
        }
        if (start >= bytes.length) {
            Reply reply = Reply.notFound();
            reply.status = 416;
            return reply;
        }
        Reply reply = Reply.bytes(java.util.Arrays.copyOfRange(bytes, start, bytes.length));
        if (range != null) {
            reply.status = 206;
            reply.headers.put("Content-Range", "bytes " + start + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        return reply;
    }
}
