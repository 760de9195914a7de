/*
 * Lists the user's bound bank cards in two groups and lets the user unbind one. onCreate sets up
 * an ImageLoader and calls loadCards, which posts pay_version to bindCardsUrl with a
 * BankCardDataCallback. showCards renders cardModel's typedCards and otherCards into two
 * LinearLayouts, and each row's click goes to CenBankCardMenuListener. showUnbindDialog asks for
 * confirmation before unbindCard posts bindid and bank_code to unbindCardUrl. loadCards and
 * unbindCard share dataConnection.connection: each cancels the stored handle before posting, so
 * only the latest request stays live.
 */
package com.valvifen.paycentre.main.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.bankcard.CenBankCard;
import com.valvifen.paycentre.main.bankcard.CenBankCardDataConnection;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.valvifen.paycentre.main.customview.CenBankcardItemView;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.qihoopay.plugin.utils.BankLogoLoader;
import com.zentero.framework.http.RequestHandle;
import com.zentero.framework.http.RequestParams;
import com.zentero.framework.imagecache.ImageLoader;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;

public class CenChargeBankCardActivity extends CenRootActivity {

    CenBankCardDataConnection dataConnection;
    CenStateViewLayout stateView;

    /**
     * Must be set, by the data callback, before showCards runs, since showCards reads both lists
     * without a null check.
     */
    CenBankCardDataConnection.BankCardDataModel cardModel;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cen_bankcard_main);
        dataConnection = new CenBankCardDataConnection(this);
        // The cache gets a fifth of AppUtils.getMaxMemory, so 100000000 gives 20000000. It is
        // bound to this activity under its class name.
        imageLoader = new ImageLoader(this, (int) (AppUtils.getMaxMemory(this) / 5.0f),
                this.getClass().getName());
        imageLoader.bindActivity(this, this.getClass().getName());

        CenTitleBarLayout titleLayout = (CenTitleBarLayout) this.findViewById(R.id.title_layout);
        titleLayout.setTitle(this.getString(R.string.cen_select_bank_card));

        stateView = (CenStateViewLayout) findViewById(R.id.state_view);

        loadCards();
    }

    final void loadCards() {
        stateView.showLoading();
        BankCardDataCallback callback = new BankCardDataCallback(this, true);
        // cancel a request that is still running before starting a new one
        if (dataConnection.connection != null) {
            dataConnection.connection.cancel();
        }
        RequestParams params = new RequestParams("pay_version",
                AppUtils.getMetaData(dataConnection.context, "pay_version"));
        // The returned handle is kept so the next load or unbind can cancel this request.
        dataConnection.connection = (RequestHandle) new CenBaseHttpRequest(dataConnection.context)
                .post(ApiUrls.bindCardsUrl, params, callback);
    }

    static void unbindCard(CenChargeBankCardActivity activity, CenBankCard card) {
        activity.showLoading();
        CenBankCardDataConnection dataConnection = activity.dataConnection;
        UnbindCardCallback callback = new UnbindCardCallback(activity, card);
        if (dataConnection.connection != null) {
            dataConnection.connection.cancel();
        }
        RequestParams params = new RequestParams();
        // bindId is converted with String.valueOf, while bank_code is sent as stored.
        params.addParam("bindid", String.valueOf(card.bindId));
        params.addParam("bank_code", card.bankCode);
        params.addParam("pay_version", AppUtils.getMetaData(dataConnection.context, "pay_version"));
        dataConnection.connection = (RequestHandle) new CenBaseHttpRequest(dataConnection.context)
                .post(ApiUrls.unbindCardUrl, params, callback);
    }

    static void showCards(CenChargeBankCardActivity activity) {
        // When both lists are empty the empty state is shown, but the list visibility below is
        // still updated, hiding both sections.
        if (activity.cardModel.typedCards.isEmpty() && activity.cardModel.otherCards.isEmpty()) {
            activity.stateView.showEmpty(activity.getString(R.string.cen_no_bank_card));
        }
        if (activity.cardModel.typedCards.isEmpty()) {
            activity.findViewById(R.id.charge_card_title).setVisibility(View.GONE);
            activity.findViewById(R.id.charge_card_list).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.charge_card_title).setVisibility(View.VISIBLE);
            LinearLayout cardList = (LinearLayout) activity.findViewById(R.id.charge_card_list);
            cardList.setVisibility(View.VISIBLE);
            cardList.removeAllViews();
            // the first item is flagged 2 (others 1), the last one additionally 32
            for (CenBankCard card : (ArrayList<CenBankCard>) activity.cardModel.typedCards) {
                // Example: with three cards the flags are 2, 1 and 1|32 = 33; with a single card
                // they are 2|32 = 34. Matching is by reference, not by equals.
                cardList.addView(activity.createCardView(card,
                        (card == activity.cardModel.typedCards.get(0) ? 2 : 1)
                        | (card == activity.cardModel.typedCards.get(activity.cardModel.typedCards.size() - 1) ? 32 : 0)));
            }
        }
        if (activity.cardModel.otherCards.isEmpty()) {
            activity.findViewById(R.id.other_card_title).setVisibility(View.GONE);
            activity.findViewById(R.id.other_card_list).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.other_card_title).setVisibility(View.VISIBLE);
            LinearLayout cardList = (LinearLayout) activity.findViewById(R.id.other_card_list);
            cardList.setVisibility(View.VISIBLE);
            cardList.removeAllViews();
            // The other-cards list uses the same first/last flag scheme as the typed cards.
            for (CenBankCard card : (ArrayList<CenBankCard>) activity.cardModel.otherCards) {
                cardList.addView(activity.createCardView(card,
                        (card == activity.cardModel.otherCards.get(0) ? 2 : 1)
                        | (card == activity.cardModel.otherCards.get(activity.cardModel.otherCards.size() - 1) ? 32 : 0)));
            }
        }
    }

    static void showUnbindDialog(CenChargeBankCardActivity activity, CenBankCard card) {
        activity.showTextDialogWithTwoButtons(activity.getString(R.string.cen_unbind_card_title), true,
                activity.getString(R.string.cen_unbind_card_message), activity.getString(R.string.cen_unbind_card_ok),
                new UnbindConfirmListener(activity, card), activity.getString(R.string.cen_unbind_card_cancel),
                new UnbindCancelListener(activity));
    }

    private ImageLoader imageLoader;

    /**
     * Each row is full width and 55 dp high; position is the flag bitmask built in showCards, not
     * an index.
     */
    private View createCardView(final CenBankCard cardInfo, final int position) {
        CenBankcardItemView itemView = new CenBankcardItemView(getApplicationContext());
        itemView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                AppUtils.dip2px(getApplicationContext(), 55.0f))
        );
        itemView.setTitle(cardInfo.bankName);
        itemView.applyLayoutFlags(position);
        itemView.setCardInfo(cardInfo.cardDesc);
        // With no logoUrl, BankLogoLoader is asked using a key joined from logoUrl and bankId, and
        // its drawable is applied only if it is non-null. With a URL, the default icon is set
        // first as a placeholder while imageLoader fetches the logo.
        if (TextUtils.isEmpty(cardInfo.logoUrl)) {
            BankLogoLoader loader = new BankLogoLoader(this);
            Drawable logoIcon = loader.loadBankLogo(BankLogoLoader.joinLogoKey(
                    cardInfo.logoUrl, cardInfo.bankId), itemView.getIconView());

            if (logoIcon != null) {
                itemView.getIconView().setImageDrawable(logoIcon);
            }
        } else {
            itemView.getIconView().setImageResource(R.drawable.cen_default_icon);
            imageLoader.displayImage(cardInfo.logoUrl, itemView.getIconView());
        }

        itemView.setOnClickListener(new CenBankCardMenuListener(this, cardInfo));
        return itemView;
    }

}
