/*
 * Shows the Q-coin balance payment panel and keeps it in step with the balance and pay-password
 * flag stored in the shared payConfig.qcoin. initView fixes the amount to pay, computes a
 * QCoinState and inflates the layout once; later calls only redraw. Pressing refresh runs
 * refreshBalance, whose RefreshBalanceCallback hands the reply to updateBalance, which stores it,
 * recomputes the state and redraws only as much as needed. updateViews then shows the layout for
 * that state and enables or disables the pay button to match.
 */
package com.valvifen.qihoopay.plugin.module;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootModule;
import com.valvifen.qihoopay.plugin.customview.CustomEditText;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.pay.GetBalanceRequest;
import com.zentero.framework.QLog;
import com.zentero.framework.http.request.JsonCallback;

public final class QCoinBigModule extends RootModule {

    /**
     * QCoinPayClickListener reads this to decide whether a password must be entered.
     */
    QCoinState state = QCoinState.nodefine;// 新状态
    /**
     * Holds the state the layout was last drawn for; updateBalance compares against it to skip
     * redundant redraws.
     */
    private QCoinState lastState = QCoinState.nodefine;// 上次的状态

    /**
     * RefreshBalanceCallback re-enables refreshButton, QCoinPayCallback re-enables payButton, and
     * QCoinPayClickListener reads payPwdInput.
     */
    ImageView refreshButton;
    CustomEditText payPwdInput;
    public TextView nopwdTip;
    Button payButton;

    private View rootView;
    private TextView balanceText;
    private LinearLayout normalLayout;
    private TextView normalTip;
    private CustomEditText nomoreTip;
    private Button chargeButton;

    /**
     * Field initializers run after super(context) returns, so both callbacks get whatever mContext
     * RootModule's constructor set; each is built once and reused for every request.
     */
    private final JsonCallback balanceCallback = new RefreshBalanceCallback(
            QCoinBigModule.this, mContext, true, false);
    final JsonCallback payCallback = new QCoinPayCallback(this, mContext);

    // 需支付的金额：有折扣价时取折扣价
    private float limit;

    public QCoinBigModule(final MainActivity context) {
        super(context);
    }

    // 刷新余额
    final void refreshBalance() {
        // Stays disabled until RefreshBalanceCallback.onResult enables it again, which keeps a
        // second tap from starting another request meanwhile.
        refreshButton.setEnabled(false);
        final GetBalanceRequest getBalance = new GetBalanceRequest(
                mContext, balanceCallback);
        QLog.debug("ModuleQCoinBig", "refresh, before loading.");
        mContext.showLoadingDialog();
        QLog.debug("ModuleQCoinBig", "refresh, after loading.");
        getBalance.request().execute();
    }

    // 更新余额金额显示
    private void updateBalanceText() {
        final StringBuilder text = new StringBuilder();
        text.append(mContext.getString(R.string.qcoin_balance));
        // end marks how much text is coloured. With a balance, a 3-character label plus "12.5"
        // gives end 7, colouring both. Without one, end stops before the failure text, so only the
        // label takes the warning colour.
        int end = 0;
        int color = 0;
        if (TextUtils.isEmpty(mContext.payConfig.qcoin.balance)) {
            end = text.length();
            text.append(mContext.getString(R.string.qcoin_refresh_fail));
            color = R.color.qihoo_pay_plugin_font_warning;
        } else {
            text.append(mContext.payConfig.qcoin.balance);
            end = text.length();
            color = R.color.qihoo_pay_plugin_font_payamount;
        }
        final SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(mContext.getResources()
                .getColor(color)), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        balanceText.setText(style);
    }

    private void refreshView() {
        updateBalanceText();
        updateViews();
        this.lastState = state;
    }

    public final void refresh() {
        refreshBalance();
    }

    protected final void updateBalance(final String balance,
            final String hasPwd) {
        // These writes go to the shared payConfig.qcoin that computeState reads next; computeState
        // also uses limit, so initView must have run before any balance update arrives.
        mContext.payConfig.qcoin.balance = balance;
        mContext.payConfig.qcoin.hasPayPwd = hasPwd;

        // 计算新状态, 与旧状态比较，若一样，不用刷新界面
        state = computeState();

        // Example: if the state was nomore and the new balance now covers limit, with a password
        // and no exemption, the state becomes normal and the full view is redrawn. If it stays
        // nomore, only the balance text changes.
        if (state == QCoinState.normal) {
            // 正常情况一定要刷新
            refreshView();
        } else if (this.state != lastState) {
            refreshView();
        } else {
            updateBalanceText();
            QLog.debug("ModuleQCoinBig", "updateType, same type, not update view.");
        }
    }

    @Override
    public final View getView() {
        return initView(0);
    }

    @Override
    protected final View initView(final float arg0) {
        // limit comes from the discounted amount when one is present, else from the full amount;
        // Float.parseFloat throws NumberFormatException for a non-numeric string.
        if (TextUtils.isEmpty(mContext.payConfig.user.discountAmount)) {
            limit = Float.parseFloat(mContext.payConfig.user.amount);
        } else {
            limit = Float.parseFloat(mContext.payConfig.user.discountAmount);
        }

        // 初始化QCoin的状态
        state = computeState();
        // Setting lastState here keeps the first balance update from redrawing when its state
        // matches the one drawn now.
        this.lastState = state;

        // The layout is inflated and wired only on the first call; later calls reuse rootView and
        // redraw it through refreshView.
        if (rootView == null) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.module_qcoin, null);
            if (!TextUtils.isEmpty(mContext.payConfig.user.discountAmount)) {
                final TextView amountText = (TextView) rootView
                        .findViewById(R.id.qc_cardamount_big);
                amountText.setVisibility(View.VISIBLE);
                final SpannableStringBuilder content = new SpannableStringBuilder(
                        amountText.getText());
                final ForegroundColorSpan span = new ForegroundColorSpan(
                        mContext.getResources().getColor(
                                R.color.qihoo_pay_plugin_font_payamount));
                // The span starts where the discount amount is appended; the yuan suffix follows
                // it.
                final int start = content.length();
                final int end = content.append(mContext.payConfig.user.discountAmount)
                        .toString().length();
                content.append(mContext.getString(R.string.tip_yuan));
                Log.e("ModuleQCoinBig", content.toString());
                content.setSpan(span, start, end + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                amountText.setText(content);
            }
            // 初始化余额显示框
            balanceText = (TextView) rootView
                    .findViewById(R.id.qc_balance_num_big);
            updateBalanceText();
            // 刷新按钮的事件
            refreshButton = (ImageView) rootView
                    .findViewById(R.id.qc_balance_refresh);
            refreshButton.setOnClickListener(new RefreshClickListener(this));
            refreshButton.setEnabled(true);
            payButton = (Button) rootView.findViewById(R.id.qc_pay_big);
            payButton
                    .setBackgroundResource(R.drawable.qihoo_pay_plugin_btn_action_selector);
            payButton.setOnClickListener(new QCoinPayClickListener(this));
            // updateViews uses rootView and payButton, so it runs after both are set.
            updateViews();
        } else {
            QLog.info("ModuleQCoinBig", mContext.payConfig.qcoin.balance);
            QLog.info("ModuleQCoinBig", mContext.payConfig.qcoin.hasPayPwd);
            refreshView();
        }

        return rootView;
    }

    private void updateViews() {
        // Each view below is looked up once and cached, so its listener is attached only on the
        // first pass.
        if (normalLayout == null) {
            normalLayout = (LinearLayout) rootView
                    .findViewById(R.id.qc_normal_big);
        }

        if (nomoreTip == null) {
            nomoreTip = (CustomEditText) rootView
                    .findViewById(R.id.qc_nomore_tip);
        }

        // 余额不足部分的充值布局
        if (chargeButton == null) {
            chargeButton = (Button) rootView.findViewById(R.id.qc_charge_big);
            chargeButton.setOnClickListener(new ChargeClickListener(this));
        }

        if (nopwdTip == null) {
            nopwdTip = (TextView) rootView.findViewById(R.id.qc_nopwd_tip);
        }

        QLog.debug("ModuleQCoinBig", "mainLayout, begin layout.");

        // nodefine, where the balance or password flag is still unknown, shares the normal layout
        // and leaves paying enabled.
        if (state == QCoinState.normal || state == QCoinState.nodefine) {
            normalLayout.setVisibility(View.VISIBLE);
            nomoreTip.setVisibility(View.GONE);
            chargeButton.setVisibility(View.GONE);
            nopwdTip.setVisibility(View.GONE);

            // 初始化支付密码框
            if (payPwdInput == null) {
                // payPwdInput and normalTip are looked up only in this branch, so they stay null
                // until this layout has shown once. updateViews enables the pay button only here
                // and in exemptpwd, where the password is not read.
                payPwdInput = (CustomEditText) normalLayout
                        .findViewById(R.id.qc_normal_pwd_big);
                payPwdInput.setOnKeyListener(new PwdKeyListener(this));
            }
            // 初始化找回密码提示
            if (normalTip == null) {
                normalTip = (TextView) normalLayout
                        .findViewById(R.id.qc_normal_tip_big);
                normalTip.setText(mContext.getString(R.string.tip_findpwdway));
            }
            payButton.setEnabled(true);
        } else if (state == QCoinState.nomore) {
            nomoreTip.setVisibility(View.VISIBLE);
            chargeButton.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
            nopwdTip.setVisibility(View.GONE);
            payButton.setEnabled(false);
        } else if (state == QCoinState.nopwd) {
            nopwdTip.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
            chargeButton.setVisibility(View.GONE);
            nomoreTip.setVisibility(View.GONE);
            nopwdTip.setText(mContext.getString(R.string.tip_nopwd));

            final SpannableStringBuilder ss = new SpannableStringBuilder(
                    nopwdTip.getText().toString());
            // The fixed offsets colour and underline characters 11 to 14 of the tip_nopwd text, so
            // they must stay in range if that string changes; setSpan throws
            // IndexOutOfBoundsException when the text is shorter than 15 characters.
            ss.setSpan(new ForegroundColorSpan(mContext.getResources()
                    .getColor(R.color.qihoo_pay_plugin_font_textlink)),
                    11,
                    15,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UnderlineSpan(), 11, 15,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nopwdTip.setText(ss);
            nopwdTip.setOnClickListener(new FindPwdClickListener(this));
            payButton.setEnabled(false);
        } else if (state == QCoinState.exemptpwd) {
            nopwdTip.setVisibility(View.GONE);
            normalLayout.setVisibility(View.GONE);
            nomoreTip.setVisibility(View.GONE);
            chargeButton.setVisibility(View.GONE);
            payButton.setEnabled(true);
        } else {
            QLog.debug("ModuleQCoinBig", "initView, no define.");
        }
    }

    /**
     * Example with limit 10: a balance of "0" or "5" gives nomore. A balance of "20" with
     * hasPayPwd "N" gives nopwd. "20" with "Y" gives exemptpwd for a password-exempt order, else
     * normal. An empty balance or flag gives nodefine before any parsing.
     */
    private QCoinState computeState() {
        boolean isNomore = false;
        boolean hasPwd = true;

        if (TextUtils.isEmpty(mContext.payConfig.qcoin.balance)
                || TextUtils.isEmpty(mContext.payConfig.qcoin.hasPayPwd)) {
            return QCoinState.nodefine;
        }

        // 判断是否余额足够
        if (TextUtils.isEmpty(mContext.payConfig.qcoin.balance)) {
            // 如果没有返回最新的余额，目前处理是认为余额足够
            isNomore = false;
        } else {
            final float balanceValue = Float
                    .parseFloat(mContext.payConfig.qcoin.balance);
            // A zero balance counts as insufficient even when limit is also zero, although 0 <= 0
            // would otherwise pass.
            if (balanceValue == 0f) {// 余额为0视为余额不足
                isNomore = true;
            } else if (limit <= balanceValue) {
                isNomore = false;
            } else {
                isNomore = true;
            }
        }

        // 判断是否需要设置支付密码
        if (isNomore) { // 余额不足
            return QCoinState.nomore;
        }
        if (!TextUtils.isEmpty(mContext.payConfig.qcoin.hasPayPwd)) {
            // Any flag other than "Y", such as "N", means no password is set.
            hasPwd = "Y".equals(mContext.payConfig.qcoin.hasPayPwd);
        } else {
            hasPwd = true;// 默认为有密码
        }

        QCoinState retType = QCoinState.normal;
        // The password flag is checked before exemption, so a missing password wins over a
        // password-exempt order.
        if (!hasPwd) {
            retType = QCoinState.nopwd;
        } else if (mContext.orderModel.isExemptPwd) {
            retType = QCoinState.exemptpwd;
        }

        return retType;
    }

    @Override
    public final boolean isNeedLogin() {
        // Login is required only when needLogin is exactly "Y"; null or any other value means no.
        return "Y".equals(mContext.payConfig.qcoin.needLogin);
    }
}
