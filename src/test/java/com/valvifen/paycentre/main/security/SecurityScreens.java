package com.valvifen.paycentre.main.security;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.view.View;
import android.widget.EditText;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.gamecenter.CenGameDownloadService;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.security.activity.CenTransactionPwdActivity;

import org.robolectric.Robolectric;

import stubserver.StubUser;

/** The security tests' steps: a logged-in user on the security tab, fields, buttons, dialogs. */
final class SecurityScreens {
    private SecurityScreens() {
    }

    /**
     * The game download service, bound as the system would bind it (Robolectric hands a bound
     * screen only a binder it was given).
     */
    static void downloadServiceRuns() {
        CenGameDownloadService service = Robolectric.buildService(CenGameDownloadService.class).create().get();
        shadowOf(AppRun.app()).setComponentNameAndServiceForBindService(
                new ComponentName(AppRun.app(), CenGameDownloadService.class), service.onBind(null));
    }

    /** The home screen on tab 3 (security). */
    static CenIndexTabActivity securityTab() throws Exception {
        CenIndexTabActivity home = AppRun.openHome();
        AppRun.settle();
        AppRun.click(home, R.id.tab_item3);
        return home;
    }

    /** Waits until the app starts a screen of this type, then opens it as the system would. */
    static <T extends Activity> T opened(Class<T> type) throws InterruptedException {
        return AppRun.open(type, AppRun.waitForStart(type)).get();
    }

    /**
     * After the app asked for the phone check: the code texted to the user typed, then the pay
     * password typed and confirmed, and the success dialog closed.
     */
    static void checkPhoneAndSetPayPassword(StubUser user, String password) throws Exception {
        CenCaptchaActivity captcha = opened(CenCaptchaActivity.class);
        AppRun.waitUntil("the code texted", () -> user.smsCode != null);
        AppRun.type(captcha, R.id.et_code, user.smsCode);
        AppRun.click(captcha, R.id.btn_submit);
        CenTransactionPwdActivity setPwd = opened(CenTransactionPwdActivity.class);
        AppRun.type(setPwd, R.id.cen_input_pwd, password);
        AppRun.click(setPwd, R.id.cen_input_next);
        AppRun.type(setPwd, R.id.cen_input_pwd, password);
        AppRun.click(setPwd, R.id.cen_input_next);
        AppRun.waitUntil("done", () -> dialogShows(setPwd.getString(R.string.cen_txt_setting_msg_success)));
        AppRun.clickDialogButton(setPwd.getString(R.string.cen_txt_common_done));
    }

    /** Clicks the view with this text on the screen (a row of a list or action sheet). */
    static void clickText(Activity screen, String text) {
        View view = AppRun.find(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " on " + AppRun.texts(screen.getWindow().getDecorView()));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        AppRun.click(view);
    }

    static boolean dialogShows(String text) {
        Dialog dialog = AppRun.showingDialog();
        return dialog != null && AppRun.texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /** The first text field on the dialog shown last. */
    static EditText dialogField() {
        return AppRun.firstEditText(AppRun.showingDialog().getWindow().getDecorView());
    }
}
