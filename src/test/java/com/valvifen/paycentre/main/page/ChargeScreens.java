package com.valvifen.paycentre.main.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.qihoopay.plugin.customview.MessageConfirmDialog;
import com.valvifen.qihoopay.plugin.page.BankcardPayPage;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.page.ResultPage;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import stubserver.StubUser;

/** The charge tests' steps: a logged-in user on the home, taps on texts, waits on replies. */
final class ChargeScreens {
    private ChargeScreens() {
    }

    /** A user the server knows, logged in as the login screens leave it. */
    static StubUser loggedIn(String qid) {
        StubUser user = AppRun.loggedIn(qid, "charge" + qid, "pw");
        user.displayName = "小红" + qid;
        user.bindMobile = "1390013" + qid;
        return user;
    }

    /** As the login screens open it, with its tabs built. */
    static CenIndexTabActivity openHome() throws Exception {
        return AppRun.openHome();
    }

    /** Runs the main looper while requests are in flight, until the condition holds. */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        AppRun.waitUntil(what, condition);
    }

    /** A shown view with this text that takes clicks itself (a button with its label), or null. */
    static View clickableWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && root.hasOnClickListeners() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickableWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user does: the nearest view around it that takes clicks. */
    static void tap(Activity activity, String text) {
        tapIn(activity.getWindow().getDecorView(), text);
    }

    static void tapIn(View root, String text) {
        View view = clickableWithText(root, text);
        if (view == null) {
            view = AppRun.find(root, text);
        }
        if (view == null) {
            throw new AssertionError("no " + text + " on " + AppRun.texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The screen of this type the app starts (earlier starts are passed over), once it starts it. */
    static Intent started(Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " started", () -> {
            for (Intent next = AppRun.nextStarted(); next != null; next = AppRun.nextStarted()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the screen of this type the app started last. */
    static <T extends Activity> T openStarted(Class<T> type) throws InterruptedException {
        return AppRun.open(type, started(type)).get();
    }

    /** The text of the last toast, as the app's toasts (a view of their own) show it; null if none. */
    static String toast() {
        return AppRun.toastText();
    }

    /**
     * Pays in the plug-in the pay page the intent starts (PayLauncher's), with a new debit card of
     * the stand-in's banks: its number, the card form, the SMS code its phone gets, the result page.
     */
    static void payWithNewCard(Intent payIntent, String cardNo, String holder, String phone) throws Exception {
        String idNo = "110101199003071233";
        AppRun.server.plugin.addBankCard(cardNo, "ICBC", "工商银行", "2", holder, idNo, phone, 100000);
        MainActivity page = AppRun.open(MainActivity.class, payIntent).get();
        waitUntil("the order shown", () -> page.payConfig != null);
        ((TextView) page.findViewById(com.valvifen.qihoopay.plugin.R.id.bank_card_no)).setText(cardNo);
        page.findViewById(com.valvifen.qihoopay.plugin.R.id.mc_pay_big).performClick();
        BankcardPayPage form = openStarted(BankcardPayPage.class);
        View fields = form.findViewById(com.valvifen.qihoopay.plugin.R.id.container);
        ((TextView) fields.findViewWithTag("user_name")).setText(holder);
        ((TextView) fields.findViewWithTag("user_idno")).setText(idNo);
        ((TextView) fields.findViewWithTag("user_phone")).setText(phone);
        form.findViewById(com.valvifen.qihoopay.plugin.R.id.mc_pay_big).performClick();
        waitUntil("the SMS code", () -> AppRun.server.plugin.smsCode(phone) != null);
        View dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof MessageConfirmDialog && shown.isShowing()) {
                dialog = shown.getWindow().getDecorView();
            }
        }
        AppRun.firstEditText(dialog).setText(AppRun.server.plugin.smsCode(phone));
        tapIn(dialog, "确定");
        ResultPage result = openStarted(ResultPage.class);
        result.findViewById(com.valvifen.qihoopay.plugin.R.id.result_page_bt).performClick();
    }
}
