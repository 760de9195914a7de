/*
 * Lets the user pay through an operator SMS charge by entering a phone number, either in the
 * inline form built by initView or in the popup from showWapDialog. Both paths store the phone
 * field and pay button in the same fields, so submitPhone reads whichever was set last.
 * submitPhone validates the number, marks the current pay mode as OTSMS and sends the wap pay
 * request with the otSms config. While the request runs, a loading dialog is shown and the pay
 * button is disabled; MsgWapPayCallback handles the reply.
 */
package com.valvifen.qihoopay.plugin.module;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootModule;
import com.valvifen.qihoopay.plugin.customview.CustomEditText;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.pay.MsgWapPayRequest;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

//Msg wap pay module
public final class MsgWapPayModule extends RootModule {

    @SuppressLint("InflateParams")
    @Override
    protected final View initView(float minAmount) {
        // Built once; later calls return the cached view.
        if (this.rootView == null) {

            this.rootView = LayoutInflater.from(this.mContext).inflate(R.layout.module_msg_wap_pay, null);

            this.ydLayout = (LinearLayout) this.rootView.findViewById(R.id.ly_yd);
            this.dxLayout = (LinearLayout) this.rootView.findViewById(R.id.ly_dx);
            this.ltLayout = (LinearLayout) this.rootView.findViewById(R.id.ly_lt);
            String amount = this.mContext.payConfig.otSms.busAmount;
            // A missing business amount is shown as 0 in the charge text.
            amount = TextUtils.isEmpty(amount) ? "0" : amount;

            SpannableString chargeText = AppUtils.styleText(this.mContext.getString(R.string.charge_money, new Object[]{amount}), this.payAmountColor);
            // With no supported operators configured, only the YD block is shown, with a default
            // carrier image and its tips left visible.
            if (TextUtils.isEmpty(this.mContext.payConfig.otSms.supportOper)) {
                ((TextView) this.rootView.findViewById(R.id.tv_yd_charge_money)).setText(chargeText);
                ((ImageView) this.rootView.findViewById(R.id.yd_image)).setBackgroundResource(R.drawable.qihoo_pay_plugin_img_carrier_default);
                this.ydLayout.setVisibility(View.VISIBLE);
                this.dxLayout.setVisibility(View.GONE);
                this.ltLayout.setVisibility(View.GONE);
            } else {
                // supportOper is matched by substring, so for "YD,LT" the YD and LT blocks show
                // with their tips hidden and the DX block is hidden.
                if (this.mContext.payConfig.otSms.supportOper.contains("YD")) {
                    this.ydLayout.setVisibility(View.VISIBLE);
                    ((TextView) this.rootView.findViewById(R.id.tv_yd_charge_money)).setText(chargeText);
                    this.rootView.findViewById(R.id.tv_yd_charge_tips).setVisibility(View.GONE);
                } else {
                    this.ydLayout.setVisibility(View.GONE);
                }

                if (this.mContext.payConfig.otSms.supportOper.contains("DX")) {
                    this.dxLayout.setVisibility(View.VISIBLE);
                    ((TextView) this.rootView.findViewById(R.id.tv_dx_charge_money)).setText(chargeText);
                    this.rootView.findViewById(R.id.tv_dx_charge_tips).setVisibility(View.GONE);
                } else {
                    this.dxLayout.setVisibility(View.GONE);
                }

                if (this.mContext.payConfig.otSms.supportOper.contains("LT")) {
                    this.ltLayout.setVisibility(View.VISIBLE);
                    ((TextView) this.rootView.findViewById(R.id.tv_lt_charge_money)).setText(chargeText);
                    this.rootView.findViewById(R.id.tv_lt_charge_tips).setVisibility(View.GONE);
                } else {
                    this.ltLayout.setVisibility(View.GONE);
                }
            }

            this.phoneInput = (CustomEditText) this.rootView.findViewById(R.id.phone_no);
            this.phoneInput.setOnKeyListener(new MsgWapPhoneKeyListener(this));
            this.tipsView = (TextView) this.rootView.findViewById(R.id.msg_wap_tips);
            // Without a configured description, the layout's own tips text stays.
            if (!TextUtils.isEmpty(this.mContext.payConfig.otSms.desc)) {
                this.tipsView.setText(this.mContext.payConfig.otSms.desc);
            }

            this.payButton = (Button) this.rootView.findViewById(R.id.pay_immediate);
            this.payButton.setOnClickListener(new MsgWapPayClickListener(this));
        }

        return this.rootView;
    }

    @Override
    public final boolean isNeedLogin() {
        return "Y".equals(this.mContext.payConfig.otSms.needLogin);
    }

    public MsgWapPayModule(MainActivity activity) {
        super(activity);
        // Resolved once here for the inline charge text; showWapDialog looks it up again.
        this.payAmountColor = this.mContext.getResources().getColor(R.color.qihoo_pay_plugin_font_payamount);
    }

    protected final void submitPhone() {
        // Trimmed so surrounding spaces do not fail the mobile number check.
        String phone = this.phoneInput.getText().toString().trim();
        // Only the first failure is reported, with the alarm on the phone field; nothing is sent
        // until the number passes AppUtils.isMobileNumber.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.makeToastFromResId(this.mContext, R.string.error_mobile_none, Toast.LENGTH_SHORT).show();
            this.phoneInput.showAlarm();
        } else if (!AppUtils.isMobileNumber(phone)) {
            ToastUtils.makeToastFromResId(this.mContext, R.string.error_mobile, Toast.LENGTH_SHORT).show();
            this.phoneInput.showAlarm();
        } else {
            // payButton is set only by initView or showWapDialog, so it may still be null here.
            if (this.payButton != null) {
                this.payButton.setEnabled(false);
            }

            this.mContext.dismissMessageDialog();
            // The pay mode is recorded before the request is sent.
            this.mContext.currentPayMode = "OTSMS";
            MsgWapPayRequest request = new MsgWapPayRequest(this.mContext, new MsgWapPayCallback(this, this.mContext));
            this.mContext.showLoadingDialog();
            request.requestWapPay(phone, this.mContext.payConfig.otSms).execute();
        }
    }

    @SuppressLint("InflateParams")
    public final void showWapDialog(Button button) {
        QLog.debug("ModuleSMSWapPayBig", "MSG Wap Pay dialog...");
        // Replaces the stored button, and below it the phone field, with the ones passed in and
        // from the dialog, so the next submitPhone reads the dialog's input and disables this
        // button.
        this.payButton = button;
        View dialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_msg_wap_pay, null);
        TextView moneyView = (TextView) dialogView.findViewById(R.id.tv_charge_money);
        int color = this.mContext.getResources().getColor(R.color.qihoo_pay_plugin_font_payamount);
        String amount = this.mContext.payConfig.otSms.busAmount;
        // Unlike initView, an empty amount leaves the layout's default text instead of showing 0.
        if (!TextUtils.isEmpty(amount)) {
            moneyView.setText(AppUtils.styleText(this.mContext.getString(R.string.charge_money, amount), color));
        }

        String tips = this.mContext.payConfig.otSms.desc;
        if (!TextUtils.isEmpty(tips)) {
            ((TextView) dialogView.findViewById(R.id.msg_wap_dialog_tips)).setText(tips);
        }

        this.phoneInput = (CustomEditText) dialogView.findViewById(R.id.phone_no);
        // Confirm and cancel are handled by MsgWapDialogConfirmListener and
        // MsgWapDialogCancelListener, which both hold this module.
        this.mContext.showDialogFull(this.mContext.getString(R.string.msg_pay_other1), true, dialogView, this.mContext.getString(R.string.qihoo_pay_frame_dialog_confirm), new MsgWapDialogConfirmListener(this), this.mContext.getString(R.string.qihoo_pay_frame_dialog_cancel), new MsgWapDialogCancelListener(this));
    }

    private final int payAmountColor;

    @SuppressWarnings("WeakerAccess")
    Button payButton;

    private LinearLayout ydLayout;

    private LinearLayout dxLayout;

    private LinearLayout ltLayout;

    private TextView tipsView;

    private CustomEditText phoneInput;

    private View rootView;
}
