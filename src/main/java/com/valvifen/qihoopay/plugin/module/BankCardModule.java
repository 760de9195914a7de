/*
 * Drives the bank card pay tab. initView inflates the module once and fills its container with
 * either the bound-card layout or the card-number layout, depending on whether the pay config
 * lists bound cards; refresh re-inflates when that state flips, or else reloads the list. Picking
 * a bound card stores it in bindCard, which startBindCardPayProcess pays with, either through
 * BankcardPayPage when the card has form fields or straight after a location request. Unbind
 * requests are routed by pay type, and a credit success opens the result page.
 */
package com.valvifen.qihoopay.plugin.module;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.RootModule;
import com.valvifen.qihoopay.plugin.customview.BankCardSelectListener;
import com.valvifen.qihoopay.plugin.customview.CardLayoutBase;
import com.valvifen.qihoopay.plugin.customview.ChannelValidator;
import com.valvifen.qihoopay.plugin.customview.CustomCardsListView;
import com.valvifen.qihoopay.plugin.customview.CustomEditText;
import com.valvifen.qihoopay.plugin.customview.ToastUtils;
import com.valvifen.qihoopay.plugin.json.model.BANKCARDModel;
import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;
import com.valvifen.qihoopay.plugin.json.model.CardModelHolder;
import com.valvifen.qihoopay.plugin.json.model.UnBindBankCardModel;
import com.valvifen.qihoopay.plugin.page.BankcardPayPage;
import com.valvifen.qihoopay.plugin.page.MainActivity;
import com.valvifen.qihoopay.plugin.pay.BankcardPayListener;
import com.valvifen.qihoopay.plugin.utils.DeviceInfo;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BankCardModule extends RootModule implements BankCardSelectListener,
        BankcardPayListener {

    static final String logTag = BankCardModule.class.getSimpleName();

    private View rootView;

    CustomEditText cardNoEdit;

    private TextView bindHint;

    private LinearLayout container;

    Button payButton;

    /**
     * Bound state at the last inflate; refresh compares it with the current state to decide
     * whether the layout must be rebuilt.
     */
    private boolean lastBindState;

    /**
     * Card picked in the list; startBindCardPayProcess does nothing while it is null.
     */
    BindBankCardModel bindCard;

    private CustomCardsListView cardsListView;

    public BankCardModule(MainActivity context) {
        super(context);
    }

    /**
     * 给容器中填充内容
     */
    private void inflateContent(LayoutInflater inflater) {
        // 移除容器中的内容
        container.removeAllViews();
        lastBindState = hasBindCards();
        if (hasBindCards()) { // 如果有绑卡的content view
            inflater.inflate(R.layout.module_bankcard_bind, container);
        } else { // 如果没有绑卡的content view
            inflater.inflate(R.layout.module_bankcard_unbind, container);
        }

        // Looked up after either layout is inflated, so both layouts are expected to hold this id;
        // the listeners are attached again because the views are new.
        cardNoEdit = (CustomEditText) rootView.findViewById(R.id.bank_card_no);
        cardNoEdit.addTextChangedListener(textWatcher);
        cardNoEdit.setOnKeyListener(keyListener);

        if (hasBindCards()) {
            CardModelHolder payConfig = mContext.payConfig;

            // 复制一份绑定卡列表
            List bindCards = new ArrayList();
            // The adapter gets a separate list object from the one held in payConfig.
            bindCards.addAll(payConfig.bankCard.cards);

            cardsListView = (CustomCardsListView) container.findViewById(R.id.cards_list_view);
            // showNum from the config sets how many columns the card list uses.
            cardsListView.setColumns(payConfig.bankCard.showNum);
            bindHint = (TextView) container.findViewById(R.id.bind_hint);
            // Passing this makes the module receive the card selection callbacks below.
            cardsListView.setAdapterItems(bindCards, this);
        }
    }

    final boolean isCardNoValid(String cardNo) {
        return !TextUtils.isEmpty(cardNo) && AppUtils.isBankCardNo(cardNo);
    }

    /**
     * 取输入的卡号，去掉其中的空格
     */
    final String getInputCardNo() {
        String cardNo = cardNoEdit.getText().toString();
        // Spaces are stripped, so "1234 5678" becomes "12345678".
        return TextUtils.isEmpty(cardNo) ? "" : cardNo.replaceAll(" ", "");
    }

    final boolean hasBindCards() {
        BANKCARDModel card = mContext.payConfig.bankCard;
        // Returns false when the bank card config or its list is missing or empty, so callers
        // treat all three alike.
        return card != null && card.cards != null && !card.cards.isEmpty();
    }

    final void startBindCardPayProcess() {
        if (bindCard != null) {
            // A card with form fields needs more input, so it opens BankcardPayPage with the card,
            // its hiddenCardNo and the user model; otherwise payment starts at once.
            if (bindCard.formFields != null && bindCard.formFields.size() > 0) {
                QLog.info(logTag, "startBindCardPayProcess add info.");
                Bundle bundle = new Bundle();
                bundle.putParcelable("bind_bankcard_info", bindCard);
                bundle.putString("hide_bankcard_no", bindCard.hiddenCardNo);
                bundle.putParcelable("usermode", mContext.payConfig.user);
                mContext.startPage(BankcardPayPage.class, bundle, mContext.orderModel);
            } else {
                QLog.info(logTag, "startBindCardPayProcess direct pay.");
                mContext.showLoadingDialog();
                // The callback gets the card as it is now; a later selection changes only the
                // bindCard field.
                BindBankCardModel card = bindCard;
                new DeviceInfo(mContext).requestLocation(new BindCardLocationCallback(this, card));
            }
        }
    }

    private final TextWatcher textWatcher = new CardNumberWatcher(this);

    private final View.OnKeyListener keyListener = new CardNoKeyListener(this);

    private final View.OnClickListener clickListener = new PayClickListener(this);

    @Override
    public final void onOtherCardSelected() {
        // Shows the number field and gives it focus with the soft keyboard, for paying with a card
        // not in the list.
        cardNoEdit.setVisibility(View.VISIBLE);
        bindHint.setText(R.string.tip_use_other_card);

        cardNoEdit.setFocusable(true);
        cardNoEdit.setFocusableInTouchMode(true);
        cardNoEdit.requestFocus();

        InputMethodManager imm = (InputMethodManager) (cardNoEdit.getContext())
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(cardNoEdit, 0);

    }

    @Override
    public final void onCardSelected(BindBankCardModel card) {
        // Hides the number field and keyboard; this stored card is what startBindCardPayProcess
        // pays with.
        this.bindCard = card;
        cardNoEdit.setVisibility(View.GONE);
        bindHint.setText(R.string.tip_bankcard_edt_bind);
        AppUtils.hideSoftInput(mContext, cardNoEdit);
    }

    @Override
    public final void onUnbindCard(UnBindBankCardModel card, String bankCardNo) {
        String type = card.payType;
        List channels = card.formFields;
        // plug_default and wap_default go to MainActivity; other known card keys open
        // BankcardPayPage only when ChannelValidator supports the form fields, and anything else
        // gets a toast.
        if ("plug_default".equals(type)) {
            mContext.startUnbindChannel(card, bankCardNo);
        } else if ("wap_default".equals(type)) {
            mContext.unbindBankCard(card);
        } else if (CardLayoutBase.isKnownCardKey(type)) {
            if (ChannelValidator.isSupported(channels)) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("unbind_bankcard_info", card);
                bundle.putString("bankcard_no", bankCardNo);
                bundle.putParcelable("usermode", mContext.payConfig.user);
                mContext.startPage(BankcardPayPage.class, bundle, mContext.orderModel);
            } else {
                ToastUtils.makeToastFromResId(mContext, R.string.my_bank_card_noused_channel, Toast.LENGTH_SHORT)
                       .show();
            }
        } else {
            ToastUtils.makeToastFromResId(mContext, R.string.my_bank_card_noused_channel, Toast.LENGTH_SHORT)
                   .show();
        }

        // The loading dialog is dismissed on every branch, including after a page was started.
        mContext.dismissLoadingDialog();
    }

    public final void refresh() {

        if (lastBindState != hasBindCards()) {// 两次是否绑卡状态不一致，就需要刷数容器内容
            inflateContent(LayoutInflater.from(mContext));
        } else if (hasBindCards() && cardsListView != null) {
            cardsListView.setItems(mContext.payConfig.bankCard.cards);
        }
    }

    @Override
    protected View initView(float ratio) {
        // Inflated only once; later calls return the same view and refresh handles content
        // changes.
        if (rootView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rootView = inflater.inflate(R.layout.module_bankcard, null);
            container = (LinearLayout) rootView.findViewById(R.id.container);
            // 把container填上内容
            inflateContent(inflater);
            payButton = (Button) rootView.findViewById(R.id.mc_pay_big);
            payButton.setOnClickListener(clickListener);
        }
        return rootView;
    }

    @Override
    public boolean isNeedLogin() {
        // Only the exact string "Y" requires login; any other value, including an absent key, does
        // not.
        return "Y".equals(mContext.payConfig.bankCard.needLogin);
    }

    @Override
    public final void onCreditSuccess() {
        // The last argument is false here, while SmsPayCallback passes true for the same call.
        mContext.openResultPage(mContext.currentPayMode, mContext.payConfig.user, mContext.orderModel,
                false);
        mContext.dismissLoadingDialog();
    }

}
