package com.valvifen.paycentre.main.security;

import static org.junit.Assert.assertEquals;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.captcha.CenCaptchaActivity;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.security.activity.CenSecurityQuestionActivity;
import com.valvifen.paycentre.main.security.activity.CenSetSecurityQuestionActivity;
import com.valvifen.paycentre.main.security.activity.CenTransactionPwdActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.SecurityEndpoints;
import stubserver.StubUser;

/** The security question: redefined with the old answer; without a pay password, that comes first. */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    @Test
    public void redefineQuestionWithOldAnswer() throws Exception {
        StubUser user = SecurityScreens.loggedIn("3301", "wenti");
        user.hasPayPwd = true;
        user.payPwd = SecurityEndpoints.payPwdHash("old123");
        user.questionId = "1";
        user.answer = SecurityEndpoints.answerHash("李梅");
        CenIndexTabActivity home = SecurityScreens.securityTab();
        SecurityScreens.click(home, R.id.security_question_item);
        CenSecurityQuestionActivity intro = SecurityScreens.opened(CenSecurityQuestionActivity.class);
        SecurityScreens.click(intro, R.id.cen_setting_security_question_disabled);
        CenSetSecurityQuestionActivity question = SecurityScreens.opened(CenSetSecurityQuestionActivity.class);

        SecurityScreens.click(question, R.id.cen_select_question);
        SecurityScreens.clickText(question, "您的出生地是？");
        SecurityScreens.type(question, R.id.cen_enter_answer, "韩梅");
        SecurityScreens.type(question, R.id.cen_confirm_answer, "杭州");
        SecurityScreens.click(question, R.id.cen_input_next);
        SecurityScreens.waitUntil("the refusal", () -> "原密保问题答案错误".equals(SecurityScreens.toast()));
        SecurityScreens.type(question, R.id.cen_enter_answer, "李梅");
        SecurityScreens.click(question, R.id.cen_input_next);
        SecurityScreens.waitUntil("done", () -> SecurityScreens.dialogShows("密保问题修改成功"));
        assertEquals("3", user.questionId);
        assertEquals(SecurityEndpoints.answerHash("杭州"), user.answer);
    }

    @Test
    public void questionWithoutPayPasswordSetsThePayPasswordFirst() throws Exception {
        StubUser user = SecurityScreens.loggedIn("3302", "wenti2");
        CenIndexTabActivity home = SecurityScreens.securityTab();
        SecurityScreens.click(home, R.id.security_question_item);
        SecurityScreens.clickDialogButton(home.getString(R.string.cen_set_ok));
        CenCaptchaActivity captcha = SecurityScreens.opened(CenCaptchaActivity.class);
        SecurityScreens.waitUntil("the code texted", () -> user.smsCode != null);
        SecurityScreens.type(captcha, R.id.et_code, user.smsCode);
        SecurityScreens.click(captcha, R.id.btn_submit);
        CenTransactionPwdActivity setPwd = SecurityScreens.opened(CenTransactionPwdActivity.class);
        SecurityScreens.type(setPwd, R.id.cen_input_pwd, "pay2024");
        SecurityScreens.click(setPwd, R.id.cen_input_next);
        SecurityScreens.type(setPwd, R.id.cen_input_pwd, "pay2024");
        SecurityScreens.click(setPwd, R.id.cen_input_next);
        SecurityScreens.waitUntil("done", () -> SecurityScreens.dialogShows(setPwd.getString(R.string.cen_txt_setting_msg_success)));
        SecurityScreens.clickDialogButton(setPwd.getString(R.string.cen_txt_common_done));
        // then the screen the user set out for
        SecurityScreens.opened(CenSecurityQuestionActivity.class);
    }
}
