/*
 * Shows a card payment page for one bank card passed in the intent. The card comes either as
 * unbind_bankcard_info with a full number or as bind_bankcard_info with an already hidden number.
 * onCreate draws a card face scaled to the screen width and shows the order amount from usermode.
 * It then places a PayCardForm, built from the card's formFields, in the container.
 * startPayProcess fetches a location and passes the form map on to UnbindLocationCallback, and
 * onCreditSuccess opens the bank card result page.
 */
package com.valvifen.qihoopay.plugin.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootActivity;
import com.valvifen.qihoopay.plugin.config.ScreenUtils;
import com.valvifen.qihoopay.plugin.customview.PayCardForm;
import com.valvifen.qihoopay.plugin.pay.BankcardPayListener;
import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;
import com.valvifen.qihoopay.plugin.json.model.UnBindBankCardModel;
import com.valvifen.qihoopay.plugin.json.model.UserModel;
import com.valvifen.qihoopay.plugin.utils.BankLogoLoader;
import com.valvifen.qihoopay.plugin.utils.DeviceInfo;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

import java.util.Map;

public class BankcardPayPage extends RootActivity implements BankcardPayListener {
    static final String TAG = BankcardPayPage.class.getSimpleName();
    BindBankCardModel bindCardInfo;
    private RelativeLayout container;
    String bankcardNo;
    private String hiddenCardNo;
    boolean isUnbind;

    Button payButton;
    PayCardForm payContainer;
    UnBindBankCardModel unbindCardInfo;
    private UserModel userInfo;

    /**
     * An empty map does nothing. Otherwise the button is disabled and the loading dialog is shown
     * before the location request, and the map travels with UnbindLocationCallback.
     */
    static void startPayProcess(BankcardPayPage page, Map map) {
        QLog.debug(TAG, "startPayProcess");
        AppUtils.hideSoftInput(page);
        if (!map.isEmpty()) {
            page.payButton.setEnabled(false);
            page.showLoadingDialog();
            new DeviceInfo(page).requestLocation(new UnbindLocationCallback(page, map));
        }
    }

    @Override
    public final void onCreditSuccess() {
        // The result page opens before the loading dialog is dismissed.
        openResultPage("BANKCARD", this.userInfo, this.orderModel, false);
        dismissLoadingDialog();
    }

    @Override
    public final void onUnbindCard(UnBindBankCardModel unBindBankCardModel, String id) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QLog.verbose("BankcardPayPage", "bankcardPayPage init   " + toString());
        setContentView(R.layout.page_bankcard_pay);
        this.unbindCardInfo = (UnBindBankCardModel) getIntent().getParcelableExtra("unbind_bankcard_info");
        // Whether unbind info is present decides the mode, and each later read picks from
        // unbindCardInfo or bindCardInfo by isUnbind.
        if (this.unbindCardInfo != null) {
            this.isUnbind = true;
            this.bankcardNo = getIntent().getStringExtra("bankcard_no");
        } else {
            this.isUnbind = false;
            this.bindCardInfo = (BindBankCardModel) getIntent().getParcelableExtra("bind_bankcard_info");
            this.hiddenCardNo = getIntent().getStringExtra("hide_bankcard_no");
            // Without bind info the page closes before any view is set up, which leaves
            // payContainer null.
            if (this.bindCardInfo == null) {
                finish();
                return;
            }
        }
        this.userInfo = (UserModel) getIntent().getParcelableExtra("usermode");
        int cardWidth = ScreenUtils.getWidth(this);
        RelativeLayout cardView = (RelativeLayout) findViewById(R.id.card_view);
        ImageView logoImageView = (ImageView) cardView.findViewById(R.id.card_view_logo);
        BankLogoLoader loader = new BankLogoLoader(this);
        // Logo and bank code come from the model that matches the mode. A drawable returned at
        // once is used as the logo background.
        String joinLogoKey = BankLogoLoader.joinLogoKey(this.isUnbind ? this.unbindCardInfo.bankLogo : this.bindCardInfo.bankLogo, this.isUnbind ? this.unbindCardInfo.bankCode : this.bindCardInfo.bankCode);
        Drawable bitmap = loader.loadBankLogo(joinLogoKey, logoImageView);
        if (bitmap != null) {
            logoImageView.setBackgroundDrawable(bitmap);
        }
        ((TextView) cardView.findViewById(R.id.card_bank)).setText(this.isUnbind ? this.unbindCardInfo.bankName : this.bindCardInfo.bankName);
        ((TextView) cardView.findViewById(R.id.card_cardtype)).setText("1".equals(this.isUnbind ? this.unbindCardInfo.cardType : this.bindCardInfo.cardType) ? "信用卡" : "储蓄卡");
        // Example: a 1080 px wide screen gives 1080 * 0.7 / 13, about 58.2 px, which the card
        // number and the stars share.
        float cardTextSize = (((float) cardWidth) * 0.7f) / 13.0f;
        String showCard;
        if (this.isUnbind) {
            // A missing or short number shows the failure dialog, but the page keeps building. For
            // "6222021234" only the last four digits, "1234", are shown.
            if (TextUtils.isEmpty(this.bankcardNo) || this.bankcardNo.length() < 4) {
                showFailDialog(false, getString(R.string.dialog_vertify_failed));
            } else {
                showCard = this.bankcardNo.substring(this.bankcardNo.length() - 4);
                TextView cardIdTv = (TextView) cardView.findViewById(R.id.card_cardid);
                // cardTextSize is in pixels.
                cardIdTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardTextSize);
                cardIdTv.setText(showCard);
            }
        } else if (TextUtils.isEmpty(this.hiddenCardNo) || this.hiddenCardNo.length() < 4) {
            showFailDialog(false, getString(R.string.dialog_vertify_failed));
        } else {
            showCard = this.hiddenCardNo;
            TextView cardIdTv = (TextView) cardView.findViewById(R.id.card_cardid);
            cardIdTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardTextSize);
            cardIdTv.setText(showCard);
        }
        TextView stars = (TextView) cardView.findViewById(R.id.tv_stars);
        stars.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardTextSize);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) stars.getLayoutParams();
        // With 58.2 px text, the stars get a top margin of 58.2 / 8, truncated to 7 px.
        params3.topMargin = (int) (cardTextSize / 8.0f);
        stars.setLayoutParams(params3);
        // Example at 1080 px with dip2px giving 3 px per dp: height is 312 * 1080 / 1080 = 312 px,
        // left margin is 1080 * 68 / 720 + 45 = 147 px, and right margin is 1080 * 84 / 720 + 45 =
        // 171 px. This keeps the card at the 360 by 104 dp ratio.
        if (cardWidth > 0) {
            ViewGroup.LayoutParams params = cardView.getLayoutParams();
            params.width = cardWidth;
            params.height = (AppUtils.dip2px(this, 104.0f) * cardWidth) / AppUtils.dip2px(this, 360.0f);
            cardView.setLayoutParams(params);
            RelativeLayout rlFirst = (RelativeLayout) cardView.findViewById(R.id.rl_first);
            ViewGroup.MarginLayoutParams relativeParam = (ViewGroup.MarginLayoutParams) rlFirst.getLayoutParams();
            int sidePadding = AppUtils.dip2px(this, 15.0f);
            relativeParam.leftMargin = (cardWidth * 68 / 720) + sidePadding;
            relativeParam.rightMargin = (cardWidth * 84 / 720) + sidePadding;
            rlFirst.setLayoutParams(relativeParam);
        }
        this.container = (RelativeLayout) findViewById(R.id.container);
        this.payButton = (Button) findViewById(R.id.mc_pay_big);
        this.payButton.setOnClickListener(new PayButtonListener(this));
        TextView orderinfoAmount = (TextView) findViewById(R.id.tv_amount);
        String label = getString(R.string.product_amount) + "  ";
        // amount must be non-null, because its length sets where the second span ends.
        String amount = this.userInfo.amount;
        String unit = "  " + getString(R.string.tip_yuan);
        SpannableString sp = new SpannableString((label + amount) + unit);
        // The hint color covers the whole text, and the
        // second span recolors only the amount between the two padded labels.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.qihoo_pay_plugin_font_orderinfo_amount_hint)), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.qihoo_pay_plugin_font_orderinfo_amount)), label.length(), label.length() + amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderinfoAmount.setText(sp);
        // The form fields come from the card model of the current mode.
        this.payContainer = new PayCardForm(this, this.isUnbind ? this.unbindCardInfo.formFields : this.bindCardInfo.formFields);
        if (this.payContainer != null) {
            QLog.debug(TAG, "initContainer != null");
            this.payContainer.setFormListener(new CardFormListener(this));
            this.container.addView(this.payContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        } else {
            QLog.debug(TAG, "initContainer == null");
        }
    }

    @Override
    public void onDestroy() {
        // onCreate may finish early before the form is created
        if (this.payContainer != null) {
            this.payContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
