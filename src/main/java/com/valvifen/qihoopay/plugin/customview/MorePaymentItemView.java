/*
 * One row of the more-payment list, inflated from a layout into this vertical LinearLayout. It has
 * a clickable header with title, description and arrow, a content area below it, and top and
 * bottom dividers. Sizes come from the parent MorePaymentView, whose fields and static text sizes
 * must be set before the row is built. Header clicks go to a MorePaymentItemClickListener, and
 * content added through addContent is reported to callback, which MorePaymentView.populate
 * assigns.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;

public final class MorePaymentItemView extends LinearLayout {
    private final View.OnClickListener clickListener;
    /** view的引用*/
    final TextView titleView;
    final TextView descView;
    final FrameLayout contentContainer;
    final TextView divider;
    final TextView topDivider;
    /** 可点击选项的容器*/
    private final RelativeLayout clickableItem;
    /** 箭头标志*/
    private final ImageView indicator;
    /** 外部view的引用*/
    final MorePaymentView parent;
    /** 自定义事件*/
    MorePaymentItemCallback callback;
    /**
     * The map key for this row, set by populate and passed back in expand callbacks.
     */
    String key;

    /**
     * 构造函数
     *
     * @param morePaymentView 指定用于展示的主窗口
     * @param context 基础窗口
     */
    public MorePaymentItemView(MorePaymentView morePaymentView,
            Context context) {
        super(context);
        this.clickListener = new MorePaymentItemClickListener(this);
        this.parent = morePaymentView;
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this row as root attaches the layout directly, so lookups through v find
        // this row's own children.
        View v = parent.inflater.inflate(R.layout.custom_more_payment_view, this);
        clickableItem = (RelativeLayout)v.findViewById(R.id.clickable_item);

        // The header height is the parent's itemHeight, e.g. 145 px on a 1920-pixel-high screen.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        parent.itemHeight);
        clickableItem.setLayoutParams(params);
        
        titleView = (TextView)v.findViewById(R.id.title);
        titleView.setTextSize(MorePaymentView.largeTextSize);
        titleView.setTextColor(parent.context.getResources().getColor(
                R.color.qihoo_pay_plugin_font_more_payment_title));
        // Every row's title gets the same fixed width, computed once in MorePaymentView.
        RelativeLayout.LayoutParams titleParams =
                new RelativeLayout.LayoutParams(
                        parent.titleWidth, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleParams.leftMargin = parent.titleMarginLeft;
        titleView.setLayoutParams(titleParams);
        
        descView = (TextView)v.findViewById(R.id.desc);
        descView.setTextSize(MorePaymentView.middleTextSize);
        descView.setTextColor(parent.context.getResources().getColor(
                R.color.qihoo_pay_plugin_font_more_payment_desc));
        
        indicator = (ImageView)v.findViewById(R.id.indicator);
        // 默认选项展示后边该图标
        indicator.setBackgroundResource(R.drawable.qihoo_pay_plugin_img_morepayment_collapse);
        // Other classes treat a non-empty contentContainer as meaning this row is expanded.
        contentContainer = (FrameLayout)v.findViewById(R.id.container);
        
        // Only the header toggles the row; the content area below it has no listener here.
        clickableItem.setOnClickListener(clickListener);
        divider = (TextView)v.findViewById(R.id.divider);
        // Both dividers share one params object with the parent's dividerHeight, e.g. 6 px at
        // scale 1.5.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, parent.dividerHeight);
        divider.setLayoutParams(dividerParams);
        topDivider = (TextView)v.findViewById(R.id.top_divider);
        topDivider.setLayoutParams(dividerParams);
        // The top divider starts hidden and is shown only while the row has content.
        topDivider.setVisibility(GONE);
    }
    
    /**
     * true shows the expand arrow and false the collapse arrow; this changes only the image, not
     * the content.
     */
    void setIndicatorExpanded(boolean expend) {
        indicator.setBackgroundResource(expend ?
                R.drawable.qihoo_pay_plugin_img_morepayment_expand :
                    R.drawable.qihoo_pay_plugin_img_morepayment_collapse);
    }

    /**
     * 向内容区域添加内容
     *
     * @param content 对应选项的展现内容
     */
    public final void addContent(View content) {
        View contentView;
        // A null view is replaced by an error text view, so the row still receives content.
        if (content == null) {
            TextView tv = new TextView(parent.context);
            tv.setText("出错了");
            contentView = tv;
        } else {
            contentView = content;
        }
        // Content is appended, so callers that replace it must remove the existing children first,
        // as addToExpanded does.
        contentContainer.addView(contentView);
        // callback must already be set, which populate does; the callback then scrolls the list to
        // this row.
        callback.onContentAdded(this);
    }
}
