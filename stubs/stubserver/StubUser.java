// Stands in for the app's servers: one account as the stand-in server keeps it.
package stubserver;

import com.zentero.framework.MD5;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubUser {
    private static final SecureRandom RANDOM = new SecureRandom();

    public final String qid;
    public String loginName;
    public String password;
    /** The session: the app sends these back as cookies Q, T (and user_key). */
    public String qCookie;
    public String tCookie;
    public String userKey;

    public String displayName;
    public String balance = "0.00";
    public String bindMobile = "";
    public String imageUrl = "";
    public boolean hasPayPwd;
    public boolean hasPhonePwd;
    /** As the app sends them: SecurityEndpoints.payPwdHash, phonePwdHash; null if not set. */
    public String payPwd;
    public String phonePwd;
    /** The security question's id in StubServer.questions(), or null; and its answer (answerHash). */
    public String questionId;
    public String answer;
    /** As the app sends it: MD5 of the salted pattern (gestureHash), or null. */
    public String gesturePwd;
    public int gestureFailures;
    public boolean exemptPwd;
    public int exemptPwdAmount;
    /** The module switches showInfo sends, by their wire names. */
    public final Map<String, Boolean> moduleSwitches = new LinkedHashMap<>();
    /** Login must pass an SMS captcha (isNeedCaptcha). */
    public boolean captchaRequired;
    /** The last SMS code "sent" to bindMobile, as the user reads it on the phone. */
    public String smsCode;
    /** The user's data changed on the server: replies carry user_state=Y until showInfo. */
    public boolean stateChanged;

    StubUser(String qid, String loginName, String password) {
        this.qid = qid;
        this.loginName = loginName;
        this.password = password;
        this.displayName = loginName;
        for (String name : new String[] {"isshow_coupon", "isshow_appmarket", "isshow_phonepwd", "isshow_appmark",
                "isshow_mobilecharge", "isshow_trafficcharge", "isshow_gamecharge"}) {
            moduleSwitches.put(name, Boolean.TRUE);
        }
        newSession();
    }

    /** The gesture_pwd the app sends for a pattern (CenGestureLoginActivity.checkGesture). */
    public static String gestureHash(String pattern) {
        return MD5.getMD5("GESTURE_SALT_PLACEHOLDER" + pattern);
    }

    /** New Q/T cookies and user_key: the old session's calls get -1017 from then on. */
    public void newSession() {
        qCookie = token(32);
        tCookie = token(32);
        userKey = token(10);
    }

    private static String token(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(Character.forDigit(RANDOM.nextInt(36), 36));
        }
        return sb.toString();
    }
}
