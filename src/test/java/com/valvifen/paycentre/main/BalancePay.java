package com.valvifen.paycentre.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.page.ResultPage;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The tests of the life service and scan code: an order the app sent to the pay plug-in, paid there. */
public final class BalancePay {

    private BalancePay() {
    }

    /**
     * The plug-in's pay page, opened from the intent the app sent, pays with the 360-coin balance
     * and the pay password; its result page's button hands the result back to the app.
     */
    public static void pay(Intent sent, String password) throws Exception {
        ResolveInfo target = AppRun.app().getPackageManager().resolveActivity(sent, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        MainActivity page = AppRun.open(MainActivity.class, sent).get();
        waitUntil("the order shown", () -> page.payConfig != null);
        find(page.findViewById(R.id.tab_view_pager_tabs), "360币").performClick();
        waitUntil("the 360-coin tab", () -> "QCOIN".equals(page.currentPayMode));
        ((TextView) page.findViewById(R.id.qc_normal_pwd_big)).setText(password);
        page.findViewById(R.id.qc_pay_big).performClick();
        Intent[] result = new Intent[1];
        waitUntil("the result page", () -> {
            for (Intent next = AppRun.nextStarted(); next != null; next = AppRun.nextStarted()) {
                if (next.getComponent() != null && ResultPage.class.getName().equals(next.getComponent().getClassName())) {
                    result[0] = next;
                    return true;
                }
            }
            return false;
        });
        Activity resultPage = AppRun.open(ResultPage.class, result[0]).get();
        resultPage.findViewById(R.id.result_page_bt).performClick();
        waitUntil("the plug-in closed", page::isFinishing);
    }

    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
