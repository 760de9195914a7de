/*
 * Builds the mobile card payment form and sends its card number, password and chosen amount as a
 * card payment request. initView inflates the layout once and wires up the password key listener,
 * the more-info link and the pay button. validateCardInput and submitCardPay read the inputs and
 * button that initView stores, so initView has to run before them. The pay button is disabled on
 * submit and enabled again by MobileCardPayCallback when the request finishes. The login
 * requirement, the amount list and the fee text all come from the mpCard section of the activity's
 * pay config.
 */
package com.valvifen.qihoopay.plugin.module;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootModule;
import com.valvifen.qihoopay.plugin.customview.ChooseAmountLayout;
import com.valvifen.qihoopay.plugin.customview.CustomEditText;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.pay.CardPayParams;
import com.valvifen.qihoopay.plugin.pay.CardPayRequest;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.utils.PPUtils;
import com.zentero.framework.QLog;

import java.util.Objects;

//mobile card pay module
public final class MobileCardModule extends RootModule {

    @SuppressLint("InflateParams")
    @Override
    protected final View initView(float minAmount) {
        // The view is built only on the first call; later calls return the cached view, so a
        // different minAmount passed then has no effect.
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(this.mContext).inflate(R.layout.module_mobile_card, null);
            this.amountLayout = (ChooseAmountLayout) this.rootView.findViewById(R.id.mc_amount_ll_big);
            this.amountLayout.setAmounts(this.mContext.payConfig.mpCard.amtList);
            this.amountLayout.setMinAmount(minAmount);
            this.cardNumInput = (CustomEditText) this.rootView.findViewById(R.id.mc_cardnum_big);
            this.cardPwdInput = (CustomEditText) this.rootView.findViewById(R.id.mc_cardpwd_big);
            this.cardPwdInput.setOnKeyListener(new MobileCardPwdKeyListener(this));
            // Without a configured description, the layout's own fee text stays.
            if (!TextUtils.isEmpty(this.mContext.payConfig.mpCard.desc)) {
                ((TextView) this.rootView.findViewById(R.id.mc_opfee_big)).setText(this.mContext.payConfig.mpCard.desc);
            }

            TextView moreView = (TextView) this.rootView.findViewById(R.id.mc_opmore_big);
            moreView.getPaint().setUnderlineText(true);
            moreView.setOnClickListener(new MobileCardMoreClickListener(this));
            this.payButton = (Button) this.rootView.findViewById(R.id.mc_pay_big);
            this.payButton.setOnClickListener(new MobileCardPayClickListener(this));
        }

        return this.rootView;
    }

    @Override
    public final boolean isNeedLogin() {
        // Only the exact string "Y" requires login; null or any other value means no login, since
        // equals is called on the literal.
        return "Y".equals(this.mContext.payConfig.mpCard.needLogin);
    }

    public MobileCardModule(MainActivity activity) {
        super(activity);
    }

    final void showCardDesc(String desc) {
        LinearLayout container = new LinearLayout(this.mContext);
        container.setOrientation(LinearLayout.VERTICAL);
        // An empty or null description falls back to the built-in text resource.
        if (TextUtils.isEmpty(desc)) {
            desc = this.mContext.getString(R.string.mobile_card_desc);
        }

        String[] lines = desc.split("\n");
        int count = lines.length;

        for (int index = 0; index < count; ++index) {
            String line = lines[index];
            // Each line is shown as a bullet: for "a\n*b" the lines become "*a" and "*b", and an
            // empty line becomes "*".
            if (!line.startsWith("*")) {
                line = "*" + line;
            }

            TextView lineView = new TextView(this.mContext);
            lineView.setText(line);
            lineView.setTextSize(this.mContext.textSize);
            lineView.setTextColor(this.mContext.getResources().getColor(R.color.qihoo_pay_plugin_font_hint));
            lineView.setLineSpacing(0.0F, 1.2F);
            container.addView(lineView);
        }

        this.mContext.showDialog(this.mContext.getString(R.string.mobile_card_desc_title), true, container);
    }

    final boolean validateCardInput(String cardNum, String cardPwd) {
        boolean valid = false;
        // Checks run in order and only the first failure is reported: the failing field shows its
        // alarm and the other field is reset, so an alarm left from an earlier attempt is cleared.
        if (TextUtils.isEmpty(cardNum)) {
            ToastUtils.makeToastFromResId(this.mContext, R.string.error_num_none, Toast.LENGTH_SHORT).show();
            this.cardNumInput.showAlarm();
            this.cardPwdInput.resetState();
        } else if (!PPUtils.isValidCardNum(cardNum)) {
            ToastUtils.makeToastFromResId(this.mContext, R.string.error_num, Toast.LENGTH_SHORT).show();
            this.cardNumInput.showAlarm();
            this.cardPwdInput.resetState();
        } else if (TextUtils.isEmpty(cardPwd)) {
            ToastUtils.makeToastFromResId(this.mContext, R.string.error_pwd_none, Toast.LENGTH_SHORT).show();
            this.cardNumInput.resetState();
            this.cardPwdInput.showAlarm();
        } else if (!PPUtils.isValidCardPwd(cardPwd)) {
            ToastUtils.makeToastFromResId(this.mContext, R.string.error_pwd, Toast.LENGTH_SHORT).show();
            this.cardNumInput.resetState();
            this.cardPwdInput.showAlarm();
        } else {
            valid = true;
        }

        return valid;
    }

    final void submitCardPay(String cardNum, String cardPwd) {
        this.mContext.showLoadingDialog();
        // Disabled to block repeat submits; MobileCardPayCallback.onResult enables it again.
        this.payButton.setEnabled(false);
        String amount = this.amountLayout.getSelectedAmount();
        QLog.debug("ModuleMobileCardBig", "amount is : " + amount);
        CardPayRequest request = new CardPayRequest(this.mContext, new MobileCardPayCallback(this, this.mContext));
        // Objects.requireNonNull returns the request it is given, which CardPayParams takes as its
        // first argument.
        request.requestCardPay(new CardPayParams(Objects.requireNonNull(request), this.mContext.payConfig.mpCard.bankCode, amount, this.mContext.payConfig.mpCard.channelType, cardNum, cardPwd)).execute();
    }

    CustomEditText cardPwdInput;

    CustomEditText cardNumInput;

    Button payButton;

    private View rootView;

    ChooseAmountLayout amountLayout;
}
