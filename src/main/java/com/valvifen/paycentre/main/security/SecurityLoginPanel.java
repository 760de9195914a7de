/*
 * Builds and shows the re-login dialog, which holds a tip, a password field and a captcha row that
 * starts hidden. The view tree is built on the first showDialog call and reused on later calls,
 * while closeGesture is updated on every call. Package-private fields are shared with the listener
 * and callback classes, which read the inputs, toggle the captcha row and call the controller. The
 * controller reports back through LoginPanelAdapter and CaptchaPanelCallback.
 */
package com.valvifen.paycentre.main.security;

import android.content.res.Resources;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.zentero.framework.util.AppUtils;

/**
 * 重新验证登录界面
 */
public class SecurityLoginPanel {

    /**
     * Log tag shared by the listener and callback classes.
     */
    static final String TAG = SecurityLoginPanel.class.getSimpleName();

    CenRootActivity activity;
    CenCaptchaLoginController controller;

    /**
     * Read by LoginPanelAdapter after login to decide between closing the gesture password and
     * opening gesture setup.
     */
    boolean closeGesture;

    /**
     * Optional; while it is null, nothing is notified when the gesture password is closed.
     */
    Callback callback;

    private LinearLayout container;
    private LayoutInflater inflater;
    private Resources resources;
    CenCustomEditText pwdInput;
    LinearLayout captchaLayout;
    CenCustomEditText captchaInput;
    ImageView captchaImage;

    public SecurityLoginPanel(CenRootActivity activity) {
        this.activity = activity;
        // The controller gets the application context, and both adapters keep a reference back to
        // this panel for access to its views.
        this.controller = new CenCaptchaLoginController(activity.getApplicationContext(),
                new LoginPanelAdapter(this), new CaptchaPanelCallback(this));
    }

    public final void show() {
        // Plain re-login with closeGesture false, so a successful login always opens the
        // gesture-setup screen.
        showDialog(false);
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * @param closeGesture 是否关闭手势密码
     */
    public final void showDialog(boolean closeGesture) {
        this.closeGesture = closeGesture;
        String title = activity.getString(R.string.cen_checkpwd_title);
        // Views are created only once; later calls reuse the same container, so typed text and
        // captcha visibility persist between showings.
        if (container == null) {
            inflater = activity.getLayoutInflater();
            resources = activity.getResources();
            container = new LinearLayout(activity);
            container.setOrientation(LinearLayout.VERTICAL);

            // 提示"请输入登录密码"
            TextView pintOutLoginPwd = new TextView(activity);
            pintOutLoginPwd.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.cen_dimen_text_24));
            pintOutLoginPwd.setTextColor(resources.getColor(R.color.cen_color_c_444444));
            pintOutLoginPwd.setText(resources.getString(R.string.cen_checkpwd_tip_login_pwd));
            container.addView(pintOutLoginPwd, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // 登录密码输入框
            pwdInput = new CenCustomEditText(activity);
            // The password variation combined with the text class gives a masked text field.
            pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            pwdInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.cen_dimen_text_28));
            pwdInput.setTextColor(resources.getColor(R.color.cen_color_c_222222));
            pwdInput.setHintTextColor(resources.getColor(R.color.cen_color_c_aaaaaa));
            pwdInput.setHint(resources.getString(R.string.cen_pwd_my_new_pwd));
            // The height is 40 dp converted to pixels for the current screen.
            LinearLayout.LayoutParams pwdInputParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dip2px(activity, 40.0F));
            pwdInputParams.topMargin = resources.getDimensionPixelSize(R.dimen.cen_dimen_margin_15);
            container.addView(pwdInput, pwdInputParams);

            // 验证码
            inflater.inflate(R.layout.cen_layout_captcha_panel, container);
            captchaLayout = (LinearLayout) container.findViewById(R.id.captcha_layout);
            // Stays hidden until LoginPanelAdapter.onShowCaptcha reveals it; the listeners use
            // isShown to decide whether to send the captcha.
            captchaLayout.setVisibility(View.GONE);

            // 验证码输入文本框
            captchaInput = (CenCustomEditText) captchaLayout.findViewById(R.id.captcha_input);
            captchaInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            captchaInput.setHint(resources.getString(R.string.cen_checkpwd_hint_captcha));
            // 验证码图片框
            captchaImage = (ImageView) captchaLayout.findViewById(R.id.captcha_image);
            captchaImage.setOnClickListener(new RefreshCaptchaClickListener(this));

            // 准备就绪
            pwdInput.requestFocus();

            pwdInput.setOnEditorActionListener(new LoginPwdEditorActionListener(this));
            captchaInput.setOnEditorActionListener(new CaptchaEditorActionListener(this));
        }

        // 显示对话框
        String confirmButtonText = activity.getString(R.string.cen_checkpwd_btn_ok);
        String cancelButtonText = activity.getString(R.string.cen_checkpwd_btn_cancel);
        // New listener objects are created on every call, while the container is reused.
        activity.showDialogWithTwoButtons(title, true, container, confirmButtonText,
                new LoginClickListener(this), cancelButtonText, new DismissClickListener(this));
    }
}
