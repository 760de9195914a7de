// Stands in for the app's servers (pay centre, plug-in, accounts): one in-memory HTTP server on
// 127.0.0.1 that reads and writes the app's wire format with the app's own helpers.
package stubserver;

import android.text.TextUtils;
import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valvifen.paycentre.main.common.CenUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each path has one handler method (see AppEndpoints, UserEndpoints), run one at a time under the
 * server's lock. Every request is checked as the app signs it (sign, secure_url_paras) before its
 * handler sees it; files the server makes (splash image, apk) are served by GET under /files/.
 */
public final class StubServer {

    /** One path's handler. */
    public interface Endpoint {
        Reply handle(Call call) throws Exception;
    }

    // result codes the app switches on (CenBaseResponseHandler), and the server's own errors
    public static final String OK = "0000";
    public static final String NOT_LOGGED_IN = "-1017";
    public static final String NO_USER = "1008";
    public static final String BAD_PARAMS = "1001";
    public static final String BAD_SIGN = "1002";
    public static final String BAD_SECURE_PARAMS = "1003";
    public static final String BAD_CAPTCHA = "1010";

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    private String url;

    // state
    private final Map<String, StubUser> users = new LinkedHashMap<>();
    private final List<String> events = new ArrayList<>();
    private final Map<String, String> questions = new LinkedHashMap<>();
    private final Map<String, PayOrder> payOrders = new LinkedHashMap<>();
    private int splashImageId;
    private Update update;
    /** The key the server signs records with; another than CenUtil.SIGN_KEY makes every sign wrong. */
    private String signKey = CenUtil.SIGN_KEY;
    private PassportEndpoints passport;
    private FinancingEndpoints financing;
    /** The life-service cities, units, accounts and records. */
    public final LifeEndpoints life = new LifeEndpoints(this);
    /** The pay codes the scan screen reads. */
    public final ScanEndpoints scan = new ScanEndpoints(this);
    /** The pay plug-in's endpoints and their state (Q-coin pay passwords, bank cards). */
    public final PluginEndpoints plugin = new PluginEndpoints(this);
    public final PluginExtraEndpoints pluginExtra;
    private final PushStub push = new PushStub();
    private int pushId;
    /** The charge endpoints and their state (charge records, discounts). */
    public final ChargeEndpoints charges = new ChargeEndpoints(this);
    /** The bill endpoints and the users' Q-coin moves. */
    public final BillEndpoints bills = new BillEndpoints(this);
    /** The game centre and game charge: games, roles, charges (GameEndpoints.charges). */
    public final GameEndpoints games = new GameEndpoints(this);

    /** The app's update as the server offers it. */
    public static final class Update {
        public final int versionCode;
        public final boolean force;
        public final String desc;

        Update(int versionCode, boolean force, String desc) {
            this.versionCode = versionCode;
            this.force = force;
            this.desc = desc;
        }
    }

    public StubServer() {
        questions.put("1", "您母亲的姓名是？");
        questions.put("2", "您父亲的姓名是？");
        questions.put("3", "您的出生地是？");
        questions.put("4", "您小学班主任的名字是？");
        setSplashImage(1);
        new AppEndpoints(this).register();
        new UserEndpoints(this).register();
        passport = new PassportEndpoints(this);
        passport.register();
        financing = new FinancingEndpoints(this).register();
        life.register();
        scan.register();
        plugin.register();
        pluginExtra = new PluginExtraEndpoints(this);
        charges.register();
        new SecurityEndpoints(this).register();
        games.register();
        bills.register();
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Starts on 127.0.0.1 at the port (0 = any free one); returns the address the app calls. */
    public synchronized String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            push.start(http.getAddress().getPort() + 1);
        } catch (IOException e) {
            System.err.println("push server: port " + (http.getAddress().getPort() + 1) + " taken, no pushes: " + e);
        }
        return url;
    }

    public synchronized void stop() {
        if (http != null) {
            push.stop();
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public synchronized String url() {
        return url;
    }

    // ---- state, as a test reads or seeds it

    /** A user with fresh Q/T cookies and user_key; the rest is set on the returned record. */
    public synchronized StubUser addUser(String qid, String loginName, String password) {
        StubUser user = new StubUser(qid, loginName, password);
        users.put(qid, user);
        return user;
    }

    public synchronized StubUser user(String qid) {
        return users.get(qid);
    }

    public synchronized StubUser userByLoginName(String loginName) {
        for (StubUser user : users.values()) {
            if (TextUtils.equals(user.loginName, loginName) || TextUtils.equals(user.bindMobile, loginName)) {
                return user;
            }
        }
        return null;
    }

    /** The last SMS code the passport "texted" to a mobile, as its owner reads it; null if none. */
    public synchronized String smsCode(String mobile) {
        return passport.smsCodes.get(mobile);
    }

    /** The text of the last image captcha the passport served, as the user reads it; null if none. */
    public synchronized String captchaText() {
        return passport.captchas.get(passport.lastCaptchaKey);
    }

    /** The activation link the passport "mailed" to an address; null if none is pending. */
    public synchronized String activationLink(String email) {
        String code = passport.activations.get(email);
        return code == null ? null : url + "/passport/activate?account=" + email + "&code=" + code;
    }

    /**
     * An order for the pay plug-in to pay: an area's endpoint makes it (with what it buys, below) and
     * hands token and seckey to the app; onPaid, run under the server's lock, is what paying it does
     * in that area. Made here, as a test does, it offers BANKCARD and QCOIN.
     */
    public synchronized PayOrder newPayOrder(StubUser user, long amountFen, String productName, Runnable onPaid) {
        PayOrder[] made = new PayOrder[1];
        PayOrder order = new PayOrder(user, amountFen, productName, () -> {
            if (onPaid != null) {
                onPaid.run();
            }
            // the order's user: one made without a login gets it at getOrder
            pushPaid(made[0].user, productName, amountFen);
        });
        made[0] = order;
        payOrders.put(order.token, order);
        return order;
    }

    /** An area's order: it offers every pay mode the plug-in implements but those paying in what it buys. */
    public synchronized PayOrder newPayOrder(StubUser user, long amountFen, String productName, PayOrder.Buys buys,
            Runnable onPaid) {
        PayOrder order = newPayOrder(user, amountFen, productName, onPaid);
        order.payModes.clear();
        order.payModes.addAll(buys.payModes());
        return order;
    }

    /** The push server (on the port above this server's), as a test hands it messages. */
    public PushStub push() {
        return push;
    }

    /** The server's own push when an order is paid: a notification that opens the app. */
    private void pushPaid(StubUser user, String productName, long amountFen) {
        try {
            JSONObject message = new JSONObject();
            message.put("id", ++pushId);
            message.put("title", "支付成功");
            message.put("content", productName + " " + String.format("%.2f", amountFen / 100.0) + "元");
            push.push(user.qid, message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized PayOrder payOrder(String token) {
        return payOrders.get(token);
    }

    public synchronized List<PayOrder> payOrders() {
        return new ArrayList<>(payOrders.values());
    }

    /** The financing accounts, funds and trades (codes sent, trades for the bills). */
    public synchronized FinancingEndpoints financing() {
        return financing;
    }

    /** The events reported to reportUrl, in order: "init", "new qid=...". */
    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    synchronized void addEvent(String event) {
        events.add(event);
    }

    /** Security questions offered to every user: id → text. */
    public synchronized Map<String, String> questions() {
        return questions;
    }

    public synchronized int splashImageId() {
        return splashImageId;
    }

    /** A new splash image: the server draws it, serves it and offers it under this id. */
    public synchronized void setSplashImage(int id) {
        files.remove(splashFile(splashImageId));
        splashImageId = id;
        files.put(splashFile(id), Png.gradient(360, 640, 0xff000000 | (id * 0x3a5f97), 0xfff0f4ff));
    }

    static String splashFile(int id) {
        return "splash_" + id + ".png";
    }

    public synchronized void setSignKey(String key) {
        signKey = key;
    }

    public synchronized Update update() {
        return update;
    }

    /** The update offered to clients below versionCode; apk may be null (not served). */
    public synchronized void setUpdate(int versionCode, boolean force, String desc, byte[] apk) {
        update = new Update(versionCode, force, desc);
        if (apk != null) {
            files.put(apkFile(versionCode), apk);
        }
    }

    /** A file the server made, served under /files/name. */
    synchronized void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    static String apkFile(int versionCode) {
        return "paycentre_" + versionCode + ".apk";
    }

    /** The URL a file of the server is served at. */
    String fileUrl(String name) {
        return url + "/files/" + name;
    }

    // ---- the wire

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Reply reply;
            if (path.startsWith("/files/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = files.get(path.substring("/files/".length()));
                }
                reply = bytes == null ? Reply.notFound() : GameEndpoints.file(bytes, exchange.getRequestHeaders().getFirst("Range"));
                if (bytes != null && path.endsWith(".html")) {
                    reply.contentType = "text/html; charset=utf-8";
                }
            } else {
                Endpoint endpoint;
                synchronized (this) {
                    endpoint = endpoints.get(path);
                }
                if (endpoint == null) {
                    reply = Reply.notFound();
                } else {
                    Call call = read(exchange, path);
                    synchronized (this) {
                        reply = path.startsWith("/passport/") ? PassportEndpoints.check(call)
                                : path.startsWith(PluginEndpoints.PREFIX) ? PluginEndpoints.check(this, call)
                                : PluginExtraEndpoints.UNSIGNED.contains(path) ? null
                                : charges.unsigned(path) ? charges.check(call)
                                : path.startsWith("/gameCharge/") || path.startsWith("/appstore/") ? games.check(call) : check(call);
                        if (reply == null && call.user == null) {
                            findUser(call);
                        }
                        if (reply == null) {
                            reply = endpoint.handle(call);
                        }
                        if (!CenUtil.SIGN_KEY.equals(signKey)) {
                            reply.signWith(signKey);
                        }
                        if (call.user != null) {
                            // as CenBaseResponseHandler reads them
                            reply.headers.put("user_state", call.user.stateChanged ? "Y" : "N");
                            reply.headers.put("user_key", call.user.userKey);
                        }
                    }
                }
            }
            write(exchange, reply);
        } catch (Exception e) {
            write(exchange, Reply.serverError(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static Call read(HttpExchange exchange, String path) throws IOException {
        Call call = new Call(exchange.getRequestMethod(), path);
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        }
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String pair : cookie.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    call.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        for (String name : exchange.getRequestHeaders().keySet()) {
            call.headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
        }
        return call;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (TextUtils.isEmpty(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * The rules of CenBaseHttpRequest.onPrepareParams: sign = CenUtil.getSign of the other params
     * sorted as raw "k=v&..."; secure_url_paras = Base64 of DES (CenUtil's key) of "k=v&...". Then
     * the session (findUser).
     */
    private Reply check(Call call) {
        String sign = call.params.get("sign");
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
        if (TextUtils.isEmpty(sign) || !sign.equals(CenUtil.getSign(null, sb.toString()))) {
            return Reply.result(BAD_SIGN, "签名错误", null);
        }
        String secure = call.params.get("secure_url_paras");
        if (!TextUtils.isEmpty(secure)) {
            byte[] plain = decryptDes(secure);
            if (plain == null) {
                return Reply.result(BAD_SECURE_PARAMS, "参数解密失败", null);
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

    /**
     * The session: the qid param and the Q/T cookies name a user; the clients that send no cookies
     * (mobile charge, game charge, life service) send them as the qcookie/tcookie params.
     */
    private void findUser(Call call) {
        StubUser user = users.get(call.param("qid"));
        if (user != null && (TextUtils.equals(user.qCookie, call.cookies.get("Q"))
                && TextUtils.equals(user.tCookie, call.cookies.get("T"))
                || user.qCookie.equals(call.param("qcookie")) && user.tCookie.equals(call.param("tcookie")))) {
            call.user = user;
        }
    }

    /**
     * The inverse of CenUtil.getDesSign (DES/CBC/PKCS5, the key as IV) after Base64, read in either
     * alphabet, with or without padding and line breaks.
     */
    static byte[] decryptDes(String encoded) {
        try {
            byte[] key = CenUtil.DES_KEY.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
            return cipher.doFinal(Base64.decode(encoded.replace('-', '+').replace('_', '/'), Base64.DEFAULT));
        } catch (Exception e) {
            return null;
        }
    }

    /** Null when the call names a logged-in user; else the answer the app logs out on. */
    Reply checkLogin(Call call) {
        if (call.user != null) {
            return null;
        }
        if (!users.containsKey(call.params.get("qid"))) {
            return Reply.result(NO_USER, "用户不存在，请重新登录", null);
        }
        return Reply.result(NOT_LOGGED_IN, "登录状态已失效，请重新登录", null);
    }

    /** The endpoint, answered for a logged-in user only (checkLogin). */
    Endpoint loggedIn(Endpoint endpoint) {
        return call -> {
            Reply denied = checkLogin(call);
            return denied != null ? denied : endpoint.handle(call);
        };
    }

    private static void write(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        for (String cookie : reply.cookies) {
            exchange.getResponseHeaders().add("Set-Cookie", cookie);
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }
}
