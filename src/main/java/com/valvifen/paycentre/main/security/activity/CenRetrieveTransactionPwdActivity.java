/*
 * Shows the quick retrieval options for the transaction password: a square illustration sized from
 * the screen width, the user's name in its own color, and security-question and phone items that
 * share one click listener.
 */
package com.valvifen.paycentre.main.security.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenBaseItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.zentero.framework.ui.ClickCallback;

/**
 *  快捷找回交易密码
 */
public class CenRetrieveTransactionPwdActivity extends CenRootActivity {

    CenBaseItemView securityQuestionItem;

    CenBaseItemView phoneVerifyItem;

    /**
     * One listener handles both items.
     */
    private ClickCallback itemClickListener = new RetrievePwdClick(
            CenRetrieveTransactionPwdActivity.this);

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.cen_layout_retrieve_trasaction_pwd);
        CenTitleBarLayout titlebar = (CenTitleBarLayout) findViewById(R.id.cen_title_bar);
        titlebar.setTitle(getString(R.string.cen_security_quick_retrieve_trasaction_name));

        ImageView imageView = (ImageView) findViewById(R.id.cen_trasaction_pwd_image);
        final int wPixels = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Sized as on the other screens: a 720 px screen gives 720*262/720 = 262 px per side.
        params.height = params.width = wPixels * 262 / 720;

        imageView.setLayoutParams(params);
        imageView.setBackgroundResource(R.drawable.cen_security_retrieve_trasaction_pwd);

        TextView nameTextView = (TextView) findViewById(R.id.cen_trasaction_pwd_user_name);
        // The user name is inserted into the format string as its argument.
        SpannableString spanUserName = new SpannableString(
                getString(R.string.cen_security_retrieve_transaction_uername,
                        CenApplication.getUserInfo().mUserName));
        // The whole text first gets the normal color; the next span overrides part of it.
        spanUserName.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.cen_text_normal_color)), 0, spanUserName.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Recolors as many characters as the name has, starting at offset 7, so the name must
        // begin at offset 7 in the formatted string; a name "abcd" colors offsets 7 to 11. Under
        // INCLUSIVE_EXCLUSIVE, text inserted at a span's start takes its color and text inserted
        // at its end does not.
        spanUserName.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.cen_text_user_name_color)), 7,
                CenApplication.getUserInfo().mUserName.length() + 7,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        nameTextView.setText(spanUserName);

        securityQuestionItem = (CenBaseItemView) findViewById(R.id.cen_question_quick_retrieve);
        securityQuestionItem.setOnClickListener(itemClickListener);

        phoneVerifyItem = (CenBaseItemView) findViewById(R.id.cen_phone_quick_retrieve);
        phoneVerifyItem.setOnClickListener(itemClickListener);
    }
}
