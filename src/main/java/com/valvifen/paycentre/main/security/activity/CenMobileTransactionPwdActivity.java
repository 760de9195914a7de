/*
 * Shows the mobile transaction password screen with a button and a square illustration sized to
 * the screen width. It also offers a two-button dialog whose continue and refresh actions go to
 * their own listeners.
 */
package com.valvifen.paycentre.main.security.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;

/**
 *  手机交易密码
 */
public class CenMobileTransactionPwdActivity extends CenRootActivity {

    /**
     * Continue goes to MobilePwdCaptchaListener and refresh goes to MobilePwdRefreshListener; both
     * are given this activity.
     */
    protected final void showSetPayPwdFirstDialog() {
        showTextDialogWithTwoButtons(getString(R.string.cen_security_accompany_service_toast_info),
                true, getString(R.string.cen_mobile_pwd_dialog_content),
                getString(R.string.cen_mobile_pwd_dialog_button_continue_query),
                new MobilePwdCaptchaListener(CenMobileTransactionPwdActivity.this),
                getString(R.string.cen_mobile_pwd_dialog_button_refresh),
                new MobilePwdRefreshListener(CenMobileTransactionPwdActivity.this));
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.cen_layout_mobile_transaction_password);

        CenTitleBarLayout titlebar = (CenTitleBarLayout) findViewById(R.id.cen_title_bar);
        titlebar.setTitle(getString(R.string.cen_security_mobile_transaction_password_title));

        findViewById(R.id.cen_mobile_pwd_button).setOnClickListener(
                new MobilePwdClickListener(CenMobileTransactionPwdActivity.this));

        ImageView imageView = (ImageView) findViewById(R.id.cen_mobile_pwd_iamge_view);
        final int wPixels = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Each side is 262/720 of the screen width, multiplied first so integer division truncates
        // only once: a 1080 px screen gives 1080*262/720 = 393 px.
        params.height = params.width = wPixels * 262 / 720;

        // Setting the params again makes the view lay out at the new size.
        imageView.setLayoutParams(params);

        imageView.setBackgroundResource(R.drawable.cen_security_mobile_transaction_pwd);
    }
}
