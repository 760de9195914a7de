/*
 * Drives an account login that may need an image captcha: login checks the inputs and sends a
 * LoginRequest, and fetchCaptcha sends a CaptchaRequest whose decoded image goes to the
 * CaptchaImageCallback. Login results come back through LoginCallback, which reads and writes this
 * controller's package-private fields, clears loginInProgress and can call fetchCaptcha again. The
 * flags loginInProgress and captchaRequested keep at most one request of each kind outstanding. A
 * non-null captcha field makes later logins require and send a captcha code. Both requests are
 * given the main looper of the context.
 */
package com.valvifen.paycentre.main.security;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.qihoo360.accounts.api.auth.key.ClientAuthKey;
import com.qihoo360.accounts.api.auth.listener.AccountErrorListener;
import com.qihoo360.accounts.api.auth.listener.AccountListener;
import com.qihoo360.accounts.api.auth.model.AccountInfo;
import com.qihoo360.accounts.api.client.CaptchaRequest;
import com.qihoo360.accounts.api.client.LoginRequest;
import com.qihoo360.accounts.paycentre.ui.util.UiHelper;
import com.zentero.framework.QLog;

public class CenCaptchaLoginController {

    static final String TAG = CenCaptchaLoginController.class.getSimpleName();

    // 账号服务的客户端认证信息
    private static String appId = "YOUR_APP_ID";

    private static String signKey = "YOUR_SIGN_KEY";

    private static String signSalt = "YOUR_SIGN_SALT";

    /**
     * Receives the login outcome; it holds this controller and updates its fields.
     */
    private final AccountListener loginCallback = new LoginCallback(this);

    /**
     * Passed to CaptchaRequest as its listener.
     */
    private final AccountErrorListener fetchCallback = new LoginCallbackAdapter(this);

    /**
     * Set just before a LoginRequest is sent and cleared by LoginCallback; while it is true, login
     * refuses to send another request.
     */
    boolean loginInProgress;

    /**
     * Guards fetchCaptcha; only the two handle methods below clear it.
     */
    boolean captchaRequested;

    /**
     * Last captcha received; once non-null, login demands a valid captcha code and sends this
     * captcha's captchaKey.
     */
    AccountInfo captcha;

    Context context;

    private ClientAuthKey credentials;

    LoginPanelListener resultListener;

    CaptchaImageCallback captchaListener;

    public CenCaptchaLoginController(final Context context, final LoginPanelListener listener,
            final CaptchaImageCallback captchaListener) {
        this.context = context;
        this.resultListener = listener;
        this.captchaListener = captchaListener;
        // Built once from the static client values and reused for every request this controller
        // sends.
        credentials = new ClientAuthKey(appId, signKey, signSalt);
    }

    /**
     * Clearing captchaRequested lets fetchCaptcha send a new request later.
     */
    void handleCaptchaFail(final int errorCode) {
        captchaRequested = false;
        if (captchaListener != null) {
            captchaListener.onCaptchaFail("获取验证码失败");
        }
    }

    /**
     * The captcha is stored before decoding, so its key is kept even if the image fails to decode.
     */
    void handleCaptchaSuccess(final AccountInfo captchaInfo) {
        captchaRequested = false;
        captcha = captchaInfo;
        byte[] imageData = captchaInfo.imageData;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;
            // decodeByteArray returns null for bytes it cannot decode; setDensity then throws, and
            // the catch reports the failure.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
            // Marks the bitmap as 240 dpi, which the framework uses when scaling it for drawing.
            bitmap.setDensity(240);
            if (captchaListener != null) {
                captchaListener.onImageLoaded(bitmap);
            }
        } catch (Throwable e) {
            // 验证码图片解析失败时通知回调
            if (captchaListener != null) {
                captchaListener.onCaptchaFail("获取验证码失败");
            }
        }
    }

    public final void fetchCaptcha() {
        // Only one captcha request runs at a time: a second call before the first has finished
        // does nothing.
        if (!captchaRequested) {
            captchaRequested = true;
            CaptchaRequest op = new CaptchaRequest(this.context.getApplicationContext(), credentials, context.getMainLooper(), fetchCallback);
            op.request();
        }
    }

    public final void login(final String userName, final String password, final String captchaCode) {
        // Each check below can only clear the flag, so a login already in progress fails even with
        // valid input.
        boolean prerequisitesMet = !loginInProgress;
        if (!UiHelper.isAccountValid(context, userName)) {
            prerequisitesMet = false;
        }
        if (!UiHelper.isPasswordValid(context, password)) {
            prerequisitesMet = false;
        }
        // 判断是否有图片验证码，如果有，要判断是否有验证码
        if (captcha != null && !UiHelper.isCaptchaValid(context, captchaCode)) {
            prerequisitesMet = false;
        }
        if (prerequisitesMet) {
            QLog.info(TAG, "doCommandLogin : userName " + userName + " captcha " + captchaCode);
            String cValue = "";
            // With a captcha held and a non-empty code, its captchaKey is sent along with the
            // code; otherwise the key sent is empty.
            if (captcha != null && !TextUtils.isEmpty(captchaCode)) {
                cValue = captcha.captchaKey;
            }
            // Set before sending, so a repeated tap is refused until a callback clears it.
            loginInProgress = true;
            LoginRequest op = new LoginRequest(this.context.getApplicationContext(), credentials, context.getMainLooper(), loginCallback);
            op.login(userName, password, cValue, captchaCode, false, "s");
        } else {
            /**
             * 用户名密码不可用
             */
            if (resultListener != null) {
                // Any failed check, including a login already in progress, is reported with an
                // empty message.
                resultListener.onLoginFail("");
            }
        }
    }
}
