/*
 * Builds and drives the bound-card chooser inside a CustomCardsListView. refresh is the entry
 * point: it computes the scale and the checkmark drawables, then buildCards inflates one row per
 * slot of itemViews and adds a tip bar below them, and finally row 0 is selected. buildCards
 * treats the final row as the "use another card" entry and the others as BindBankCardModel items.
 * CardItemClickListener and TipClickListener call back into toggleExpanded and selectCard, which
 * share expanded and selectedIndex. selectCard collapses the list to one visible row and reports
 * the choice to cardsListView.adapter; toggleExpanded shows every row and puts a checkmark on the
 * selected card.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.json.model.BindBankCardModel;
import com.valvifen.qihoopay.plugin.utils.BankLogoLoader;
import com.zentero.framework.util.AppUtils;

/**
 * 绑卡支付卡片列表视图控制器
 */
final class CardsListController implements Refreshable {
    /** 视图逻辑管理的视图 */
    final CustomCardsListView cardsListView;
    /** 标准SDK中图片资源会随着屏幕大小变化，code中的尺寸也需要缩放。*/
    private float scale;
    /** 卡片的点击监听*/
    private final View.OnClickListener clickListener;
    /** 展开/收起的提示*/
    private TextView tipView;
    /** 是否多张卡片都显示*/
    boolean expanded;
    /** 当前选中卡片的序号*/
    int selectedIndex;
    /** 展示对勾的drawable*/
    Drawable selectedDrawable;
    /** 用于占位的透明的drawable*/
    Drawable transparentDrawable;
    /** 卡片视图加载器*/
    private LayoutInflater inflater;

    /**
     * The click listener is created once and shared by every card row; each row's view id tells it
     * which card was clicked.
     */
    CardsListController(CustomCardsListView wrapperView) {
        cardsListView = wrapperView;
        clickListener = new CardItemClickListener(this);
    }

    /**
     * 切换卡片列表的展开/收起状态
     */
    final void toggleExpanded() {
        // The flag is flipped first so both branches act on the new state. Collapsing goes through
        // selectCard, which also sets expanded back to false and re-notifies the adapter.
        expanded = !expanded;
        if (expanded) {
            // Every row, including the last "other card" row, becomes visible with its divider
            // shown.
            final int count = cardsListView.itemViews.length;
            for (int i = 0; i < count; i++) {
                View item = cardsListView.itemViews[i];
                item.setVisibility(View.VISIBLE);
                item.findViewById(R.id.iv_divider).setVisibility(View.VISIBLE);
                // Odd rows (index 1, 3, 5 …) get a light grey tint; selectCard clears the
                // background again on the row it keeps visible.
                if (i % 2 != 0) {
                    item.setBackgroundColor(Color.parseColor("#FAFAFA"));
                }

                TextView lastNo = (TextView) item
                        .findViewById(R.id.tv_cardlastno);
                // The checkmark goes only on the selected card row, so if the last "other card"
                // row is selected no row shows it. Every other row gets the transparent drawable,
                // which has the same bounds, so the last-number text stays aligned across rows.
                if (selectedIndex == i && i != count - 1) {
                    lastNo.setCompoundDrawables(null, null,
                            selectedDrawable, null);
                } else {
                    lastNo.setCompoundDrawables(null, null,
                            transparentDrawable, null);
                }
                lastNo.setCompoundDrawablePadding(0);
            }
            // 最后一项的分割线去除
            cardsListView.itemViews[count - 1].findViewById(
                    R.id.iv_divider).setVisibility(View.GONE);
            // Switches the tip to its collapse icon, and to the collapse text when the adapter is
            // a BindCardPayDialog.
            updateTip();
        } else {
            selectCard(selectedIndex);
        }
    }

    /**
     * 创建Card
     */
    private void buildCards() {
        // 设置Root容器背景图
        cardsListView.setBackgroundResource(R.drawable.qihoo_pay_plugin_bg_bindcard_view);
        // scale must already be set by refresh, because the row height below is 112 * scale, e.g.
        // 168 px when density is 3.0.
        inflater = LayoutInflater.from(cardsListView.context); 
        // 记住绑定的卡片数
        int count = cardsListView.itemViews.length;
        // 布局属性
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        (int) (112 * scale));
        // Both side margins are 0.8 dp converted to pixels, and this single params object is used
        // for every row.
        params.rightMargin = AppUtils.dip2px(cardsListView.context, 0.8f);
        params.leftMargin = AppUtils.dip2px(cardsListView.context, 0.8f);

        // 创建所有卡片
        for (int i = 0; i < count; i++) {
            // Rows are inflated without a parent and attached further down with addView at their
            // own index.
            View view = inflater.inflate(
                    R.layout.spinner_cards_item,
                    null);
            TextView tv = (TextView)view.findViewById(R.id.tv_bankcard);
            // The bank text is set to 14 sp only when the adapter is a BindCardPayDialog;
            // otherwise the layout's size applies.
            if(cardsListView.adapter instanceof BindCardPayDialog) {
                tv.setTextSize(14);
            }
            ImageView iconIv = (ImageView)view.findViewById(R.id.iv_bindcard_logo);
            // The final row is always the "use another card" entry, so items only needs models for
            // indices 0 to count - 2.
            if(i == cardsListView.itemViews.length - 1) {
                String tipStr = cardsListView.context.getString(R.string.tip_use_other_card);
                Spannable sp = new SpannableString(tipStr);
                // Colors characters 2 and 3 of the tip string (end index 4 is exclusive) with the
                // card-type color.
                sp.setSpan(new ForegroundColorSpan(
                                cardsListView.getResources().getColor(
                                        R.color.qihoo_pay_plugin_font_bankcard_type)), 
                        2, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(sp);
                iconIv.setBackgroundResource(R.drawable.qihoo_pay_plugin_img_bindcardpay_add);
            } else {
                BindBankCardModel model = (BindBankCardModel) cardsListView.items.get(i);
                // A card type of "ZFB" shows only the bank name and a fixed icon, with no
                // card-type suffix and no last digits.
                if("ZFB".equals(model.cardType)) {
                    tv.setText(model.bankName);
                    iconIv.setBackgroundResource(R.drawable.qihoo_pay_plugin_img_bankicon_zfb);
                } else {
                    StringBuilder cardStrBuilder = new StringBuilder().append(model.bankName);
                    // Card type "1" appends the credit-card label and any other value appends the
                    // debit-card label; both labels are three characters long.
                    cardStrBuilder.append("1".equals(model.cardType) ? "信用卡" : "储蓄卡");
                    
                    Spannable sp = new SpannableString(cardStrBuilder.toString());
                    // Because the suffix is three characters, the span from length - 3 to length
                    // colors exactly the card type. For example, a 4-character bank name plus
                    // "储蓄卡" gives length 7 and a span from 4 to 7.
                    sp.setSpan(new ForegroundColorSpan(
                                    cardsListView.getResources().getColor(
                                            R.color.qihoo_pay_plugin_font_bankcard_type)), 
                            sp.length() - 3, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv.setText(sp);

                    TextView tmp = (TextView) view
                            .findViewById(R.id.tv_cardlastno);
                    // The string resource is used as a format pattern, with the card's last digits
                    // as its argument.
                    tmp.setText(String.format(
                            cardsListView.context.getString(R.string.tip_card_lastno), model.cardLastNo));
                    // The logo key joins bankLogo and bankCode, and the loader also receives
                    // iconIv. A returned drawable replaces the icon background only when it is
                    // non-null; otherwise the layout default stays.
                    Drawable logoDrawable =
                            new BankLogoLoader(cardsListView.context).loadBankLogo(
                                    BankLogoLoader.joinLogoKey(model.bankLogo, model.bankCode),
                                    iconIv);
                    if(logoDrawable != null) {
                        iconIv.setBackgroundDrawable(logoDrawable);
                    }
                }
            }
            // The view id equals the row index, which CardItemClickListener passes to selectCard.
            view.setId(i);
            // Adding at index i keeps the rows in order above the tip bar, which is appended after
            // the loop.
            cardsListView.addView(view, i, params);
            cardsListView.itemViews[i] = view;
            view.setOnClickListener(clickListener);
        }
        LinearLayout.LayoutParams tipParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (48 * scale));
        RelativeLayout rl = new RelativeLayout(cardsListView.context);
        tipView = new TextView(cardsListView.context);
        // The tip text is formatted with count - 1, the number of real cards without the "other
        // card" row; for example, 4 rows give "3".
        tipView.setText(String.format(cardsListView.context.getString(R.string.cards_list_view_tip),
                String.valueOf(cardsListView.itemViews.length - 1)));
        tipView.setTextSize(12);
        tipView.setTextColor(cardsListView.getResources().getColor(R.color.qihoo_pay_plugin_font_tag));
        // updateTip reads tipView, so it can only run once tipView has been created above.
        updateTip();
        RelativeLayout.LayoutParams tipTvParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipTvParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl.addView(tipView, tipTvParams);
        
        cardsListView.addView(rl, tipParams);
        rl.setBackgroundResource(R.drawable.qihoo_pay_plugin_img_bindcardpay_tipview_selector);
        // Clicking the tip bar toggles the list through TipClickListener.
        rl.setOnClickListener(new TipClickListener(this));
    }
    
    /**
     * 更新提示的图标与文字
     */
    final void updateTip() {
        Drawable tipDrawable;
        // When expanded, the tip shows the collapse icon; when collapsed, it shows the expand
        // icon.
        if(expanded) {
            tipDrawable = cardsListView.getResources().getDrawable(R.drawable.qihoo_pay_plugin_img_bindcardpay_collapse);
        } else {
            tipDrawable = cardsListView.getResources().getDrawable(R.drawable.qihoo_pay_plugin_img_bindcardpay_expanded);
        }
        // The icon bounds are 23 x 15 scaled and truncated, e.g. 34 x 22 px at scale 1.5.
        tipDrawable.setBounds(0, 0, (int)(23 * scale), (int)(15 * scale));
        tipView.setCompoundDrawables(tipDrawable,
                null, null, null);
        tipView.setCompoundDrawablePadding(AppUtils.dip2px(cardsListView.context, 3));
        // The text switches between collapse and expand wording only for a BindCardPayDialog
        // adapter; otherwise the card-count text from buildCards remains.
        if(cardsListView.adapter instanceof BindCardPayDialog) {
            tipView.setText(expanded ? 
                    cardsListView.context.getString(R.string.collase_pay_method) :
                        cardsListView.context.getString(R.string.expand_pay_method));
        }
    }

    @Override
    public final void refresh() {
        // Scale is density / 2, so density 2.0 gives 1.0 and density 3.0 gives 1.5; row heights
        // and drawable bounds are multiplied by it.
        scale = cardsListView.getResources().getDisplayMetrics().density / 2f;
        selectedDrawable = cardsListView.getResources().getDrawable(
                        R.drawable.qihoo_pay_plugin_img_bindcardpay_selected);
        // At scale 1.5 the checkmark is 45 x 30 px.
        selectedDrawable.setBounds(0, 0, (int) (30 * scale),
                        (int) (20 * scale));
        transparentDrawable = new ColorDrawable(cardsListView.getResources().getColor(R.color.qihoo_pay_plugin_color_transparent));
        // The placeholder copies the checkmark's bounds, so rows without the mark reserve the same
        // width.
        transparentDrawable.setBounds(selectedDrawable.copyBounds());
        // scale and both drawables must be ready before this call, because buildCards and
        // updateTip read them.
        buildCards();

        // The list starts collapsed on the first row, which also reports that card, or "other
        // card" when it is the only row, to the adapter.
        selectCard(0);
    }

    /**
     * 展示指定的卡，其余卡收起
     * 
     * @param selected
     *            指定卡的序号
     */
    void selectCard(int selected) {
        // This method also performs collapsing: toggleExpanded passes the current index here.
        this.selectedIndex = selected;
        this.expanded = false;
        
        int count = (cardsListView.itemViews).length;
        for (int i = 0; i < count; i++) {
            View item = (cardsListView.itemViews)[i];
            if(i == selected) {
                item.setVisibility(View.VISIBLE);
                // 隐藏分割线
                item.findViewById(R.id.iv_divider).setVisibility(View.GONE);
                
                // The last row reports onOtherCardSelected; any other row reports its model from
                // items at the same index.
                if(i == count - 1) {
                    cardsListView.adapter.onOtherCardSelected();
                } else {
                    cardsListView.adapter.onCardSelected((BindBankCardModel) cardsListView.items.get(i));
                    // 对勾位置用透明drawable占位
                    TextView lastNo = (TextView)item.findViewById(R.id.tv_cardlastno);
                    // The visible collapsed row swaps any checkmark for the transparent
                    // placeholder, so its text position does not change.
                    lastNo.setCompoundDrawables(null, null, transparentDrawable, null);
                    lastNo.setCompoundDrawablePadding(0);
                }
                // 背景还原
                item.setBackgroundDrawable(null);
            } else {
                // Every unselected row, including the "other card" row when it isn't chosen, is
                // removed from layout.
                item.setVisibility(View.GONE);
            }
        }
        // Refreshing the tip after every selection puts it back into the expand state.
        updateTip();
    }
}
