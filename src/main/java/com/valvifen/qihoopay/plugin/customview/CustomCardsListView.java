/*
 * Shows a vertical list of bank cards through one of two helper builders. populate stores the
 * cards and allocates itemViews one slot longer than the list, for example 4 slots for 3 cards. It
 * uses CardListBuilder when the adapter is not a BindCardPayDialog and the card count is within
 * columns (default 5), otherwise CardsListController, then calls refresh. setItems removes
 * existing children first; setAdapterItems replaces the adapter without clearing.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class CustomCardsListView extends LinearLayout {
    BankCardSelectListener adapter;
    View[] itemViews;
    List items;
    final Context context;
    private int columns = 5;

    public CustomCardsListView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
    }

    public CustomCardsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
    }

    private void populate(List bankCards) {
        this.items = bankCards;
        this.itemViews = new View[bankCards.size() + 1];
        (!(this.adapter instanceof BindCardPayDialog) && this.columns >= bankCards.size() ? new CardListBuilder(this, (byte) 0) : new CardsListController(this)).refresh();
    }

    public final void setColumns(int columns) {
        this.columns = columns;
    }

    public final void setItems(List cardList) {
        removeAllViews();
        populate(cardList);
    }

    public final void setAdapterItems(List cardList, BankCardSelectListener adapter) {
        this.adapter = adapter;
        populate(cardList);
    }
}
