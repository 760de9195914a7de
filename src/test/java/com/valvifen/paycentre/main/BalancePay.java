package com.valvifen.paycentre.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.page.ResultPage;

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
        AppRun.waitUntil("the order shown", () -> page.payConfig != null);
        AppRun.find(page.findViewById(R.id.tab_view_pager_tabs), "360币").performClick();
        AppRun.waitUntil("the 360-coin tab", () -> "QCOIN".equals(page.currentPayMode));
        ((TextView) page.findViewById(R.id.qc_normal_pwd_big)).setText(password);
        page.findViewById(R.id.qc_pay_big).performClick();
        Intent[] result = new Intent[1];
        AppRun.waitUntil("the result page", () -> {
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
        AppRun.waitUntil("the plug-in closed", page::isFinishing);
    }
}
