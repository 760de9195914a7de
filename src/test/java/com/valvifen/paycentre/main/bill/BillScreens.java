package com.valvifen.paycentre.main.bill;

import static com.valvifen.paycentre.AppRun.server;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.page.CenIndexTabActivity;
import com.zentero.framework.ui.view.RefreshListView;
import com.zentero.framework.ui.view.RefreshViewLayout;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.FinancingEndpoints;
import stubserver.StubUser;

/** Shared steps of the bills tests: a logged-in user on the bills tab, finding and working its lists. */
final class BillScreens {
    private BillScreens() {
    }

    /** A user the server knows, logged in as the login screens leave it. */
    static StubUser user(String qid) {
        StubUser user = server.addUser(qid, "bill" + qid, "pw");
        user.bindMobile = "1380013" + qid;
        AppRun.saveUser(user);
        return user;
    }

    /** The home screen on tab 1, bills, as the user taps it. */
    static CenIndexTabActivity openBillsTab() throws Exception {
        Intent intent = new Intent(AppRun.app(), CenIndexTabActivity.class);
        CenIndexTabActivity home = AppRun.open(CenIndexTabActivity.class, intent).get();
        AppRun.settle();
        home.findViewById(R.id.tab_item1).performClick();
        AppRun.settle();
        return home;
    }

    /**
     * A financing history as the financing server keeps it: on each of n days from first, a
     * purchase of 1000 yuan + i and that day's earning. Returns the earnings, oldest first.
     */
    static List<FinancingEndpoints.Trade> earnings(StubUser user, int n, long first) {
        FinancingEndpoints financing = server.financing();
        String product = financing.products().get(0).id;
        List<FinancingEndpoints.Trade> earnings = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            financing.seedHolding(user.qid, product, "6214830000001234", "13800134004", 100000 + i * 100);
            financing.payIncome(user.qid);
            List<FinancingEndpoints.Trade> trades = financing.trades(user.qid);
            trades.get(trades.size() - 2).time = first + i * 86400000L;
            trades.get(trades.size() - 1).time = first + i * 86400000L;
            earnings.add(trades.get(trades.size() - 1));
        }
        return earnings;
    }

    /** Fen as the bills show yuan: 1250 → "12.50". */
    static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /** A time of the server's clock in the past, "yyyy-MM-dd HH:mm:ss". */
    static long at(String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(time).getTime();
    }

    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text: the nearest clickable view holding it. */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + AppRun.texts(root));
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list shown under the view. */
    static RefreshListView list(View view) {
        if (view instanceof RefreshListView && view.isShown()) {
            return (RefreshListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RefreshListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Flings the list to its end, as a finger does, then waits for what that loads. */
    static void scrollToEnd(RefreshListView list) throws Exception {
        for (int i = 0; i < 40; i++) {
            list.scrollListBy(200);
        }
        AppRun.settle();
    }

    /** Scrolls the list back up, a row at a time, until the text shows. */
    static void scrollBackTo(RefreshListView list, String text) throws Exception {
        for (int i = 0; i < 100 && find(list, text) == null; i++) {
            list.scrollListBy(-40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (find(list, text) == null) {
            throw new AssertionError("no " + text + " in " + AppRun.texts(list));
        }
    }

    /** Drags the list down from its top past the header, and lets go. */
    static void pullDown(RefreshListView list) throws Exception {
        RefreshViewLayout layout = (RefreshViewLayout) list.getParent();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 650; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
        AppRun.settle();
    }
}
