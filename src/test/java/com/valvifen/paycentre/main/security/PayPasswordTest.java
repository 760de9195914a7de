/*
 * Covers pay password management against the stub server. It changes the password using the old
 * one plus an SMS code, and it checks the rules a new password must pass. It also retrieves the
 * password with an SMS code and a security answer, and it tries setting one after a refused code
 * or with the phone check skipped. withPayPassword seeds a logged-in user whose user name is mima
 * plus the id and whose pay password is old123. passwordManage walks from the security tab to the
 * management screen. The tests read the stub user's smsCode to type codes, and its payPwd to
 * confirm what was stored.
 */
package com.valvifen.paycentre.main.security;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.page.CenWapPayPage;
import com.valvifen.paycentre.main.customview.CenInputItemView;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.security.activity.CenPasswordManageActivity;
import com.valvifen.paycentre.main.security.activity.CenResetTransactionPwdActivity;
import com.valvifen.paycentre.main.security.activity.CenRetrieveTransactionPwdActivity;
import com.valvifen.paycentre.main.security.activity.CenTransactionPwdActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.SecurityEndpoints;
import stubserver.StubUser;

/** Password management: change the pay password, retrieve it by phone, and the rules they check. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest extends AppTestBase {

    private static StubUser withPayPassword(String qid) {
        // The user name mima+qid is what newPasswordRules types to hit the same-as-user-name rule.
        StubUser user = AppRun.loggedIn(qid, "mima" + qid, "login" + qid);
        user.hasPayPwd = true;
        // The password is stored hashed, so assertions compare against payPwdHash of the expected
        // text.
        user.payPwd = SecurityEndpoints.payPwdHash("old123");
        return user;
    }

    private static CenPasswordManageActivity passwordManage() throws Exception {
        CenIndexTabActivity home = SecurityScreens.securityTab();
        AppRun.click(home, R.id.password_manage_item);
        return SecurityScreens.opened(CenPasswordManageActivity.class);
    }

    @Test
    public void changePayPassword() throws Exception {
        StubUser user = withPayPassword("3101");
        CenPasswordManageActivity manage = passwordManage();
        // With a pay password already set, the entry for setting one must be hidden.
        assertFalse(manage.findViewById(R.id.cen_set_trasaction_pwd).isShown());
        AppRun.click(manage, R.id.cen_reset_trasaction_pwd);
        CenResetTransactionPwdActivity change = SecurityScreens.opened(CenResetTransactionPwdActivity.class);

        // a wrong old password: the server refuses it
        AppRun.type(change, R.id.cen_reset_passwd_item, "wrong1");
        // new456 has six characters mixing letters and digits, so the refusal that follows comes
        // from the wrong old password.
        AppRun.type(change, R.id.cen_reset_new_passwd_item, "new456");
        AppRun.click(change, R.id.cen_commit_btn);
        AppRun.waitUntil("the refusal", () -> "支付密码错误".equals(AppRun.toastText()));

        // then the old one, and the SMS code
        AppRun.type(change, R.id.cen_reset_passwd_item, "old123");
        // The new-password field still holds new456 from the first try, so only the old password
        // is typed again.
        AppRun.click(change, R.id.cen_commit_btn);
        CenCaptchaActivity captcha = SecurityScreens.opened(CenCaptchaActivity.class);
        // smsCode is filled in when the stub texts a code, so this wait also covers the send
        // request.
        AppRun.waitUntil("the code texted", () -> user.smsCode != null);
        AppRun.type(captcha, R.id.et_code, user.smsCode);
        AppRun.click(captcha, R.id.btn_submit);
        AppRun.waitUntil("done", () -> SecurityScreens.dialogShows("支付密码已修改，请牢记新密码"));
        assertEquals(SecurityEndpoints.payPwdHash("new456"), user.payPwd);
    }

    @Test
    public void newPasswordRules() throws Exception {
        withPayPassword("3102");
        AppRun.click(passwordManage(), R.id.cen_reset_trasaction_pwd);
        CenResetTransactionPwdActivity change = SecurityScreens.opened(CenResetTransactionPwdActivity.class);
        AppRun.type(change, R.id.cen_reset_passwd_item, "old123");

        // 5 characters: it cannot be sent
        AppRun.type(change, R.id.cen_reset_new_passwd_item, "ab123");
        // ab123 is one character short of six, so the button stays disabled and no toast is
        // expected.
        assertFalse(change.findViewById(R.id.cen_commit_btn).isEnabled());
        // 6 to 18 characters, not all digits, letters or symbols; not the user name; not the old one
        String[][] refused = {{"123456", "密码须为6-18位，且不能全是数字、字母或符号"}, {"abcdefg", "密码须为6-18位，且不能全是数字、字母或符号"},
                {"#$%^&*", "密码须为6-18位，且不能全是数字、字母或符号"}, {"mima3102", "密码不能与用户名相同"}, {"old123", "新密码不能与原密码相同"}};
        // Each case is typed over the one before it. The toast is read right after the click, so
        // these rules must answer without waiting on the server.
        for (String[] rule : refused) {
            AppRun.type(change, R.id.cen_reset_new_passwd_item, rule[0]);
            AppRun.click(change, R.id.cen_commit_btn);
            assertEquals(rule[1], AppRun.toastText());
        }
        // None of the refused entries may start another screen, such as the SMS code screen.
        assertTrue(AppRun.nextStarted() == null);

        // show the passwords
        AppRun.click(change, R.id.cen_reset_trasaction_info);
        // After the toggle the field's input type is plain TYPE_CLASS_TEXT with no password
        // variation, so its text is visible.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((CenInputItemView) change.findViewById(R.id.cen_reset_new_passwd_item)).getEditText().getInputType());
    }

    @Test
    public void retrievePayPasswordByPhone() throws Exception {
        StubUser user = withPayPassword("3103");
        user.questionId = "3";
        // A question and an answer are seeded because retrieval by phone also asks for the answer.
        user.answer = SecurityEndpoints.answerHash("北京");
        AppRun.click(passwordManage(), R.id.cen_retrieve_trasaction_pwd);
        CenRetrieveTransactionPwdActivity retrieve = SecurityScreens.opened(CenRetrieveTransactionPwdActivity.class);
        // by question: the help page tells how
        AppRun.click(retrieve, R.id.cen_question_quick_retrieve);
        // The question route only opens a help page at ApiUrls.helpUrl; the phone route is then
        // clicked on the same retrieve screen.
        assertEquals(ApiUrls.helpUrl, SecurityScreens.opened(CenWapPayPage.class).getIntent().getStringExtra("url"));
        AppRun.click(retrieve, R.id.cen_phone_quick_retrieve);
        CenCaptchaActivity captcha = SecurityScreens.opened(CenCaptchaActivity.class);
        AppRun.waitUntil("the code texted", () -> user.smsCode != null);
        AppRun.type(captcha, R.id.input_layout, user.smsCode);
        // This code screen has two inputs, the code and the security answer. 上海 does not match the
        // seeded answer, so the submit is refused.
        AppRun.type(captcha, R.id.captcha_input_layout, "上海");
        AppRun.click(captcha, R.id.btn_submit);
        AppRun.waitUntil("the refusal", () -> "密保问题答案错误".equals(AppRun.toastText()));

        // a new code once the countdown has run out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        AppRun.click(captcha, R.id.tv_resend);
        AppRun.waitUntil("a new code", () -> user.smsCode != null);
        AppRun.type(captcha, R.id.input_layout, user.smsCode);
        AppRun.type(captcha, R.id.captcha_input_layout, "北京");
        AppRun.click(captcha, R.id.btn_submit);
        CenTransactionPwdActivity setPwd = SecurityScreens.opened(CenTransactionPwdActivity.class);
        // The same field is filled twice, the second time to confirm, before the server is asked
        // to store the password.
        AppRun.type(setPwd, R.id.cen_input_pwd, "fresh789");
        AppRun.click(setPwd, R.id.cen_input_next);
        AppRun.type(setPwd, R.id.cen_input_pwd, "fresh789");
        AppRun.click(setPwd, R.id.cen_input_next);
        AppRun.waitUntil("done", () -> SecurityScreens.dialogShows(setPwd.getString(R.string.cen_txt_setting_msg_success)));
        assertEquals(SecurityEndpoints.payPwdHash("fresh789"), user.payPwd);
    }

    @Test
    public void setPayPasswordNeedsThePhoneCheck() throws Exception {
        StubUser user = AppRun.loggedIn("3104", "mima3104", "login3104");
        server.user("3104");
        AppRun.click(passwordManage(), R.id.cen_set_trasaction_pwd);
        CenCaptchaActivity captcha = SecurityScreens.opened(CenCaptchaActivity.class);
        AppRun.waitUntil("the code texted", () -> user.smsCode != null);
        // The typed code always differs from the one sent: 000000, unless that was the code, in
        // which case 111111.
        AppRun.type(captcha, R.id.et_code, "000000".equals(user.smsCode) ? "111111" : "000000");
        AppRun.click(captcha, R.id.btn_submit);
        AppRun.waitUntil("the refusal", () -> "验证码错误".equals(AppRun.toastText()));
        // A refused code must not lead on to the password screen.
        assertTrue(AppRun.nextStarted() == null);

        // the screen opened without the check: the server answers "timed out"
        CenTransactionPwdActivity setPwd = AppRun.open(CenTransactionPwdActivity.class,
                new android.content.Intent(AppRun.app(), CenTransactionPwdActivity.class)).get();
        AppRun.type(setPwd, R.id.cen_input_pwd, "pay2024");
        AppRun.click(setPwd, R.id.cen_input_next);
        AppRun.type(setPwd, R.id.cen_input_pwd, "pay2025");
        AppRun.click(setPwd, R.id.cen_input_next);
        // The mismatch is reported at once, before any request.
        assertEquals("两次输入的密码不一致", AppRun.toastText());
        AppRun.type(setPwd, R.id.cen_input_pwd, "pay2024");
        AppRun.click(setPwd, R.id.cen_input_next);
        AppRun.waitUntil("the answer", () -> SecurityScreens.dialogShows("操作超时,请返回重新操作"));
        // The server's timeout leaves the stub user without a pay password.
        assertFalse(user.hasPayPwd);
    }
}
