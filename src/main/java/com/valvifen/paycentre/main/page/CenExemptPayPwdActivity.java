/*
 * Lets the user switch password-free payment on or off and choose its limit. onCreate fills the
 * toggle and the limit picker from the shared user info. The back key calls saveChangesOrFinish,
 * which compares the screen against the stored settings. When something changed, it builds a
 * password dialog around a PwdInputHelper that carries the new settings and is shared by the
 * dialog's submit, cancel and editor listeners. With no change, the screen simply finishes.
 */
package com.valvifen.paycentre.main.page;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.CenExemptPwdLimitItemView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.customview.CenToggleItemView;
import com.valvifen.paycentre.main.security.CancelClickListener;
import com.valvifen.paycentre.main.security.PwdEditorActionListener;
import com.valvifen.paycentre.main.security.PwdInputHelper;
import com.valvifen.paycentre.main.security.SubmitClickListener;
import com.zentero.framework.util.AppUtils;

public class CenExemptPayPwdActivity extends CenRootActivity {
    CenToggleItemView toggleView;
    private CenExemptPwdLimitItemView limitView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cen_exempt_paypwd_main);
        CenTitleBarLayout titleView = (CenTitleBarLayout) findViewById(R.id.title_layout);
        titleView.setTitle(getString(R.string.cen_exempt_paypwd_title));
        titleView.setBackListener(new CenExemptPayPwdSubmitListener(this));
        toggleView = (CenToggleItemView) findViewById(R.id.toggle);
        limitView = (CenExemptPwdLimitItemView) findViewById(R.id.exempt_item);
        // The limit view is given the amount label so it can show the selected amount there.
        limitView.setAmountView((TextView) findViewById(R.id.amount_view));
        limitView.setAmounts(CenApplication.getUserInfo().mExemptPwdAmounts);
        toggleView.setOnClickListener(new CenExemptPayPwdToggleListener(this));
        // The visibility and toggle state are applied first, and a stored amount is preselected
        // only when password-free payment is already on.
        updateExemptState(CenApplication.getUserInfo().mIsExemptPwd);
        if (CenApplication.getUserInfo().mIsExemptPwd) {
            limitView.setSelectedAmount(CenApplication.getUserInfo().mExemptPwdAmount);
        }
    }

    @Override
    public final boolean interceptKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            saveChangesOrFinish();
            return true;
        }
        return super.interceptKey(keyCode, event);
    }

    final void saveChangesOrFinish() {
        // A change means the toggle differs from the stored flag, or the toggle is on with a
        // different amount; the amount is ignored while toggled off. Example: stored on with 200
        // and now on with 500 opens the dialog, while stored off and still off just finishes.
        if (CenApplication.getUserInfo().mIsExemptPwd != toggleView.isToggled() ||
                (toggleView.isToggled() && CenApplication.getUserInfo().mExemptPwdAmount !=
                        limitView.getSelectedAmount())) {
            // settings changed: ask for the pay password before saving them
            PwdInputHelper helper = new PwdInputHelper(this);
            boolean exemptPwd = toggleView.isToggled();
            int amount = limitView.getSelectedAmount();
            // The new settings are copied into the helper now, so the dialog acts on the values
            // chosen when back was pressed.
            helper.exemptPwd = exemptPwd;
            helper.exemptAmount = amount;
            CenRootActivity activity = helper.activity;
            String title = helper.activity.getString(R.string.cen_exempt_pwd_dialog_title);
            Resources resources = helper.activity.getResources();
            LinearLayout contentLayout = new LinearLayout(helper.activity);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            TextView tipView = new TextView(helper.activity);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.cen_dialog_tip_text_size));
            tipView.setTextColor(resources.getColor(R.color.cen_dialog_tip_color));
            tipView.setText(resources.getString(R.string.cen_pay_pwd_tip));
            contentLayout.addView(tipView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The password field lives on the helper, which is passed to all three listeners.
            helper.pwdInput = new CenCustomEditText(helper.activity);
            // The password variation masks the typed characters.
            helper.pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            helper.pwdInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.cen_dialog_input_text_size));
            helper.pwdInput.setTextColor(resources.getColor(R.color.cen_dialog_input_color));
            helper.pwdInput.setHintTextColor(resources.getColor(R.color.cen_dialog_hint_color));
            helper.pwdInput.setHint(resources.getString(R.string.cen_pay_pwd_hint));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.dip2px(helper.activity, 40.0f));
            params.topMargin = resources.getDimensionPixelSize(R.dimen.cen_dialog_input_margin_top);
            contentLayout.addView(helper.pwdInput, params);
            helper.pwdInput.requestFocus();
            helper.pwdInput.setOnEditorActionListener(new PwdEditorActionListener(helper));
            activity.showDialogWithTwoButtons(title, true, contentLayout, helper.activity.getString(R.string.cen_dialog_ok),
                    new SubmitClickListener(helper), helper.activity.getString(R.string.cen_dialog_cancel),
                    new CancelClickListener(helper));
        } else {
            finish();
        }


    }

    final void updateExemptState(final boolean exemptPwd) {
        toggleView.setToggled(exemptPwd);
        limitView.setVisibility(exemptPwd ? View.VISIBLE : View.GONE);
        // The toggle's layout flags switch between 18 when on and 34 when off, matching whether
        // the limit row below it is shown.
        toggleView.applyLayoutFlags(exemptPwd ? 18 : 34);
    }

}
