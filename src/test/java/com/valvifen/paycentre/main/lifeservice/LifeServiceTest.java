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
import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.lifeservice.activity.CenLSBusinessActivity;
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
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import stubserver.PayOrder;
import stubserver.StubUser;

/** The life service, entered by its intent: city, businesses, a bill paid, the records. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LifeServiceTest.CityGeocoder.class)
public class LifeServiceTest {

    /** The device's geocoder: the city of any fix is the one a test sets. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        static Address city;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return city == null ? Collections.<Address>emptyList() : Collections.singletonList(city);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /** No fix known: the app's location helpers are fresh, as at a first start of the app. */
    @Before
    public void noLocation() throws Exception {
        CityGeocoder.city = null;
        clear(CenApplication.class, "sLocationInfo");
        clear(CenApplication.class, "sLocationUtil");
        clear(LocationHelper.class, "instance");
        clear(LocationManagerProxy.class, "instance");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void closeScreens() {
        AppRun.closeAll();
    }

    /** The phone is in the city: a network fix there, and the geocoder names it. */
    private static void locatedIn(String city, String code) {
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) AppRun.app().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setPostalCode(code);
        CityGeocoder.city = address;
    }

    private static StubUser loggedIn(String qid) {
        StubUser user = server.addUser(qid, "ls" + qid, "pw");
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
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        assertNotNull(text, view);
        return view;
    }

    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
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
        Intent request = AppRun.nextStarted();
        assertEquals(CenLSCityListActivity.class.getName(), request.getComponent().getClassName());
        CenLSCityListActivity list = AppRun.open(CenLSCityListActivity.class, request).get();
        AppRun.settle();
        if (search != null) {
            ((EditText) list.findViewById(R.id.city_search_input)).setText(search);
            AppRun.settle();
        }
        clickable(root(list), city).performClick();
        assertTrue(list.isFinishing());
        shadowOf(index).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        AppRun.settle();
    }

    /** The text of the last toast (the app's toasts are views: ToastHelper). */
    private static String toast() {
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
        server.life().account("bj_water", "12345678", "张三", "北京市朝阳区1号").bills.put("202611", 5630L);

        CenLSIndexActivity index = openIndex();
        pickCity(index, null, "北京");
        assertTrue(texts(index).toString(), texts(index).containsAll(List.of("北京", "水费", "电费", "燃气费")));

        clickable(root(index), "水费").performClick();
        CenLSBusinessActivity form = openNext(CenLSBusinessActivity.class);
        assertTrue(texts(form).contains("北京市自来水集团"));
        form.findViewById(R.id.submit).performClick();
        assertEquals(form.getString(R.string.cen_input_format_error), toast());
        assertNull(AppRun.nextStarted());

        ((EditText) form.findViewById(R.id.cen_edittext)).setText("12345678");
        form.findViewById(R.id.submit).performClick();
        AppRun.settle();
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
        assertEquals("W", order.status);
        assertSame(user, order.user);
    }
}
