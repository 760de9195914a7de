/*
 * Tests the life-service screens against the stub server's life endpoints: picking a city or
 * having it located, the business grid, the account form, the bill page and its pay intent, the
 * balance payment and the records. The CityGeocoder shadow and locatedIn replace device location,
 * and noLocation resets the app's static location holders before each test so that a fix from one
 * test cannot carry into the next. Helpers find views by their exact visible text and climb to the
 * nearest parent that takes clicks. Each started screen is opened by hand from the intent the
 * previous one started, and activity results are passed back through receiveResult.
 */
package com.valvifen.paycentre.main.lifeservice;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.AppTestBase;
import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.BalancePay;
import com.valvifen.paycentre.main.lifeservice.activity.CenLSBusinessActivity;
import com.valvifen.paycentre.main.page.CenTradeBillActivity;
import com.valvifen.paycentre.main.page.CenWapPayPage;
import com.valvifen.paycentre.main.lifeservice.activity.CenLSBusinessPayActivity;
import com.valvifen.paycentre.main.lifeservice.activity.CenLSCityListActivity;
import com.valvifen.paycentre.main.lifeservice.activity.CenLSIndexActivity;
import com.valvifen.paycentre.main.lifeservice.activity.CenLSRecordActivity;
import com.valvifen.paycentre.main.lifeservice.activity.CenLSRecordDetailActivity;
import com.zentero.framework.util.LocationHelper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import stubserver.PayOrder;
import stubserver.StubUser;

/** The life service, entered by its intent: city, businesses, a bill paid, the records. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LifeServiceTest.CityGeocoder.class)
public class LifeServiceTest extends AppTestBase {

    /** The device's geocoder: the city of any fix is the one a test sets. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * The address that every getFromLocation call returns, with null meaning none. It is
         * static because Robolectric creates the shadow itself, so tests can only reach it here.
         */
        static Address city;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // The fix's coordinates and max are ignored; with no city set the list is empty, so no
            // place is found.
            return city == null ? Collections.<Address>emptyList() : Collections.singletonList(city);
        }
    }

    /** No fix known: the app's location helpers are fresh, as at a first start of the app. */
    @Before
    public void noLocation() throws Exception {
        CityGeocoder.city = null;
        // Each static is set to null by reflection, and getDeclaredField throws if a field is
        // renamed, so such a change fails every test at setup.
        clear(CenApplication.class, "sLocationInfo");
        clear(CenApplication.class, "sLocationUtil");
        clear(LocationHelper.class, "instance");
        clear(LocationManagerProxy.class, "instance");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The null target is accepted because these fields are static.
        field.set(null, null);
    }

    /** The phone is in the city: a network fix there, and the geocoder names it. */
    private static void locatedIn(String city, String code) {
        // Both location permissions are granted so the app may read the network fix below.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) AppRun.app().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        // The coordinates can be anything, because the shadow geocoder ignores them.
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        // The postal code is what the app hands back as the city code; the city list's result is
        // checked for 020 further down.
        address.setPostalCode(code);
        CityGeocoder.city = address;
    }

    private static StubUser loggedIn(String qid) {
        // The bound mobile is built from the qid, so qid 7001 gives 13900007001.
        StubUser user = server.addUser(qid, "ls" + qid, "pw");
        user.bindMobile = "1390000" + qid;
        AppRun.saveUser(user);
        return user;
    }

    private static CenLSIndexActivity openIndex() throws Exception {
        CenLSIndexActivity index = AppRun.open(CenLSIndexActivity.class,
                new Intent(AppRun.app(), CenLSIndexActivity.class)).get();
        AppRun.settle();
        return index;
    }

    private static <T extends Activity> T openNext(Class<T> type) {
        // A null intent means nothing was started, and the assert then fails with a clear message
        // instead of a NullPointerException.
        Intent next = AppRun.nextStarted();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return AppRun.open(type, next).get();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static List<String> texts(Activity activity) {
        return AppRun.texts(root(activity));
    }

    /** The view showing the text, or the nearest of its parents that takes clicks. */
    static View clickable(View root, String text) {
        View view = find(root, text);
        // The climb stops at the window's top view, whose parent is not a View, so the cast never
        // sees a non-View parent.
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // Fails with the searched text as the message when no visible view shows it.
        assertNotNull(text, view);
        return view;
    }

    static View find(View root, String text) {
        // GONE and INVISIBLE subtrees are skipped, so hidden rows never match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match; the first hit in depth-first child order is the one returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A city picked in the list opened for request 257, handed back to the index. */
    private static void pickCity(CenLSIndexActivity index, String search, String city) throws Exception {
        // With no city known, the index starts the city list itself, and this intent is the
        // request that the list's result answers.
        Intent request = AppRun.nextStarted();
        assertEquals(CenLSCityListActivity.class.getName(), request.getComponent().getClassName());
        CenLSCityListActivity list = AppRun.open(CenLSCityListActivity.class, request).get();
        AppRun.settle();
        if (search != null) {
            ((EditText) list.findViewById(R.id.city_search_input)).setText(search);
            AppRun.settle();
        }
        clickable(root(list), city).performClick();
        // Clicking a city finishes the list with a result.
        assertTrue(list.isFinishing());
        // Both screens were opened separately, so the list's result code and intent are handed to
        // the index by hand, paired with the request intent.
        shadowOf(index).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        AppRun.settle();
    }

    /** The text of the last toast (the app's toasts are views: ToastHelper). */
    private static String toast() {
        // The app's toasts carry their own view, so the text is read from that view's first text
        // rather than from the toast's message.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        List<String> texts = AppRun.texts(toast.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    @Test
    public void newUserPicksCityAndPaysWaterBill() throws Exception {
        StubUser user = loggedIn("7001");
        user.balance = "100.00";
        server.plugin.setPayPassword(user, "abc123");
        stubserver.LifeEndpoints.Account account = server.life.account("bj_water", "12345678", "张三", "北京市朝阳区1号");
        // 5630 fen for 202611, so the bill page shows 2026年11月 - 56.30元 and paying it takes 100.00
        // down to 43.70.
        account.bills.put("202611", 5630L);

        CenLSIndexActivity index = openIndex();
        // No fix is known, so the index opens the city list, and 北京 is picked without a search.
        pickCity(index, null, "北京");
        assertTrue(texts(index).toString(), texts(index).containsAll(List.of("北京", "水费", "电费", "燃气费")));

        clickable(root(index), "水费").performClick();
        CenLSBusinessActivity form = openNext(CenLSBusinessActivity.class);
        assertTrue(texts(form).contains("北京市自来水集团"));
        // With an empty account number the form shows the format toast and starts no screen.
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.cen_input_format_error), toast());
        assertNull(AppRun.nextStarted());

        ((EditText) form.findViewById(R.id.cen_edittext)).setText("12345678");
        form.findViewById(R.id.submit).performClick();
        AppRun.settle();
        // A valid number closes the form and opens the bill page.
        assertTrue(form.isFinishing());
        CenLSBusinessPayActivity bill = openNext(CenLSBusinessPayActivity.class);
        assertTrue(texts(bill).toString(), texts(bill).containsAll(List.of("12345678", "张三", "2026年11月 - 56.30元")));

        bill.findViewById(R.id.submit).performClick();
        AppRun.settle();
        Intent pay = AppRun.nextStarted();
        assertEquals("com.qihoopay.pay", pay.getAction());
        PayOrder order = server.payOrder(pay.getStringExtra("token"));
        assertEquals(order.seckey, pay.getStringExtra("seckey"));
        assertEquals(5630, order.amountFen);
        assertSame(user, order.user);

        // BalancePay pays the order with the user's balance and pay password.
        BalancePay.pay(pay, "abc123");
        AppRun.settle();
        assertEquals("S", order.status);
        assertEquals("43.70", user.balance);
        // Paying removes the bill from the account on the stub server.
        assertTrue(account.bills.isEmpty());
        assertEquals(bill.getString(R.string.pay_success), toast());
        assertTrue(bill.isFinishing());

        // the life-service records (entered by their intent) show it
        CenLSRecordActivity records = AppRun.open(CenLSRecordActivity.class,
                new Intent(AppRun.app(), CenLSRecordActivity.class)).get();
        AppRun.settle();
        assertTrue(texts(records).toString(), texts(records).containsAll(List.of("水费", "56.30",
                records.getString(R.string.lifeservice_record_success))));
    }

    @Test
    public void locatedCityShowsHistoryAndMoreSheet() throws Exception {
        StubUser user = loggedIn("7002");
        server.life.account("bj_water", "87654321", "李四", "北京市海淀区2号").bills.put("202610", 4200L);
        // An earlier payment of this account puts it in the index's history.
        server.life.paidEarlier(user, "bj_water", "87654321", "202610");
        locatedIn("北京", "010");

        CenLSIndexActivity index = openIndex();
        // With a located city the index does not open the city list.
        assertNull(AppRun.nextStarted());
        List<String> texts = texts(index);
        assertTrue(texts.toString(), texts.containsAll(List.of("北京", "水费", index.getString(R.string.lifeservice_history_title),
                "北京市自来水集团", "87654321")));

        // A history row opens the form with its account number already filled in.
        clickable(root(index), "87654321").performClick();
        CenLSBusinessActivity form = openNext(CenLSBusinessActivity.class);
        assertEquals("87654321", ((EditText) form.findViewById(R.id.cen_edittext)).getText().toString());

        // The right title button opens the more sheet, and its trade-bill item starts
        // CenTradeBillActivity.
        index.findViewById(R.id.cen_right_btn).performClick();
        AppRun.settle();
        clickable(root(index), index.getString(R.string.lifeservice_more_trade_bill)).performClick();
        AppRun.settle();
        assertEquals(CenTradeBillActivity.class.getName(), AppRun.nextStartedScreen());
    }

    @Test
    public void cityListSearchesByPinyinOrNameAndOffersTheLocatedCity() throws Exception {
        loggedIn("7003");
        // Thirteen more cities are added to the server's list, each with its pinyin and initials.
        for (String[] city : new String[][] {{"鞍山", "0412", "anshan", "as"}, {"保定", "0312", "baoding", "bd"},
                {"成都", "028", "chengdu", "cd"}, {"大连", "0411", "dalian", "dl"}, {"杭州", "0571", "hangzhou", "hz"},
                {"济南", "0531", "jinan", "jn"}, {"昆明", "0871", "kunming", "km"}, {"南京", "025", "nanjing", "nj"},
                {"青岛", "0532", "qingdao", "qd"}, {"天津", "022", "tianjin", "tj"}, {"武汉", "027", "wuhan", "wh"},
                {"西安", "029", "xian", "xa"}, {"郑州", "0371", "zhengzhou", "zz"}}) {
            server.life.city(city[0], city[1], city[2], city[3]);
        }
        CenLSIndexActivity index = openIndex();
        // No fix is set, so opening the index starts the city list.
        Intent request = AppRun.nextStarted();
        CenLSCityListActivity list = AppRun.open(CenLSCityListActivity.class, request).get();
        AppRun.settle();

        // a tap on the side bar's letter brings that section to the top
        ListView cities = (ListView) list.findViewById(R.id.city_navigator);
        assertEquals(0, cities.getFirstVisiblePosition());
        // x is 15 dp in from the right edge, on the letter bar; y is the centre of slot 19 when
        // the bar's height is split into 27 equal slots.
        float x = cities.getWidth() - 15 * cities.getResources().getDisplayMetrics().density;
        float y = cities.getHeight() * (19 + 0.5f) / 27;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make a tap.
        cities.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        cities.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppRun.settle();
        View top = cities.getChildAt(0);
        // The tap brings the S section header to the top, with 上海 as the first city under it.
        assertEquals(AppRun.texts(top).toString(), List.of("S"), AppRun.texts(top));
        assertEquals(List.of("上海"), AppRun.texts(cities.getChildAt(1)));
        EditText search = (EditText) list.findViewById(R.id.city_search_input);
        // gz finds 广州 by its initials and leaves 北京 out; 上 matches by name; an empty search brings
        // back the full list.
        search.setText("gz");
        AppRun.settle();
        assertNotNull(find(root(list), "广州"));
        assertNull(find(root(list), "北京"));
        search.setText("上");
        AppRun.settle();
        assertNotNull(find(root(list), "上海"));
        assertNull(find(root(list), "广州"));
        search.setText("");
        AppRun.settle();
        assertNotNull(find(root(list), "鞍山"));

        // the current-location row locates again and then returns the located city
        locatedIn("广州", "020");
        clickable(root(list), "重新获取定位").performClick();
        AppRun.settle();
        View current = find(root(list), "广州");
        assertNotNull(current);
        // The row is found by its city text and climbed up to the view with a click handler.
        while (!current.hasOnClickListeners()) {
            current = (View) current.getParent();
        }
        current.performClick();
        assertEquals(1025, shadowOf(list).getResultCode());
        // The result carries the postal code 020 that locatedIn set for 广州.
        assertEquals("020", shadowOf(list).getResultIntent().getStringExtra("city_code_intent"));

        // leaving the list without a pick closes the index too
        CenLSCityListActivity again = AppRun.open(CenLSCityListActivity.class, request).get();
        again.onBackPressed();
        shadowOf(index).receiveResult(request, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertTrue(index.isFinishing());
    }

    @Test
    public void cityWithoutServiceShowsRetryThenItsBusinessesAreCached() throws Exception {
        loggedIn("7004");
        locatedIn("深圳", "0755");
        CenLSIndexActivity index = openIndex();
        // 深圳 is not on the server, so the index shows the retry tip.
        assertTrue(texts(index).contains(index.getString(R.string.cen_tip_retry)));

        stubserver.LifeEndpoints.City shenzhen = server.life.city("深圳", "0755", "shenzhen", "sz");
        // The unit's errorMsg marks it as taking no payment; the form shows that message as a
        // toast when it opens.
        server.life.unit(server.life.business(shenzhen, "water", "水费"), "sz_water", "深圳水务").errorMsg = "系统维护中";
        index.findViewById(R.id.cen_retry).performClick();
        AppRun.settle();
        assertTrue(texts(index).toString(), texts(index).containsAll(List.of("深圳", "水费")));
        assertFalse(texts(index).contains(index.getString(R.string.cen_tip_retry)));

        // the businesses are cached until the server's city changes
        int calls = server.life.cityBusinessCalls;
        AppRun.closeAll();
        index = openIndex();
        assertTrue(texts(index).contains("水费"));
        assertEquals(calls, server.life.cityBusinessCalls);
        // Adding a business changes the city on the server, so the next open fetches the
        // businesses once more.
        server.life.unit(server.life.business(shenzhen, "power", "电费"), "sz_power", "深圳供电局").errorMsg = "系统维护中";
        AppRun.closeAll();
        index = openIndex();
        assertTrue(texts(index).toString(), texts(index).containsAll(List.of("水费", "电费")));
        assertEquals(calls + 1, server.life.cityBusinessCalls);

        // its units take no payment: the form says so and sends nothing
        clickable(root(index), "水费").performClick();
        CenLSBusinessActivity form = openNext(CenLSBusinessActivity.class);
        assertEquals("系统维护中", toast());
        form.findViewById(R.id.submit).performClick();
        AppRun.settle();
        assertNull(AppRun.nextStarted());
    }

    /** The form of a business of 北京, picked in the grid. */
    private static CenLSBusinessActivity openForm(String business) throws Exception {
        // A fix in 北京 means the index skips the city list and shows the grid at once.
        locatedIn("北京", "010");
        CenLSIndexActivity index = openIndex();
        clickable(root(index), business).performClick();
        return openNext(CenLSBusinessActivity.class);
    }

    @Test
    public void formInputsAndServerAnswers() throws Exception {
        loggedIn("7005");
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The current month as yyyyMM, with Calendar.MONTH being 0-based; in November 2026 this
        // gives 202611.
        String month = String.format(Locale.US, "%d%02d", now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1);
        stubserver.LifeEndpoints.Account power = server.life.account("bj_power", "1234567890", "王五", "北京市西城区3号");
        // An old bill and a bill for the current month; only the current month's 88.50 should be
        // shown.
        power.bills.put("202001", 1000L);
        power.bills.put(month, 8850L);

        // month picker: the bill of the month shown is the one found
        CenLSBusinessActivity form = openForm("电费");
        EditText account = (EditText) form.findViewById(R.id.cen_edittext);
        // Nine digits fail the local format check; ten unknown digits get the server's not-found
        // answer.
        account.setText("123456789");
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.cen_input_format_error), toast());
        account.setText("1234567899");
        form.findViewById(R.id.submit).performClick();
        AppRun.settle();
        assertEquals("未查询到该户号，请核对后重试", toast());
        account.setText("1234567890");
        form.findViewById(R.id.submit).performClick();
        AppRun.settle();
        CenLSBusinessPayActivity bill = openNext(CenLSBusinessPayActivity.class);
        List<String> texts = texts(bill);
        assertTrue(texts.toString(), texts.contains(month.substring(0, 4) + "年" + month.substring(4) + "月 - 88.50元"));
        assertFalse(texts.toString(), texts.contains("2020年01月 - 10.00元"));
        AppRun.closeAll();

        // a prepaid unit picked in the unit sheet: the amount is typed and kept within its range
        server.life.account("bj_gas", "66668888", "赵六", "北京市东城区4号");
        form = openForm("燃气费");
        // Tapping the current unit opens the unit sheet; a unit that takes no payment answers with
        // a toast, and the sheet is then opened again through unit_container.
        clickable(root(form), "北京燃气集团").performClick();
        AppRun.settle();
        clickable(root(form), "郊区燃气公司").performClick();
        AppRun.settle();
        assertEquals("该单位暂停网上缴费", toast());
        form.findViewById(R.id.unit_container).performClick();
        AppRun.settle();
        clickable(root(form), "北京燃气集团").performClick();
        AppRun.settle();
        ((EditText) form.findViewById(R.id.cen_edittext)).setText("66668888");
        form.findViewById(R.id.submit).performClick();
        AppRun.settle();
        bill = openNext(CenLSBusinessPayActivity.class);
        EditText amount = (EditText) bill.findViewById(R.id.cen_edittext);
        // The typed amount 0.5 is refused and no pay intent starts; 50 goes through as 5000 fen.
        amount.setText("0.5");
        bill.findViewById(R.id.submit).performClick();
        AppRun.settle();
        assertNull(AppRun.nextStarted());
        amount.setText("50");
        bill.findViewById(R.id.submit).performClick();
        AppRun.settle();
        PayOrder order = server.payOrder(AppRun.nextStarted().getStringExtra("token"));
        assertEquals(5000, order.amountFen);
        assertEquals("燃气费", order.productName);
    }

    @Test
    public void recordsLoadMorePagesAndShowDetail() throws Exception {
        StubUser user = loggedIn("7006");
        CenLSRecordActivity records = AppRun.open(CenLSRecordActivity.class,
                new Intent(AppRun.app(), CenLSRecordActivity.class)).get();
        AppRun.settle();
        // With no records the screen shows the no-content tip.
        assertTrue(texts(records).contains(records.getString(R.string.cen_tip_no_content)));
        AppRun.closeAll();

        stubserver.LifeEndpoints.Account account = server.life.account("bj_water", "11112222", "孙七", "北京市丰台区5号");
        for (int i = 0; i < 25; i++) {
            // Month i counts up from 202401: i = 0 gives 202401, i = 12 gives 202501 and i = 24
            // gives 202601. The bill is 100 fen times (i + 1), so the last one is 2500 fen, or
            // 25.00.
            String month = String.format(Locale.US, "%d%02d", 2024 + i / 12, i % 12 + 1);
            account.bills.put(month, 100L * (i + 1));
            server.life.paidEarlier(user, "bj_water", "11112222", month);
        }
        records = AppRun.open(CenLSRecordActivity.class, new Intent(AppRun.app(), CenLSRecordActivity.class)).get();
        AppRun.settle();
        ListView list = null;
        // The last ListView in pre-order is taken as the record list.
        for (View view : all(root(records))) {
            if (view instanceof ListView) {
                list = (ListView) view;
            }
        }
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // When only the first 20 rows have loaded, the adapter's last item, past those rows, is
        // clicked to load the other 5.
        if (adapter.getWrappedAdapter().getCount() == 20) {
            adapter.getView(adapter.getCount() - 1, null, list).performClick();
            AppRun.settle();
        }
        assertEquals(25, adapter.getWrappedAdapter().getCount());

        // Row 0 is the newest record, 202601 at 25.00, which matches server record 0 in the
        // detail.
        View row = adapter.getView(0, null, list);
        assertTrue(AppRun.texts(row).containsAll(List.of("水费", "25.00")));
        row.performClick();
        CenLSRecordDetailActivity detail = openNext(CenLSRecordDetailActivity.class);
        JSONObject newest = server.life.records(user.qid).get(0);
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of(detail.getString(R.string.pay_success),
                newest.getString("order_id"), "北京市自来水集团 11112222", "户号", "11112222", "账单月份", "202601")));
        // The qykf button opens a CenWapPayPage.
        detail.findViewById(R.id.qykf).performClick();
        Intent help = AppRun.nextStarted();
        assertEquals(CenWapPayPage.class.getName(), help.getComponent().getClassName());
    }

    private static List<View> all(View root) {
        // Pre-order with the root first; unlike find, hidden views are included.
        List<View> views = new java.util.ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }
}
