// Stands in for the app's servers: the security endpoints (SMS codes, pay password, mobile pay
// password, security question, gesture password, password-free pay, the safety app's download, the
// help page).
package stubserver;

import com.valvifen.qihoopay.plugin.utils.Md5Util;
import com.zentero.framework.MD5;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Paths as ApiUrls.configureEnvironment builds them on HOST_URL. The secrets are kept as the app
 * sends them: StubUser.payPwd and phonePwd, answer, gesturePwd (hashes, see the static helpers).
 */
public final class SecurityEndpoints {
    static final String WRONG_PAY_PWD = "1011";
    static final String NO_PAY_PWD = "1012";
    static final String WRONG_ANSWER = "1013";
    static final String NEW_PWD_ERROR = "2501";
    static final String TIMEOUT = "2530";
    static final String SAFETY_APP = "safety_app.apk";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final StubServer server;
    /** qid → the type of the last SMS code sent (checkmobile, modifypaypwd, resetpaypwd). */
    private final Map<String, String> smsTypes = new HashMap<>();
    /** Users who passed the phone check (code, or code and answer) and may now set a pay password. */
    private final Set<String> verified = new HashSet<>();

    SecurityEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on("/peruserMobi/sendCaptcha", server.loggedIn(this::sendCaptcha));
        server.on("/peruserMobi/verifyCaptcha", this::verifyCaptcha);
        server.on("/peruserMobi/verifyCaptchaAnswer", this::verifyCaptchaAnswer);
        server.on("/peruserMobi/setPayPwd", this::setPayPwd);
        server.on("/peruserMobi/verifyPayPwd", this::verifyPayPwd);
        server.on("/peruserMobi/resetPayPwd", this::resetPayPwd);
        server.on("/peruserMobi/modifyPayPwdByMobile", this::modifyPayPwd);
        server.on("/peruserMobi/setPhonePayPwd", this::setPhonePayPwd);
        server.on("/peruserMobi/setSecurityQuestion", this::setQuestion);
        server.on("/peruserMobi/modifySecurityQuestion", this::modifyQuestion);
        server.on("/peruserMobi/setGesturePwd", this::setGesturePwd);
        server.on("/peruserMobi/closeGesturePwd", this::closeGesturePwd);
        server.on("/peruserMobi/openPayToken", this::openPayToken);
        server.on("/peruserMobi/closePayToken", this::closePayToken);
        // the safety app, an apk the server makes, served as a file (URL_SAFETY_APP_DOWNLOAD)
        byte[] apk = ("PK stand-in apk: com.qihoo360.mobilesafe").getBytes(StandardCharsets.UTF_8);
        server.putFile(SAFETY_APP, apk);
    }

    /** The security rules, as the server states them on the help page (ChargeEndpoints.help). */
    static String helpRules(StubServer server) {
        StringBuilder sb = new StringBuilder();
        sb.append("<h2>支付密码</h2><p>支付密码须为6-18位，且不能全是数字、字母或符号。忘记支付密码时，可通过绑定手机和密保问题找回。</p>");
        sb.append("<h2>密保问题</h2><p>可选问题：");
        for (String question : server.questions().values()) {
            sb.append(question).append(' ');
        }
        sb.append("</p><h2>手势密码</h2><p>手势密码错误").append(UserEndpoints.GESTURE_TRIES)
                .append("次后将失效，请使用账号密码登录。</p>");
        sb.append("<h2>小额免密支付</h2><p>可选额度：").append(UserEndpoints.EXEMPT_PWD_AMOUNTS.replace(",", "元、"))
                .append("元。</p>");
        return sb.toString();
    }

    /** The pay password as the app sends it (paypwd, passwd, old_paypwd...). */
    public static String payPwdHash(String password) {
        return MD5.getMD5("360pay360" + password);
    }

    /** The mobile 6-digit pay password as the app sends it. */
    public static String phonePwdHash(String digits) {
        return MD5.getMD5("360pay360" + digits);
    }

    /** The security answer as the app sends it. */
    public static String answerHash(String answer) {
        return Md5Util.md5("360pay360" + answer);
    }

    /**
     * sendCaptchaUrl: mobile (the bound one) and type; a new 6-digit code "texted" to the user
     * (StubUser.smsCode, which the tests read as the user reads the phone).
     */
    Reply sendCaptcha(Call call) throws Exception {
        if (!call.param("token").isEmpty()) {
            // a financing step's code: the step names the mobile
            return server.financing().sendCode(call);
        }
        StubUser user = call.user;
        if (user.bindMobile.isEmpty()) {
            return Reply.result("1015", "请先绑定手机", null);
        }
        if (!user.bindMobile.equals(call.param("mobile"))) {
            return Reply.result(StubServer.BAD_PARAMS, "手机号与绑定手机不符", null);
        }
        if (call.param("type").isEmpty()) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        user.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
        smsTypes.put(user.qid, call.param("type"));
        return Reply.ok(null);
    }

    /** verifyCaptchaUrl: mobile, captcha_code of a checkmobile code; the user may then set a pay password. */
    Reply verifyCaptcha(Call call) {
        Reply denied = checkCode(call, "checkmobile");
        if (denied != null) {
            return denied;
        }
        verified.add(call.user.qid);
        return Reply.ok(null);
    }

    /** verifyCaptchaAnswer: a resetpaypwd code plus the question and its answer (ResetPayPwdCaptchaPage). */
    Reply verifyCaptchaAnswer(Call call) {
        Reply denied = checkCode(call, "resetpaypwd");
        if (denied != null) {
            return denied;
        }
        StubUser user = call.user;
        if (user.questionId == null || !user.questionId.equals(call.param("question"))
                || !call.param("answer").equals(user.answer)) {
            return Reply.result(WRONG_ANSWER, "密保问题答案错误", null);
        }
        verified.add(user.qid);
        return Reply.ok(null);
    }

    /**
     * URL_SET_PAY_PWD: paypwd and re_paypwd must agree; only after the phone check (else 2530, as
     * TransactionPwdCallback reads it).
     */
    Reply setPayPwd(Call call) {
        Reply denied = server.checkLogin(call);
        if (denied != null) {
            return denied;
        }
        StubUser user = call.user;
        if (!verified.remove(user.qid)) {
            return Reply.result(TIMEOUT, "操作超时", null);
        }
        String pwd = call.param("paypwd");
        if (pwd.isEmpty() || !pwd.equals(call.param("re_paypwd"))) {
            return Reply.result(NEW_PWD_ERROR, "两次输入的密码不一致", null);
        }
        user.payPwd = pwd;
        user.hasPayPwd = true;
        return Reply.ok(null);
    }

    /** verifyPayPwdUrl: paypwd against the user's; 1011 when wrong. */
    Reply verifyPayPwd(Call call) {
        Reply denied = checkPayPwd(call, call.param("paypwd"));
        return denied != null ? denied : Reply.ok(null);
    }

    /**
     * URL_RESET_PAY_PWD: the old password (paypwd) checked before the SMS step; paypwd_new_ori is
     * the new one unsalted.
     */
    Reply resetPayPwd(Call call) {
        Reply denied = checkPayPwd(call, call.param("paypwd"));
        if (denied != null) {
            return denied;
        }
        if (call.param("paypwd_new_ori").isEmpty()) {
            return Reply.result(NEW_PWD_ERROR, "新密码不能为空", null);
        }
        return Reply.ok(null);
    }

    /** modifyPayPwdUrl: a modifypaypwd code, old_paypwd right, then paypwd is the new password. */
    Reply modifyPayPwd(Call call) {
        Reply denied = checkCode(call, "modifypaypwd");
        if (denied == null) {
            denied = checkPayPwd(call, call.param("old_paypwd"));
        }
        if (denied != null) {
            return denied;
        }
        if (call.param("paypwd").isEmpty()) {
            return Reply.result(NEW_PWD_ERROR, "新密码不能为空", null);
        }
        call.user.payPwd = call.param("paypwd");
        return Reply.ok(null);
    }

    /** URL_SET_PHONE_PAY_PWD: the pay password (paypwd), phonepwd = re_phonepwd. */
    Reply setPhonePayPwd(Call call) {
        Reply denied = checkPayPwd(call, call.param("paypwd"));
        if (denied != null) {
            return denied;
        }
        String pwd = call.param("phonepwd");
        if (pwd.isEmpty() || !pwd.equals(call.param("re_phonepwd"))) {
            return Reply.result(NEW_PWD_ERROR, "两次输入的密码不一致", null);
        }
        call.user.phonePwd = pwd;
        call.user.hasPhonePwd = true;
        return Reply.ok(null);
    }

    /** URL_SET_SECURITY_QUESTION: the pay password, a question the server offers, an answer. */
    Reply setQuestion(Call call) {
        Reply denied = checkPayPwd(call, call.param("paypwd"));
        if (denied == null) {
            denied = checkQuestion(call);
        }
        if (denied != null) {
            return denied;
        }
        call.user.questionId = call.param("question");
        call.user.answer = call.param("answer");
        return Reply.ok(null);
    }

    /** URL_MODIFY_SECURITY_QUESTION: the old question and answer, then the new ones. */
    Reply modifyQuestion(Call call) {
        Reply denied = server.checkLogin(call);
        if (denied == null) {
            denied = checkQuestion(call);
        }
        if (denied != null) {
            return denied;
        }
        StubUser user = call.user;
        if (user.questionId == null || !user.questionId.equals(call.param("old_question"))
                || !call.param("old_answer").equals(user.answer)) {
            return Reply.result(WRONG_ANSWER, "原密保问题答案错误", null);
        }
        user.questionId = call.param("question");
        user.answer = call.param("answer");
        return Reply.ok(null);
    }

    /** URL_SET_GESTURE_PWD: gesture_pwd = re_gesture_pwd, the pattern's hash gesture login checks. */
    Reply setGesturePwd(Call call) {
        Reply denied = server.checkLogin(call);
        if (denied != null) {
            return denied;
        }
        String pwd = call.param("gesture_pwd");
        if (pwd.isEmpty() || !pwd.equals(call.param("re_gesture_pwd"))) {
            return Reply.result(StubServer.BAD_PARAMS, "两次绘制的手势密码不一致", null);
        }
        call.user.gesturePwd = pwd;
        call.user.gestureFailures = 0;
        return Reply.ok(null);
    }

    /** closeGesturePwdUrl: close_flag=Y drops the user's gesture. */
    Reply closeGesturePwd(Call call) {
        Reply denied = server.checkLogin(call);
        if (denied != null) {
            return denied;
        }
        if (!"Y".equals(call.param("close_flag"))) {
            return Reply.result(StubServer.BAD_PARAMS, "参数错误", null);
        }
        call.user.gesturePwd = null;
        return Reply.ok(null);
    }

    /** openPayTokenUrl: passwd, max_amt one of the amounts showInfo offers; reset=Y when already open. */
    Reply openPayToken(Call call) {
        Reply denied = checkPayPwd(call, call.param("passwd"));
        if (denied != null) {
            return denied;
        }
        String amount = call.param("max_amt");
        if (!Arrays.asList(UserEndpoints.EXEMPT_PWD_AMOUNTS.split(",")).contains(amount)) {
            return Reply.result(StubServer.BAD_PARAMS, "免密额度错误", null);
        }
        if (call.user.exemptPwd != "Y".equals(call.param("reset"))) {
            return Reply.result(StubServer.BAD_PARAMS, call.user.exemptPwd ? "小额免密支付已开启" : "小额免密支付未开启", null);
        }
        call.user.exemptPwd = true;
        call.user.exemptPwdAmount = Integer.parseInt(amount);
        return Reply.ok(null);
    }

    /** closePayTokenUrl: passwd; password-free pay off. */
    Reply closePayToken(Call call) {
        Reply denied = checkPayPwd(call, call.param("passwd"));
        if (denied != null) {
            return denied;
        }
        call.user.exemptPwd = false;
        return Reply.ok(null);
    }

    /** Null when the call's user is logged in, has a pay password and the hash is it. */
    private Reply checkPayPwd(Call call, String hash) {
        Reply denied = server.checkLogin(call);
        if (denied != null) {
            return denied;
        }
        if (!call.user.hasPayPwd || call.user.payPwd == null) {
            return Reply.result(NO_PAY_PWD, "您还没有设置支付密码", null);
        }
        if (!call.user.payPwd.equals(hash)) {
            return Reply.result(WRONG_PAY_PWD, "支付密码错误", null);
        }
        return null;
    }

    /** Null when captcha_code is the last code sent to the user's mobile, of this type; the code is used up. */
    private Reply checkCode(Call call, String type) {
        Reply denied = server.checkLogin(call);
        if (denied != null) {
            return denied;
        }
        StubUser user = call.user;
        if (user.smsCode == null || !user.smsCode.equals(call.param("captcha_code"))
                || !type.equals(smsTypes.get(user.qid)) || !user.bindMobile.equals(call.param("mobile"))) {
            return Reply.result(StubServer.BAD_CAPTCHA, "验证码错误", null);
        }
        user.smsCode = null;
        return null;
    }

    private Reply checkQuestion(Call call) {
        if (!server.questions().containsKey(call.param("question")) || call.param("answer").isEmpty()) {
            return Reply.result(StubServer.BAD_PARAMS, "请选择密保问题并填写答案", null);
        }
        return null;
    }
}
