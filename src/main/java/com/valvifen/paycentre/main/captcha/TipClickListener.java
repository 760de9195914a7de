/*
 * Builds a text view in code for the captcha tip and shows it in a dialog with the tip title. The
 * dialog's confirm button closes it through CancelClickListener.
 */
package com.valvifen.paycentre.main.captcha;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.R;
import com.zentero.framework.ui.ClickCallback;

final class TipClickListener extends ClickCallback {

    final CenCaptchaActivity activity;

    TipClickListener(CenCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onViewClick(View v) {
        TextView tipTextView = new TextView(activity);
        tipTextView.setGravity(Gravity.LEFT);
        tipTextView.setTextColor(activity.getResources().getColor(R.color.cen_color_black));
        // The dimension is read in pixels, so COMPLEX_UNIT_PX stops it from being scaled a second
        // time.
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().
                getDimensionPixelSize(R.dimen.cen_font_hint));
        // Multiplies the line height by 1.3 and adds no fixed extra spacing.
        tipTextView.setLineSpacing(0, 1.3f);
        // Lets any clickable spans in the tip text respond to taps.
        tipTextView.setMovementMethod(LinkMovementMethod.getInstance());

        String tipText = activity.getString(R.string.cen_captcha_tip_content);
        Spannable spannable = new SpannableString(tipText);

        tipTextView.setText(spannable);

        activity.showDialog(activity.getString(R.string.cen_captcha_tip_title), true, tipTextView,
                activity.getString(R.string.cen_captcha_tip_ok), new CancelClickListener(activity));
    }
}
