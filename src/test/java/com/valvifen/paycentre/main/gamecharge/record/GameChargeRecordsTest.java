/*
 * Seeds paid charges and one unpaid charge for a stub user, then opens the charge screen and goes
 * through its menu to the records screen. It checks that records load 20 to a page, that the
 * unpaid charge is left out, and what a record's detail page shows.
 */
package com.valvifen.paycentre.main.gamecharge.record;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.gamecharge.activity.CenGameChargeActivity;
import com.valvifen.paycentre.main.gamecharge.activity.CenGameChargeRecordActivity;
import com.valvifen.paycentre.main.gamecharge.activity.CenGameChargeRecordDetailActivity;
import com.valvifen.paycentre.main.page.GameScreens;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GameEndpoints.Charge;
import stubserver.StubUser;

/** The game charge records: from the charge screen's menu, paged, and a record's detail. */
@RunWith(RobolectricTestRunner.class)
public class GameChargeRecordsTest extends AppTestBase {

    @Test
    public void recordsShowThePaidChargesPageByPageAndARecordsDetail() throws Exception {
        StubUser user = GameScreens.loggedIn("7201");
        // 21 paid charges plus the one below make 22 records: a full first page of 20 and 2 more
        // on the next page.
        for (int i = 1; i <= 21; i++) {
            server.games.addPaidCharge(user, "1001", "11", "剑心", i);
        }
        Charge last = server.games.addPaidCharge(user, "1003", "31", "舰长", 30);
        // one not paid: not a record
        server.games.charges(user.qid).get(0).status = "S";
        // Status W keeps this 50.00 charge out of the records, as the check for 50.00 shows.
        server.games.addPaidCharge(user, "1003", "31", "舰长", 50).status = "W";

        Intent intent = new Intent(AppRun.app(), CenGameChargeActivity.class);
        GameScreens.downloadService();
        CenGameChargeActivity charge = AppRun.open(CenGameChargeActivity.class, intent).get();
        AppRun.settle();
        // The right title button opens the menu sheet, and idling the looper lets it show before
        // the history item is clicked.
        charge.findViewById(R.id.cen_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GameScreens.click(charge.getWindow().getDecorView(), charge.getString(R.string.gamecharge_menu_history));
        // the sheet goes down first
        AppRun.settle();
        Intent next = AppRun.nextStarted();
        assertEquals(CenGameChargeRecordActivity.class.getName(), next.getComponent().getClassName());

        CenGameChargeRecordActivity records = AppRun.open(CenGameChargeRecordActivity.class, next).get();
        RecordFragment fragment = (RecordFragment) records.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        AppRun.waitUntil("the first page", () -> fragment.adapter.getCount() == 20);
        List<String> texts = AppRun.texts(records.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(last.desc()) && texts.contains("30.00"));
        assertTrue(texts.toString(), !texts.contains("50.00"));

        ListView list = fragment.refreshLayout.getRefreshableView(ListView.class);
        // Scrolling to row 19, the last row of the first page, makes the list fetch the next page,
        // which takes the count to 22.
        list.setSelection(19);
        AppRun.waitUntil("the next page", () -> fragment.adapter.getCount() == 22);

        // Back at the top, where the 30.00 record sits on the first page, so the click can find
        // it.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        GameScreens.click(list, last.desc());
        Intent detail = AppRun.nextStarted();
        assertEquals(CenGameChargeRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        CenGameChargeRecordDetailActivity page = AppRun.open(CenGameChargeRecordDetailActivity.class, detail).get();
        texts = AppRun.texts(page.getWindow().getDecorView());
        // The detail shows the order id, the 30.00 amount and 300钻石 for that amount.
        assertTrue(texts.toString(), texts.contains(last.orderId) && texts.contains("30.00") && texts.contains("300钻石"));
        page.findViewById(R.id.back_button).performClick();
        assertTrue(page.isFinishing());
    }
}
