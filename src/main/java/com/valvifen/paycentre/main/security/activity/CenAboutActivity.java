/*
 * Shows the about screen: the app version, plus update, app market and contact items that share
 * one click listener. The app market item is hidden when the user's module switch turns it off.
 * openAppMarket and showContactDialog are the actions offered from here. The contact dialog shows
 * text that holds a tappable span.
 */
package com.valvifen.paycentre.main.security.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenBaseItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.update.UpdateManager;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.util.AppUtils;

/**
 *  关于页面
 */
public class CenAboutActivity extends CenRootActivity {

    CenBaseItemView updateItem;

    CenBaseItemView appMarketItem;

    CenBaseItemView contactItem;

    UpdateManager updateManager;

    /**
     * One listener serves all three items and is handed this activity.
     */
    private final ClickCallback itemClickListener = new AboutActivityClickListener(this);

    // 通过应用市场打开本应用的详情页
    void openAppMarket() {
        // A market: URI that views this package's details page; the chooser lets the user pick
        // among the apps that handle it.
        Uri uri = Uri.parse("market://details?id=com.valvifen.paycentre");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The chosen app starts in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "market"));
    }

    protected final void showContactDialog() {
        TextView textView = new TextView(CenAboutActivity.this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.cen_text_normal_color));
        // The dimension is already in pixels, so the unit is PX; the default SP unit would scale
        // it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.cen_activity_contact_textsize));
        // No extra spacing is added; each line is 1.2 times the font's normal height.
        textView.setLineSpacing(0, 1.2f);
        String content = this.getString(R.string.cen_security_privacy_tips);
        SpannableString spanableInfo = new SpannableString(content);
        int end = content.length();
        // Characters from offset 11 to the end become one AboutLinkSpan, so the string must be at
        // least 11 characters long.
        spanableInfo.setSpan(new AboutLinkSpan(CenAboutActivity.this), 11, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanableInfo);
        // Without LinkMovementMethod the TextView would not pass taps on to the span.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        showDialog(getString(R.string.cen_security_accompany_service_toast_info), true, textView,
                getString(R.string.cen_mobile_pwd_dialog_button_not_open),
                new AboutActivityActionListener(CenAboutActivity.this));
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.cen_layout_about);
        CenTitleBarLayout titlebar = (CenTitleBarLayout) findViewById(R.id.cen_title_bar);
        titlebar.setTitle(getString(R.string.cen_about_pp_title));

        updateItem = (CenBaseItemView) findViewById(R.id.cen_update_version);
        updateItem.setOnClickListener(itemClickListener);

        appMarketItem = (CenBaseItemView) findViewById(R.id.cen_app_market);
        appMarketItem.setOnClickListener(itemClickListener);

        contactItem = (CenBaseItemView) findViewById(R.id.cen_contact_us);
        contactItem.setOnClickListener(itemClickListener);

        // Read once at creation; a later change to the switch does not show or hide the item here.
        if (!CenApplication.getUserInfo().mModuleSwitch.mIsDisplayAppMarket) {
            appMarketItem.setVisibility(View.GONE);
        }

        String versionName = AppUtils.getVersionName(getApplicationContext());
        TextView versionView = (TextView) findViewById(R.id.cen_version_name);
        // The version name fills the placeholder in the format string.
        versionView.setText(String.format(getString(R.string.cen_about_pp_version_name_suffix),
                versionName));
    }
}
