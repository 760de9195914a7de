// Stands in for the app's servers: the user endpoints (user info, gesture login, login captcha).
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/** Paths as ApiUrls.configureEnvironment builds them on HOST_URL. */
final class UserEndpoints {
    static final int GESTURE_TRIES = 5;
    static final String EXEMPT_PWD_AMOUNTS = "10,20,50,100,200";

    private final StubServer server;

    UserEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on("/peruserMobi/showInfo", this::showInfo);
        server.on("/peruserMobi/gestureLogin", this::gestureLogin);
        server.on("/peruserMobi/isNeedCaptcha", this::needCaptcha);
    }

    /**
     * showInfoUrl: hassendcaptcha=Y with captcha_code (the SMS code sent), from_bind_email; the
     * user record as UserInfoResponseHandler reads it.
     */
    Reply showInfo(Call call) throws Exception {
        Reply denied = server.checkLogin(call);
        if (denied != null) {
            return denied;
        }
        StubUser user = call.user;
        if ("Y".equals(call.param("hassendcaptcha"))) {
            if (user.smsCode == null || !user.smsCode.equals(call.param("captcha_code"))) {
                return Reply.result(StubServer.BAD_CAPTCHA, "验证码错误", null);
            }
            user.smsCode = null;
            user.captchaRequired = false;
        }
        Map<String, String> questions = server.questions();
        JSONObject record = new JSONObject();
        record.put("display_name", user.displayName);
        record.put("balance", user.balance);
        record.put("bind_mobile", user.bindMobile);
        record.put("image_url", user.imageUrl);
        record.put("user_key", user.userKey);
        record.put("haspaypwd", yes(user.hasPayPwd));
        record.put("hasgesturespwd", yes(user.gesturePwd != null));
        record.put("hasphonepwd", yes(user.hasPhonePwd));
        record.put("hasquestion", yes(user.questionId != null));
        record.put("question", user.questionId != null ? user.questionId : "");
        record.put("question_desc", user.questionId != null ? questions.get(user.questionId) : "");
        record.put("question_list", URLEncoder.encode(new JSONObject(questions).toString(), StandardCharsets.UTF_8));
        for (Map.Entry<String, Boolean> entry : user.moduleSwitches.entrySet()) {
            record.put(entry.getKey(), yes(entry.getValue()));
        }
        record.put("is_exempt_pwd", yes(user.exemptPwd));
        record.put("exempt_pwd_amounts", EXEMPT_PWD_AMOUNTS);
        record.put("exempt_pwd_amount", String.valueOf(user.exemptPwdAmount));
        user.stateChanged = false;
        return Reply.ok(record);
    }

    /**
     * GESTURE_LOGIN: gesture_pwd (in secure_url_paras) against the user's. 2527 wrong, tries left;
     * 2528 too many wrong, the gesture is dropped; 2529 no gesture set (GestureVerifyCallback).
     */
    Reply gestureLogin(Call call) throws Exception {
        Reply denied = server.checkLogin(call);
        if (denied != null) {
            return denied;
        }
        StubUser user = call.user;
        if (user.gesturePwd == null) {
            return Reply.result("2529", "您尚未设置手势密码，请使用账号密码登录", null);
        }
        if (!user.gesturePwd.equals(call.param("gesture_pwd"))) {
            user.gestureFailures++;
            if (user.gestureFailures >= GESTURE_TRIES) {
                user.gesturePwd = null;
                user.gestureFailures = 0;
                return Reply.result("2528", "手势密码错误次数过多，请使用账号密码登录", null);
            }
            return Reply.result("2527", "手势密码错误，还可以输入" + (GESTURE_TRIES - user.gestureFailures) + "次", null);
        }
        user.gestureFailures = 0;
        JSONObject record = new JSONObject();
        record.put("qid", user.qid);
        return Reply.ok(record);
    }

    /** needCaptchaUrl: the bound mobile, no wap page (the app binds in CenBindPhoneActivity), whether login needs SMS. */
    Reply needCaptcha(Call call) throws Exception {
        Reply denied = server.checkLogin(call);
        if (denied != null) {
            return denied;
        }
        StubUser user = call.user;
        JSONObject record = new JSONObject();
        record.put("mobile", user.bindMobile);
        record.put("wap_url", "");
        record.put("need_captcha", yes(user.captchaRequired));
        return Reply.ok(record);
    }

    private static String yes(boolean flag) {
        return flag ? "Y" : "N";
    }
}
