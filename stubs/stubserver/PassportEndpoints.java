// Stands in for the accounts SDK's sign-in service (passport): the /passport/ endpoints that
// base.net.PassportClient and the framework's login.UserConnection call.
package stubserver;

import android.text.TextUtils;
import android.util.Base64;

import com.zentero.framework.MD5;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Replies as the SDK reads them: {errno, errmsg, data} (login also as "user", which UserConnection
 * reads), the session as Set-Cookie Q and T. Accounts are the server's StubUsers, so a passport
 * session is the one the pay-centre endpoints accept.
 */
final class PassportEndpoints {
    /** The clients the passport knows: from → sign key (the keys the app is built with). */
    static final Map<String, String> CLIENTS = new HashMap<>();
    static final int WRONG_PASSWORD_TRIES = 5;
    /** Wrong passwords after which login asks for the image captcha. */
    static final int CAPTCHA_AFTER = 3;

    static {
        CLIENTS.put("YOUR_AUTH_FROM", "YOUR_SIGN_KEY");
        CLIENTS.put("YOUR_APP_ID", "YOUR_SIGN_KEY");
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final StubServer server;
    private long nextQid = 200000001L;
    /** mobile → the last SMS code sent to it. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** captcha key → its text. */
    final Map<String, String> captchas = new HashMap<>();
    String lastCaptchaKey;
    /** e-mail → activation code, while the account isn't activated. */
    final Map<String, String> activations = new HashMap<>();
    /** login name → wrong passwords in a row. */
    private final Map<String, Integer> failures = new HashMap<>();
    /** rd (web login ticket) → qid. */
    private final Map<String, String> tickets = new HashMap<>();

    PassportEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on("/passport/login", this::login);
        server.on("/passport/captcha", this::captcha);
        server.on("/passport/sendSmsCode", this::sendSmsCode);
        server.on("/passport/register", this::register);
        server.on("/passport/registerEmail", this::registerEmail);
        server.on("/passport/registerUpSms", this::registerUpSms);
        server.on("/passport/sendActiveEmail", this::sendActiveEmail);
        server.on("/passport/activate", this::activate);
        server.on("/passport/findAccountPwd", this::findAccountPwd);
        server.on("/passport/checkAccount", this::checkAccount);
        server.on("/passport/bindMobile", this::bindMobile);
        server.on("/passport/findpwdwap", this::findPwdPage);
        server.on("/passport/reg/protocol", this::protocolPage);
        server.on("/passport/wap/jump", this::jump);
    }

    /**
     * The SDK's signing (PassportClient.sign): a request with "from" must carry sign = MD5 of its
     * sorted k=v pairs joined by '&', then the client's sign key. UserConnection signs nothing.
     */
    static Reply check(Call call) {
        String sign = call.params.get("sign");
        String from = call.params.get("from");
        if (sign == null && from == null) {
            return null;
        }
        String key = CLIENTS.get(from);
        List<String> keys = new ArrayList<>(call.params.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(k).append('=').append(call.params.get(k));
        }
        if (key == null || sign == null || !sign.equals(MD5.getMD5(sb + key).toLowerCase())) {
            return reply(1002, "签名错误", null);
        }
        return null;
    }

    /** login: account (name or mobile), password; the image captcha after CAPTCHA_AFTER wrong tries. */
    Reply login(Call call) throws Exception {
        String account = call.param("account");
        StubUser user = server.userByLoginName(account);
        if (user == null) {
            return reply(1036, "账号不存在", null);
        }
        int failed = failures.containsKey(user.loginName) ? failures.get(user.loginName) : 0;
        if (failed >= CAPTCHA_AFTER) {
            String key = call.param("captchaKey");
            if (call.param("captcha").isEmpty()) {
                return reply(5010, "请输入验证码", null);
            }
            String text = captchas.remove(key);
            if (text == null || !text.equalsIgnoreCase(call.param("captcha"))) {
                return reply(5011, "验证码错误", null);
            }
        }
        if (!user.password.equals(call.param("password"))) {
            failed++;
            failures.put(user.loginName, failed);
            JSONObject data = new JSONObject();
            data.put("restTimes", String.valueOf(Math.max(WRONG_PASSWORD_TRIES - failed, 0)));
            return reply(5009, "密码错误", data);
        }
        failures.remove(user.loginName);
        if (activations.containsKey(user.loginName)) {
            JSONObject data = new JSONObject();
            data.put("email", user.loginName);
            data.put("mailLink", mailUrl(user.loginName));
            return reply(1351, "邮箱帐号未激活", data);
        }
        return signIn(user);
    }

    /** captcha: a new image captcha (four characters) and its key. */
    Reply captcha(Call call) throws Exception {
        String key = token(16);
        String text = token(4);
        captchas.put(key, text);
        lastCaptchaKey = key;
        int seed = text.hashCode();
        JSONObject data = new JSONObject();
        data.put("image", Base64.encodeToString(Png.gradient(120, 40, 0xff000000 | seed, 0xffffffff), Base64.NO_WRAP));
        data.put("captchaKey", key);
        return reply(0, "", data);
    }

    /**
     * sendSmsCode: a code texted to a mobile. With account (finding the password) the account must
     * exist; with type=register (and from UserConnection for binding) the number must be free.
     */
    Reply sendSmsCode(Call call) throws Exception {
        String mobile;
        if (!call.param("account").isEmpty()) {
            mobile = call.param("account");
            if (server.userByLoginName(mobile) == null) {
                return reply(1660, "该手机号尚未注册", null);
            }
        } else {
            mobile = call.param("mobile");
            if (!mobile.matches("1\\d{10}")) {
                return reply(1104, "手机号格式错误", null);
            }
            if (server.userByLoginName(mobile) != null) {
                return reply(1106, "该手机号已注册", null);
            }
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        smsCodes.put(mobile, code);
        JSONObject data = new JSONObject();
        data.put("resent", true);
        return reply(0, "", data);
    }

    /** register: mobile, password, smscode → a new account named by its mobile, signed in. */
    Reply register(Call call) throws Exception {
        String mobile = call.param("mobile");
        Reply wrong = takeCode(mobile, call.param("smscode"));
        if (wrong != null) {
            return wrong;
        }
        if (server.userByLoginName(mobile) != null) {
            return reply(1106, "该手机号已注册", null);
        }
        StubUser user = newUser(mobile, call.param("password"));
        user.bindMobile = mobile;
        return signIn(user);
    }

    /** registerEmail: account, password, image captcha; activate=1 mails a link first. */
    Reply registerEmail(Call call) throws Exception {
        String email = call.param("account");
        if (server.userByLoginName(email) != null) {
            return reply(1037, "该邮箱已注册", null);
        }
        String key = call.param("captchaKey");
        if (!key.isEmpty()) {
            String text = captchas.remove(key);
            if (text == null || !text.equalsIgnoreCase(call.param("captcha"))) {
                return reply(5011, "验证码错误", null);
            }
        }
        StubUser user = newUser(email, call.param("password"));
        if ("1".equals(call.param("activate"))) {
            activations.put(email, token(12));
            JSONObject data = new JSONObject();
            data.put("mailUrl", mailUrl(email));
            return reply(0, "", data);
        }
        return signIn(user);
    }

    /** registerUpSms: the SIM's number and a password (the phone's own text stands in). */
    Reply registerUpSms(Call call) throws Exception {
        String mobile = call.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return reply(1104, "无法获取本机号码", null);
        }
        if (server.userByLoginName(mobile) != null) {
            JSONObject data = new JSONObject();
            data.put("mobile", mobile);
            return reply(1037, "该手机号已注册", data);
        }
        StubUser user = newUser(mobile, call.param("password"));
        user.bindMobile = mobile;
        return signIn(user);
    }

    /** sendActiveEmail: the activation mail again, for an account not yet activated. */
    Reply sendActiveEmail(Call call) throws Exception {
        String email = call.param("account");
        if (!activations.containsKey(email)) {
            return reply(1352, "该邮箱无需激活", null);
        }
        activations.put(email, token(12));
        return reply(0, "", null);
    }

    /** activate: the link of the mail (GET), account and code. */
    Reply activate(Call call) throws Exception {
        String email = call.param("account");
        if (!activations.containsKey(email) || !activations.get(email).equals(call.param("code"))) {
            return html("激活失败", "<p>激活链接无效或已过期。</p>");
        }
        activations.remove(email);
        return html("激活成功", "<p>" + escape(email) + " 已激活，请返回客户端登录。</p>");
    }

    /** findAccountPwd: account (mobile), smscode, newpwd. */
    Reply findAccountPwd(Call call) throws Exception {
        String mobile = call.param("account");
        StubUser user = server.userByLoginName(mobile);
        if (user == null) {
            return reply(1660, "该手机号尚未注册", null);
        }
        String password = call.param("newpwd");
        if (password.length() < 6 || password.length() > 20) {
            return reply(1105, "密码长度应为6-20位", null);
        }
        Reply wrong = takeCode(mobile, call.param("smscode"));
        if (wrong != null) {
            return wrong;
        }
        user.password = password;
        failures.remove(user.loginName);
        return reply(0, "", null);
    }

    /** checkAccount: succeeds while the account is free. */
    Reply checkAccount(Call call) throws Exception {
        if (server.userByLoginName(call.param("account")) != null) {
            return reply(1037, "该帐号已注册", null);
        }
        return reply(0, "", null);
    }

    /** bindMobile: the session (qid, cookies Q/T) binds a mobile that got a code. */
    Reply bindMobile(Call call) throws Exception {
        if (call.user == null) {
            return reply(1004, "登录状态已失效，请重新登录", null);
        }
        String mobile = call.param("mobile");
        StubUser owner = server.userByLoginName(mobile);
        if (owner != null && owner != call.user) {
            return reply(1106, "该手机号已绑定其他帐号", null);
        }
        Reply wrong = takeCode(mobile, call.param("smscode"));
        if (wrong != null) {
            return wrong;
        }
        call.user.bindMobile = mobile;
        call.user.stateChanged = true;
        return reply(0, "", null);
    }

    /** findpwdwap: the web page for the other ways to find a password (client, skin, account). */
    Reply findPwdPage(Call call) {
        String account = call.param("account");
        return html("找回密码", "<form method=\"post\" action=\"" + server.url() + "/passport/findpwdwap\">"
                + "<input type=\"hidden\" name=\"skin\" value=\"" + escape(call.param("skin")) + "\"/>"
                + "<p>帐号：<input name=\"account\" value=\"" + escape(account) + "\"/></p>"
                + "<p>通过密保邮箱或密保问题找回密码</p><input type=\"submit\" value=\"下一步\"/></form>");
    }

    /** reg/protocol: the user agreement. */
    Reply protocolPage(Call call) {
        return html("用户服务协议", "<p>欢迎使用帐号服务。注册即表示您同意本协议的全部条款。</p>");
    }

    /** wap/jump: a web login with the ticket rd, then on to target. */
    Reply jump(Call call) {
        String qid = tickets.get(call.param("rd"));
        StubUser user = qid == null ? null : server.user(qid);
        String target = call.param("target");
        if (user == null || !target.startsWith(server.url())) {
            return html("登录失败", "<p>登录已失效，请重新登录。</p>");
        }
        Reply reply = html("", "");
        reply.status = 302;
        reply.headers.put("Location", target);
        reply.cookies.add("Q=" + user.qCookie + "; path=/");
        reply.cookies.add("T=" + user.tCookie + "; path=/");
        return reply;
    }

    // ---- helpers

    /** Null when code is the one last texted to mobile (it is used up); else the error. */
    private Reply takeCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null) {
            return reply(1107, "请先获取短信验证码", null);
        }
        if (!sent.equals(code)) {
            return reply(1108, "短信验证码错误", null);
        }
        smsCodes.remove(mobile);
        return null;
    }

    private StubUser newUser(String loginName, String password) {
        while (server.user(String.valueOf(nextQid)) != null) {
            nextQid++;
        }
        return server.addUser(String.valueOf(nextQid++), loginName, password);
    }

    /** A new session for the user: data {qid, rd, loginName}, cookies Q and T. */
    private Reply signIn(StubUser user) throws Exception {
        user.newSession();
        String rd = token(24);
        tickets.put(rd, user.qid);
        JSONObject data = new JSONObject();
        data.put("qid", user.qid);
        data.put("rd", rd);
        data.put("loginName", user.loginName);
        Reply reply = reply(0, "", data);
        reply.cookies.add("Q=" + user.qCookie + "; path=/");
        reply.cookies.add("T=" + user.tCookie + "; path=/");
        return reply;
    }

    static String mailUrl(String email) {
        return "http://mail." + email.substring(email.indexOf('@') + 1);
    }

    static Reply reply(int errno, String errmsg, JSONObject data) {
        try {
            JSONObject json = new JSONObject();
            json.put("errno", errno);
            json.put("errmsg", errmsg);
            JSONObject body = data != null ? data : new JSONObject();
            json.put("data", body);
            json.put("user", body);
            Reply reply = new Reply();
            reply.body = json.toString().getBytes(StandardCharsets.UTF_8);
            return reply;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Reply html(String title, String body) {
        Reply reply = new Reply();
        reply.contentType = "text/html; charset=utf-8";
        reply.body = ("<html><head><meta charset=\"utf-8\"/><title>" + escape(title) + "</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    static String escape(String text) {
        return TextUtils.htmlEncode(text == null ? "" : text);
    }

    private static String token(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(Character.forDigit(RANDOM.nextInt(36), 36));
        }
        return sb.toString();
    }
}
