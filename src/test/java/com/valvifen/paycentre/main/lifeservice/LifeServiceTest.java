package com.valvifen.paycentre.main.lifeservice;

import static com.valvifen.paycentre.AppRun.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.lifeservice.activity.CenLSBusinessActivity;
import com.valvifen.paycentre.main.lifeservice.activity.CenLSCityListActivity;
import com.valvifen.paycentre.main.lifeservice.activity.CenLSIndexActivity;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubUser;

@RunWith(RobolectricTestRunner.class)
public class LifeServiceTest {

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

    /** The view showing the text, or the nearest of its parents that takes clicks. */
    static View clickable(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View find(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void explore() throws Exception {
        StubUser user = server.addUser("7001", "ls7001", "pw");
        AppRun.saveUser(user);
        server.life().account("bj_water", "12345678", "张三", "北京市朝阳区1号").bills.put("202611", 5630L);
        CenLSIndexActivity index = AppRun.open(CenLSIndexActivity.class, new Intent(AppRun.app(), CenLSIndexActivity.class)).get();
        AppRun.settle();
        System.out.println("TEXTS " + AppRun.texts(index.getWindow().getDecorView()));
        Intent next = AppRun.nextStarted();
        System.out.println("NEXT " + next);
        ActivityController<CenLSCityListActivity> cl = AppRun.open(CenLSCityListActivity.class, next);
        AppRun.settle();
        System.out.println("CL " + AppRun.texts(cl.get().getWindow().getDecorView()));
        clickable(cl.get().getWindow().getDecorView(), "北京").performClick();
        shadowOf(index).receiveResult(next, shadowOf(cl.get()).getResultCode(), shadowOf(cl.get()).getResultIntent());
        AppRun.settle();
        System.out.println("IDX " + AppRun.texts(index.getWindow().getDecorView()));
        clickable(index.getWindow().getDecorView(), "水费").performClick();
        next = AppRun.nextStarted();
        CenLSBusinessActivity form = AppRun.open(CenLSBusinessActivity.class, next).get();
        System.out.println("FORM " + AppRun.texts(form.getWindow().getDecorView()));
        ((EditText) form.findViewById(R.id.cen_edittext)).setText("12345678");
        form.findViewById(R.id.submit).performClick();
        AppRun.settle();
        next = AppRun.nextStarted();
        System.out.println("NEXT " + next + " enabled=" + form.findViewById(R.id.submit).isEnabled() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " finishing=" + form.isFinishing());
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null) System.out.println("DIALOG " + AppRun.texts(d.getWindow().getDecorView()));
        com.valvifen.paycentre.main.lifeservice.activity.CenLSBusinessPayActivity pay = AppRun.open(com.valvifen.paycentre.main.lifeservice.activity.CenLSBusinessPayActivity.class, next).get();
        System.out.println("PAY " + AppRun.texts(pay.getWindow().getDecorView()));
        pay.findViewById(R.id.submit).performClick();
        AppRun.settle();
        next = AppRun.nextStarted();
        System.out.println("NEXT " + next + " " + (next == null ? "" : next.getExtras()));
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
