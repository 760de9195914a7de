package com.valvifen.paycentre.main.security;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.qihoo360.accounts.a.a.c_2;
import com.qihoo360.accounts.a.a.o;
import com.zentero.framework.QLog;

public class CenCaptchaLoginController {

    static final String TAG = CenCaptchaLoginController.class.getSimpleName();

    // 账号服务的客户端认证信息
    private static String appId = "YOUR_APP_ID";

    private static String signKey = "YOUR_SIGN_KEY";

    private static String signSalt = "YOUR_SIGN_SALT";

    private final com.qihoo360.accounts.a.a.a.d loginCallback = new LoginCallback(this);

    private final com.qihoo360.accounts.a.a.a.a_2 fetchCallback = new LoginCallbackAdapter(this);

    boolean loginInProgress;

    boolean captchaRequested;

    com.qihoo360.accounts.a.a.b.a_2 captcha;

    Context context;

    private com.qihoo360.accounts.a.a.c.b credentials;

    LoginPanelListener resultListener;

    CaptchaImageCallback captchaListener;

    public CenCaptchaLoginController(final Context context, final LoginPanelListener listener,
            final CaptchaImageCallback captchaListener) {
        this.context = context;
        this.resultListener = listener;
        this.captchaListener = captchaListener;
        credentials = new com.qihoo360.accounts.a.a.c.b(appId, signKey, signSalt);
    }

    void handleCaptchaFail(final int errorCode) {
        if (captchaListener != null) {
            captchaListener.onCaptchaFail("获取验证码失败");
        }
    }

    void handleCaptchaSuccess(final com.qihoo360.accounts.a.a.b.a_2 captchaInfo) {
        captcha = captchaInfo;
        byte[] imageData = captchaInfo.a;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
            bitmap.setDensity(240);
            if (captchaListener != null) {
                captchaListener.onCaptchaLoaded(bitmap);
            }
        } catch (Throwable e) {
            // 验证码图片解析失败时忽略
        }
    }

    public final void fetchCaptcha() {
        if (!captchaRequested) {
            captchaRequested = true;
            c_2 op = new c_2(this.context.getApplicationContext(), credentials, context.getMainLooper(), fetchCallback);
            op.a();
        }
    }

    public final void login(final String userName, final String password, final String captchaCode) {
        boolean prerequisitesMet = !loginInProgress;
        if (!com.qihoo360.accounts.paycentre.ui.b.a_2.c(context, userName)) {
            prerequisitesMet = false;
        }
        if (!com.qihoo360.accounts.paycentre.ui.b.a_2.b(context, password)) {
            prerequisitesMet = false;
        }
        // 判断是否有图片验证码，如果有，要判断是否有验证码
        if (captcha != null && !com.qihoo360.accounts.paycentre.ui.b.a_2.f(context, captchaCode)) {
            prerequisitesMet = false;
        }
        if (prerequisitesMet) {
            QLog.info(TAG, "doCommandLogin : userName " + userName + " captcha " + captchaCode);
            String cValue = "";
            if (captcha != null && !TextUtils.isEmpty(captchaCode)) {
                cValue = captcha.b;
            }
            loginInProgress = true;
            o op = new o(this.context.getApplicationContext(), credentials, context.getMainLooper(), loginCallback);
            op.a(userName, password, cValue, captchaCode, false, "s");
        } else {
            /**
             * 用户名密码不可用
             */
            if (resultListener != null) {
                resultListener.onLoginFail("");
            }
        }
    }
}
