/*
 * Builds the result screen from the launch extras, choosing one of three messages and showing the
 * amount and account lines only when they have values. The back key, the title bar back and the
 * done button all lead to finishWithSuccess, so the page ends the same way however it is left.
 */
package com.valvifen.qihoopay.plugin.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.customview.CustomTitlebar;
import com.valvifen.qihoopay.plugin.json.model.UserModel;

/**
 * The page after a payment: says the payment went through (or, for an SMS payment or a card,
 * that it was handed in), then reports state 100 to the caller and closes.
 */
public class ResultPage extends RootActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_page);
        Bundle args = getIntent().getExtras();
        // Missing extras count as a plain payment: both flags fall back to false and the user
        // model to null.
        boolean smsDelay = args != null && args.getBoolean("msg_pay_delay");
        boolean isCard = args != null && args.getBoolean("iscard");
        UserModel user = args == null ? null : (UserModel) args.getParcelable("result_model");

        CustomTitlebar titlebar = (CustomTitlebar) findViewById(R.id.result_page_titlebar);
        titlebar.setTitle(getString(R.string.app_title));
        titlebar.setBackListener(new ResultDoneListener(this));

        TextView desc = (TextView) findViewById(R.id.result_page_desc);
        TextView hint = (TextView) findViewById(R.id.result_page_hint);
        // The SMS flag is tested first, so when both flags are set the SMS texts win and the card
        // texts never show.
        if (smsDelay) {
            desc.setText(R.string.result_page_sms_sent);
            hint.setText(R.string.result_page_sms_delay);
            hint.setVisibility(View.VISIBLE);
        } else if (isCard) {
            desc.setText(R.string.result_page_card_submitted);
            hint.setText(R.string.result_page_card_delay);
            hint.setVisibility(View.VISIBLE);
        } else {
            desc.setText(R.string.result_page_pay_succeed);
        }

        if (user != null) {
            // A null or empty amount means the line is never made visible. Otherwise the amount
            // fills the placeholder of the amount format string; for example, an amount of 10 is
            // put in where the string expects it.
            if (!TextUtils.isEmpty(user.amount)) {
                TextView point = (TextView) findViewById(R.id.result_page_point);
                point.setText(String.format(getString(R.string.result_page_amount), user.amount));
                point.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(user.logName)) {
                TextView account = (TextView) findViewById(R.id.result_page_account);
                account.setText(String.format(getString(R.string.result_page_account_name), user.logName));
                account.setVisibility(View.VISIBLE);
            }
        }

        Button done = (Button) findViewById(R.id.result_page_bt);
        done.setOnClickListener(new ResultDoneListener(this));
    }

    @Override
    public final boolean onCustomKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first event of a press, so holding the key calls
        // finishWithSuccess only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithSuccess();
            return true;
        }
        return false;
    }

    final void finishWithSuccess() {
        // The state is reported before finish is called.
        exitWithState(100);
        finish();
    }
}
