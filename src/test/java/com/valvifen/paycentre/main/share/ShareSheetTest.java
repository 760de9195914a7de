/*
 * Opens a discount's detail screen with an item built from JSON and opens the share sheet from the
 * title bar. It then checks where each sheet button sends the share link. The share helper clicks
 * the title bar's right button and then the chosen sheet button. After each click it idles the
 * main looper for a second, so the sheet and the resulting intent or toast exist before any
 * assertion. The class does not extend AppTestBase, so its After method closes the screens itself.
 */
package com.valvifen.paycentre.main.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.valvifen.paycentre.AppRun;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.mydiscount.CenMyDiscountItem;
import com.valvifen.paycentre.main.page.CenMyDiscountDetailActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The share sheet, from a discount's detail, as MyDiscountAdapter opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {
    /**
     * A fixed link is put into the item's share_url, so every assertion can compare the text
     * leaving the app with it.
     */
    private static final String SHARE_URL = "http://127.0.0.1/share/discount-88";

    @After
    public void close() {
        AppRun.closeAll();
    }

    private static CenMyDiscountDetailActivity openDiscount() throws Exception {
        CenMyDiscountItem item = new CenMyDiscountItem(new JSONObject().put("name", "话费优惠").put("title", "充100送10")
                .put("content", "活动期间充值话费满100元送10元").put("share_url", SHARE_URL));
        return AppRun.open(CenMyDiscountDetailActivity.class, new Intent(AppRun.app(), CenMyDiscountDetailActivity.class)
                .putExtra("item", item)).get();
    }

    /** The share icon of the title bar opens the sheet; each button of it is given as a click. */
    private static void share(CenMyDiscountDetailActivity detail, int button) {
        // The right button is looked up inside title_bar, so a view with the same id elsewhere on
        // the screen is not the one clicked.
        detail.findViewById(R.id.title_bar).findViewById(R.id.cen_right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View sheetButton = detail.findViewById(button);
        // Checking that the button is shown catches a sheet that never opened, before the click is
        // sent.
        assertTrue(sheetButton.isShown());
        sheetButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void copyPutsTheLinkOnTheClipboard() throws Exception {
        CenMyDiscountDetailActivity detail = openDiscount();
        share(detail, R.id.cen_share_copy);

        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy must leave exactly the item's link on the clipboard.
        assertEquals(SHARE_URL, clipboard.getText().toString());
        assertEquals(detail.getString(R.string.cen_share_copy_ok), AppRun.toastText());
    }

    @Test
    public void eachWayOfSharingSendsTheLinkWhereItSays() throws Exception {
        CenMyDiscountDetailActivity detail = openDiscount();

        // an app that is not installed
        share(detail, R.id.cen_share_weixin);
        assertEquals(detail.getString(R.string.cen_share_app_not_exists), AppRun.toastText());
        // With the target package not installed, a toast appears and nothing is started.
        assertNull(AppRun.nextStarted());

        // an installed one gets the text through the chooser
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Registering the package with the shadow package manager makes it count as installed for
        // the next share.
        shadowOf(detail.getPackageManager()).installPackage(weixin);
        share(detail, R.id.cen_share_weixin);
        Intent chooser = AppRun.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and that intent must be pinned to the
        // package and carry the link as EXTRA_TEXT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm", send.getPackage());
        assertEquals(SHARE_URL, send.getStringExtra(Intent.EXTRA_TEXT));

        // by SMS
        share(detail, R.id.cen_share_sms);
        Intent sms = AppRun.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // SMS goes out as ACTION_SENDTO with the link in the sms_body extra, not in EXTRA_TEXT.
        assertEquals(SHARE_URL, sms.getStringExtra("sms_body"));
    }
}
