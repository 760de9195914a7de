/*
 * Drives SMS payment for the lcSms part of payConfig. initView builds the view once: it fills one
 * or two carrier rows with the amount, based on supportOper, and adds a WAP link when otSms is
 * set. startSmsPay disables the pay button, creates a MsgPayRequest with an order callback and a
 * query callback, and executes it with device data and an IMSI. sendSms texts smsContent to
 * smsNumber on simSlot through a lazily created SmsSender, after registering sent and delivered
 * receivers. Listener and callback objects receive the module itself, so its package-visible
 * fields act as state shared with them.
 */
package com.valvifen.qihoopay.plugin.module;

import android.content.Context;
import android.content.IntentFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.RootModule;
import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.pay.MsgPayRequest;
import com.valvifen.qihoopay.plugin.page.CarrierInfo;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.utils.DeviceInfo;
import com.valvifen.qihoopay.plugin.utils.SmsSender;
import com.valvifen.qihoopay.plugin.utils.SimCardUtils;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

public final class SmsPayModule extends RootModule {
    /**
     * Number of pipe-separated entries in supportOper; initView sets it only when that string is
     * non-empty.
     */
    int channelCount;
    boolean loginChecked;
    /**
     * Field initializers run after the RootModule constructor returns, so mContext must already be
     * set there.
     */
    final int amountColor = this.mContext.getResources().getColor(R.color.qihoo_pay_plugin_font_payamount);
    String smsNumber;
    int simSlot;

    private LinearLayout dianxinLayout;
    private View rootView;

    private LinearLayout yidongLayout;

    /**
     * Only turns layouts on: 0 shows none, 1 shows the first row, 2 shows both rows, and no row is
     * ever hidden here.
     */
    private void showOperatorLayouts(int cnt) {
        if (cnt != 0) {
            this.yidongLayout.setVisibility(View.VISIBLE);
        }
        if (cnt == 2) {
            this.dianxinLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the first carrier row with the carrier's icon and the styled amount text; initView
     * fills the second row inline.
     */
    private void bindChannelView(CarrierInfo opInfo, SpannableString amountTip) {
        ((ImageView) this.rootView.findViewById(R.id.yd_image)).setImageResource(opInfo.iconRes);
        ((TextView) this.rootView.findViewById(R.id.tv_yd_charge_money)).setText(amountTip);
    }

    /**
     * Shows the confirm dialog, with an empty busAmount shown as "0" and the amount text colored
     * with amountColor. The confirm and cancel buttons each get a listener holding the module.
     */
    static void showSmsPayConfirm(SmsPayModule module) {
        String amount = module.mContext.payConfig.lcSms.busAmount;
        SpannableString message = AppUtils.styleText(module.mContext.getString(R.string.dialog_msg_msgpay,
                TextUtils.isEmpty(amount) ? "0" : amount), module.amountColor);
        module.mContext.showTextDialogFull(module.mContext.getString(R.string.dialog_title_msgpay), true, message,
                module.mContext.getString(R.string.confirm_pay), new SmsConfirmListener(module),
                module.mContext.getString(R.string.cancel), new SmsCancelListener(module));
    }

    static void sendSms(SmsPayModule module) {
        // The sender is created once and reused on later calls; its callback holds this module.
        if (module.smsSender == null) {
            module.smsSender = new SmsSender(module.mContext, new SmsPayCallback(module));
        }
        module.smsState = 3;
        SmsSender sender = module.smsSender;
        SmsSentReceiver sentReceiver = new SmsSentReceiver(module);
        DeliverReceiver deliveredReceiver = new DeliverReceiver(module);
        QLog.info("SendSMSMessage", "enter register()");
        // New receivers are made on every call and stored on the sender before registration, so
        // the sender's fields hold the pair registered last.
        sender.sentReceiver = sentReceiver;
        sender.deliverReceiver = deliveredReceiver;
        // A failure to register is only printed, and the message is still sent below.
        try {
            if (sender.sentReceiver != null) {
                sender.context.registerReceiver(sender.sentReceiver, new IntentFilter("SENT_SMS_ACTION"));
            }
            if (sender.deliverReceiver != null) {
                sender.context.registerReceiver(sender.deliverReceiver, new IntentFilter("DELIVERED_SMS_ACTION"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        module.smsSender.sendSms(module.smsNumber, module.smsContent, module.simSlot);
    }

    protected final void startSmsPay() {
        this.payButton.setEnabled(false);
        this.mContext.currentPayMode = "LCSMS";
        // A fresh MsgPayRequest is built on every attempt and replaces any earlier one in
        // payRequest.
        this.payRequest = new MsgPayRequest(this.mContext, new SmsOrderCallback(this, this.mContext, false), new SmsQueryCallback(this, this.mContext, false));
        this.mContext.showLoadingDialog();
        DeviceInfo deviceInfo = new DeviceInfo(this.mContext);
        String imsi;
        // With a chosen SIM, the IMSI comes from that slot, and SimCardUtils.getInstance must run first.
        // Otherwise the device's default IMSI is used.
        if (this.useSimCard) {
            SimCardUtils.getInstance(this.mContext);
            imsi = SimCardUtils.getImsi(this.simSlot);
        } else {
            imsi = deviceInfo.getRiskInfo();
        }
        this.payRequest.requestSmsPay(deviceInfo, imsi, this.mContext.payConfig.lcSms).execute();
    }

    protected final void showSimChooser(String ChannelKeyList) {
        // split takes a regex, so the pipe is escaped. For "a|b" the dialog shows a row for a and
        // a row for b; any other count shows no dialog.
        String[] sChannelKey = ChannelKeyList.split("\\|");
        if (sChannelKey.length == 2) {
            QLog.info("ModuleSMSPayBig", "进入LTMS SIM card choose dialog");
            View dialogContent = ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_choose_sim, null);
            LinearLayout smsCardOneLayout = (LinearLayout) dialogContent.findViewById(R.id.layout1);
            ImageView smsCardOneImg = (ImageView) dialogContent.findViewById(R.id.image1);
            TextView smsCardOneTV = (TextView) dialogContent.findViewById(R.id.tv1);
            ImageView smsCardOneChoose = (ImageView) dialogContent.findViewById(R.id.choose1);
            LinearLayout smsCardTowLayout = (LinearLayout) dialogContent.findViewById(R.id.layout2);
            ImageView smsCardTwoImg = (ImageView) dialogContent.findViewById(R.id.image2);
            TextView smsCardTwoTV = (TextView) dialogContent.findViewById(R.id.tv2);
            ImageView smsCardTwoChoose = (ImageView) dialogContent.findViewById(R.id.choose2);
            Button mB = (Button) dialogContent.findViewById(R.id.pay_immediate);
            // Row one always maps to the first key and row two to the second, following the order
            // in ChannelKeyList.
            CarrierInfo opInfo = this.mContext.getCarrierInfo(sChannelKey[0]);
            smsCardOneImg.setImageResource(opInfo.iconRes);
            smsCardOneTV.setText(opInfo.name);
            opInfo = this.mContext.getCarrierInfo(sChannelKey[1]);
            smsCardTwoImg.setImageResource(opInfo.iconRes);
            smsCardTwoTV.setText(opInfo.name);
            mB.setOnClickListener(new SimPayClickListener(this));
            // Both row listeners get both choose icons and both layouts, so choosing one row can
            // update the other.
            smsCardOneLayout.setOnClickListener(new SimOneClickListener(this, smsCardOneChoose, smsCardOneLayout, smsCardTwoChoose, smsCardTowLayout));
            smsCardTowLayout.setOnClickListener(new SimTwoClickListener(this, smsCardOneChoose, smsCardOneLayout, smsCardTwoChoose, smsCardTowLayout));
            this.mContext.showDialog(this.mContext.getString(R.string.choose_sim_card), true, dialogContent);
        }
    }

    /**
     * Starts at -1 and is set to 3 by sendSms.
     */
    int smsState = -1;
    private TextView wapPayLink;

    Button payButton;

    @Override
    protected final View initView(float deviceRatio) {
        // The view is built only on the first call; later calls return the cached rootView.
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(this.mContext).inflate(R.layout.module_msg_pay, null);
            this.yidongLayout = (LinearLayout) this.rootView.findViewById(R.id.ly_yd);
            this.dianxinLayout = (LinearLayout) this.rootView.findViewById(R.id.ly_dx);
            String amount = this.mContext.payConfig.lcSms.busAmount;
            if (TextUtils.isEmpty(amount)) {
                amount = "0";
            }
            SpannableString amountTip = AppUtils.styleText(this.mContext.getString(R.string.charge_money, new Object[]{amount}), this.amountColor);
            QLog.info("ModuleSMSPayBig", "运营商：" + this.mContext.payConfig.lcSms.supportOper);
            String channelList = this.mContext.payConfig.lcSms.supportOper;
            String[] chanelArray;
            // With no supportOper, getCarrierInfo is called with that empty value and its result
            // fills a single row.
            if (TextUtils.isEmpty(channelList)) {
                CarrierInfo opInfo = this.mContext.getCarrierInfo(channelList);
                showOperatorLayouts(1);
                QLog.info("ModuleSMSPayBig", "支持的0个运营商：" + opInfo.name);
                bindChannelView(opInfo, amountTip);
            } else {
                // Example: "a|b" gives two distinct entries and both rows; "a|a" gives one row;
                // three or more entries show no row at all.
                chanelArray = channelList.split("\\|");
                this.channelCount = chanelArray.length;
                CarrierInfo opInfo;
                if (this.channelCount <= 1) {
                    opInfo = this.mContext.getCarrierInfo(chanelArray[0]);
                    QLog.info("ModuleSMSPayBig", "支持的1个运营商：" + opInfo.name);
                    showOperatorLayouts(1);
                    bindChannelView(opInfo, amountTip);
                } else if (this.channelCount <= 2) {
                    if (chanelArray[0].equals(chanelArray[1])) {
                        opInfo = this.mContext.getCarrierInfo(chanelArray[0]);
                        showOperatorLayouts(1);
                        bindChannelView(opInfo, amountTip);
                    } else {
                        showOperatorLayouts(2);
                        bindChannelView(this.mContext.getCarrierInfo(chanelArray[0]), amountTip);
                        opInfo = this.mContext.getCarrierInfo(chanelArray[1]);
                        ((ImageView) this.rootView.findViewById(R.id.dx_image)).setImageResource(opInfo.iconRes);
                        ((TextView) this.rootView.findViewById(R.id.tv_dx_charge_money)).setText(amountTip);
                    }
                } else {
                    showOperatorLayouts(0);
                }
            }

            // The WAP link is shown only when otSms is present.
            if (this.mContext.payConfig.otSms != null) {
                this.wapPayLink = (TextView) this.rootView.findViewById(R.id.link_to_wap_pay);
                this.wapPayLink.setVisibility(View.VISIBLE);
                this.wapPayLink.getPaint().setUnderlineText(true);
                this.wapPayLink.setOnClickListener(new WapPayLinkListener(this));
            }
            // The pay button is looked up in every configuration, so payButton is non-null once
            // initView has run.
            this.payButton = (Button) this.rootView.findViewById(R.id.pay_immediate);
            this.payButton.setOnClickListener(new SmsPayClickListener(this));
        }
        return this.rootView;
    }

    @Override
    public final boolean isNeedLogin() {
        // Only the exact string "Y" requires login; null or any other value returns false.
        return "Y".equals(this.mContext.payConfig.lcSms.needLogin);
    }

    MsgWapPayModule wapPayModule;

    boolean useSimCard;

    String smsContent;

    MsgPayRequest payRequest;

    SmsSender smsSender;

    String orderNo;

    String tradeNo;

    public SmsPayModule(MainActivity mainActivity) {
        super(mainActivity);
    }
}
