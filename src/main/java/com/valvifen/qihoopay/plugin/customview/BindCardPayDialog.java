/*
 * Shows a non-cancelable dialog for paying an order with a saved bank card or ZFB, listing the
 * amount and one payment row. The constructor fills the row from the activity's payConfig
 * according to the payment type. The pay button goes through PayButtonListener to startPayProcess,
 * which either opens BankcardPayPage, requests a location before a direct card payment via
 * LocationPayCallback, or sends a ZFB request whose reply goes to ZfbPayCallback. Tapping the row
 * dismisses the dialog and returns to the pay page. bankCard is the state carried from
 * construction to the later button press.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;
import com.valvifen.qihoopay.plugin.page.BankcardPayPage;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.pay.ZfbPayRequest;
import com.valvifen.qihoopay.plugin.utils.BankLogoLoader;
import com.valvifen.qihoopay.plugin.utils.DeviceInfo;
import com.zentero.framework.QLog;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.ui.view.MessageDialog;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BindCardPayDialog extends MessageDialog {
    static final String tag = BindCardPayDialog.class.getSimpleName();
    /**
     * Payment types for which the constructor fills the payment row and wires its click; any other
     * type leaves the row as inflated, with no click listener.
     */
    private static List paymentTypes;
    final MainActivity activity;
    /**
     * First saved card, set only for BANKCARD when payConfig.bankCard.cards is non-empty; it stays
     * null otherwise, and startPayProcess then does nothing for BANKCARD.
     */
    BindBankCardModel bankCard;

    static {
        paymentTypes = new ArrayList();
        paymentTypes.add("BANKCARD");
        paymentTypes.add("ZFB");
    }

    public BindCardPayDialog(MainActivity mainActivity, String paymentType) {
        super(mainActivity, mainActivity.orderModel.isFullscreen);
        this.activity = mainActivity;
        setTitleText(mainActivity.getString(R.string.app_title));
        ScrollView contentView = (ScrollView) LayoutInflater.from(this.activity).inflate(R.layout.custom_bindcard_overlayout, null);
        TextView amountTextView = (TextView) contentView.findViewById(R.id.tv_amount);
        String amountText = String.format(this.activity.getString(R.string.overlayout_amount), new Object[]{this.activity.payConfig.user.amount});
        SpannableString span = new SpannableString(amountText);
        // Shrinks the first and last characters of the formatted amount to 58% size; for a
        // 6-character text the spans cover [0,1) and [5,6). The text must be non-empty, or the
        // second span would start at -1.
        span.setSpan(new RelativeSizeSpan(0.58f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int length = amountText.length();
        span.setSpan(new RelativeSizeSpan(0.58f), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountTextView.setText(span);
        View bankCardSection = contentView.findViewById(R.id.rl_bankcard);
        if (paymentTypes.contains(paymentType)) {
            PayItemInfo paymentInfo = null;
            if (TextUtils.equals(paymentType, "BANKCARD")) {
                List cards = this.activity.payConfig.bankCard.cards;
                if (!cards.isEmpty()) {
                    // Only the first card in the list is offered.
                    this.bankCard = (BindBankCardModel) cards.get(0);
                }
                if (this.bankCard != null) {
                    PayItemInfo info = new PayItemInfo();
                    StringBuilder builder = new StringBuilder();
                    builder.append(this.bankCard.bankName);
                    // A cardType of "1" selects the credit-card label and any other value the
                    // debit-card label; the row reads bank name, that label, then the last-number
                    // tip in parentheses.
                    builder.append("1".equals(this.bankCard.cardType) ? "信用卡" : "储蓄卡");
                    builder.append("(").append(String.format(this.activity.getString(R.string.tip_card_lastno), new Object[]{this.bankCard.cardLastNo})).append(")");
                    info.text = builder.toString();
                    // A fresh ImageView is handed to the loader, and the drawable it returns
                    // becomes the row's icon.
                    info.icon = new BankLogoLoader(this.activity).loadBankLogo(BankLogoLoader.joinLogoKey(this.bankCard.bankLogo, this.bankCard.bankCode), new ImageView(this.activity));
                    paymentInfo = info;
                }
            } else if (TextUtils.equals(paymentType, "ZFB")) {
                PayItemInfo info = new PayItemInfo();
                info.text = "支付宝支付";
                // The ZFB logo gets an explicit 60 x 20 dp size, converted to pixels, which the
                // block below applies to the logo view; bank logos keep the layout's size.
                info.iconSized = true;
                info.iconWidth = AppUtils.dip2px(this.activity, 60.0f);
                info.iconHeight = AppUtils.dip2px(this.activity, 20.0f);
                info.icon = this.activity.getResources().getDrawable(R.drawable.qihoo_pay_ic_quick_pay_zfb);
                paymentInfo = info;
            }
            ImageView logo = (ImageView) bankCardSection.findViewById(R.id.logo);
            if (paymentInfo.iconSized) {
                ViewGroup.LayoutParams params = logo.getLayoutParams();
                params.width = paymentInfo.iconWidth;
                params.height = paymentInfo.iconHeight;
                logo.setLayoutParams(params);
            }
            if (paymentInfo.icon != null) {
                logo.setBackgroundDrawable(paymentInfo.icon);
            }
            ((TextView) bankCardSection.findViewById(R.id.card_info)).setText(paymentInfo.text);
            // Tapping the row dismisses this dialog and returns to the pay page.
            bankCardSection.setOnClickListener(new VerifyFailedListener(this));
        }
        setContentView(contentView);
        try {
            // Clears the top and bottom margins of the container that holds the content after
            // setContentView. If that parent is not a LinearLayout with LinearLayout params, the
            // exception is swallowed and the margins stay as they were.
            LinearLayout item = (LinearLayout) contentView.getParent();
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) item.getLayoutParams();
            params2.bottomMargin = 0;
            params2.topMargin = 0;
            item.setLayoutParams(params2);
        } catch (Exception ignored) {
        }
        setPositiveButton(this.activity.getString(R.string.pay_imme), new PayButtonListener(this, paymentType));
        // The back key does not close the dialog; only the row, the pay button or a negative
        // button added by setCancelListener act on it.
        setCancelable(false);
    }

    // Bound cards that still need extra info go to the card page, others pay directly after locating.
    static void startPayProcess(BindCardPayDialog dialog, String payType) {
        // Unknown pay types, and BANKCARD without a bankCard, fall through with no action.
        if (TextUtils.equals(payType, "BANKCARD")) {
            if (dialog.bankCard != null) {
                if (dialog.bankCard.formFields != null && dialog.bankCard.formFields.size() > 0) {
                    QLog.info(tag, "startBindCardPayProcess add info.");
                    Bundle args = new Bundle();
                    // BankcardPayPage receives the card, its hidden number and the user model
                    // under these keys, plus the activity's orderModel.
                    args.putParcelable("bind_bankcard_info", dialog.bankCard);
                    args.putString("hide_bankcard_no", dialog.bankCard.hiddenCardNo);
                    args.putParcelable("usermode", dialog.activity.payConfig.user);
                    dialog.activity.startPage(BankcardPayPage.class, args, dialog.activity.orderModel);
                } else {
                    QLog.info(tag, "startBindCardPayProcess direct pay.");
                    // The loading dialog is shown before the location request; LocationPayCallback
                    // starts the card payment once a location arrives.
                    dialog.activity.showLoadingDialog();
                    BindBankCardModel bankCard = dialog.bankCard;
                    new DeviceInfo(dialog.activity).requestLocation(new LocationPayCallback(dialog, bankCard));
                }
            }
        } else if (TextUtils.equals(payType, "ZFB")) {
            // currentPayMode is set before the request is sent, so it already reads ZFB when
            // ZfbPayCallback hands the reply to the activity.
            dialog.activity.currentPayMode = "ZFB";
            new ZfbPayRequest(dialog.activity, new ZfbPayCallback(dialog, dialog.activity)).requestZfbPay(dialog.activity.payConfig.zfb).execute();
        }
    }

    /**
     * Adds the negative button only when called; without it the dialog has no cancel button at
     * all.
     */
    public final void setCancelListener(ClickCallback cancelListener) {
        setNegativeButton(this.activity.getString(R.string.qihoo_pay_frame_dialog_cancel), cancelListener);
    }
}
