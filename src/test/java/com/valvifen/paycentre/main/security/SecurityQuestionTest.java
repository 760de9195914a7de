/*
 * Tests the security question screens against the stub server. One test seeds a user with a pay
 * password and question 1, then switches to another question. There the first answer field must
 * hold the old answer before the new question and answer are stored. The other test starts with no
 * pay password and accepts the dialog the security tab raises. It then sets the pay password
 * through the SMS check and expects the question screen to open.
 */
package com.valvifen.paycentre.main.security;

import static org.junit.Assert.assertEquals;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.valvifen.paycentre.main.security.activity.CenSecurityQuestionActivity;
import com.valvifen.paycentre.main.security.activity.CenSetSecurityQuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.SecurityEndpoints;
import stubserver.StubUser;

/** The security question: redefined with the old answer; without a pay password, that comes first. */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionTest extends AppTestBase {

    @Test
    public void redefineQuestionWithOldAnswer() throws Exception {
        StubUser user = AppRun.loggedIn("3301", "wenti", "login3301");
        user.hasPayPwd = true;
        user.payPwd = SecurityEndpoints.payPwdHash("old123");
        user.questionId = "1";
        // The old answer is stored hashed, like the new one asserted at the end.
        user.answer = SecurityEndpoints.answerHash("李梅");
        CenIndexTabActivity home = SecurityScreens.securityTab();
        AppRun.click(home, R.id.security_question_item);
        CenSecurityQuestionActivity intro = SecurityScreens.opened(CenSecurityQuestionActivity.class);
        AppRun.click(intro, R.id.cen_setting_security_question_disabled);
        CenSetSecurityQuestionActivity question = SecurityScreens.opened(CenSetSecurityQuestionActivity.class);

        AppRun.click(question, R.id.cen_select_question);
        // Picking this row is what changes the stored question id from 1 to 3.
        SecurityScreens.clickText(question, "您的出生地是？");
        // A wrong old answer goes in the first field; the second field holds the new answer.
        AppRun.type(question, R.id.cen_enter_answer, "韩梅");
        AppRun.type(question, R.id.cen_confirm_answer, "杭州");
        AppRun.click(question, R.id.cen_input_next);
        AppRun.waitUntil("the refusal", () -> "原密保问题答案错误".equals(AppRun.toastText()));
        // Only the first field is retyped, and the new answer stays in place.
        AppRun.type(question, R.id.cen_enter_answer, "李梅");
        AppRun.click(question, R.id.cen_input_next);
        AppRun.waitUntil("done", () -> SecurityScreens.dialogShows("密保问题修改成功"));
        assertEquals("3", user.questionId);
        assertEquals(SecurityEndpoints.answerHash("杭州"), user.answer);
    }

    @Test
    public void questionWithoutPayPasswordSetsThePayPasswordFirst() throws Exception {
        StubUser user = AppRun.loggedIn("3302", "wenti2", "login3302");
        CenIndexTabActivity home = SecurityScreens.securityTab();
        AppRun.click(home, R.id.security_question_item);
        // With no pay password, the tap raises a dialog instead of the screen, and confirming it
        // leads into the phone check.
        AppRun.clickDialogButton(home.getString(R.string.cen_set_ok));
        SecurityScreens.checkPhoneAndSetPayPassword(user, "pay2024");
        // then the screen the user set out for
        SecurityScreens.opened(CenSecurityQuestionActivity.class);
    }
}
