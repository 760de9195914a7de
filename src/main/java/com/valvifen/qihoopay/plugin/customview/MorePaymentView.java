/*
 * A scrollable list of alternative payment methods, built from an ordered map of keys to titles.
 * The constructor derives sizes from the screen height and text dimensions. populate then creates
 * one MorePaymentItemView per entry, in map order, each wired to a shared MorePaymentViewCallback.
 * Expanding a row collapses the others and tells the MorePaymentListener. Content later passed to
 * addToExpanded fills the open row, after which the callback scrolls the list by that row's
 * distance from the container's measured top, either at once or 100 ms later through WeakHandler.
 * items, scrollOffsetTop and pendingIndex are shared with that callback and handler.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valvifen.qihoopay.plugin.PayModeTable;
import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 更多支付方式的列表视图
 */
public final class MorePaymentView extends ScrollView {
    /** 描述文字表*/
    final LinkedHashMap descriptions;
    /** 标题宽度（以文字大小计）*/
    private static int maxHeight;
    /** 所有选项的容器*/
    final LinearLayout container;
    /** 文字大小常量*/
    static int largeTextSize;
    static int middleTextSize;
    /**
     * Delivers delayed scroll requests (what 1, with the row index in arg1) to scrollToItem
     * through WeakHandler.
     */
    final Handler handler;
    /** 选项容器在窗口中的顶端位置*/
    int scrollOffsetTop;
    /** 对外的交互*/
    MorePaymentListener listener;
    /** 屏幕比例*/
    private final float scale;
    /**
     * A single callback instance is shared by all rows, so every row reports to this view.
     */
    private final MorePaymentItemCallback itemCallback;
    /** 记录所有选项View*/
    final ArrayList<MorePaymentItemView> items = new ArrayList<MorePaymentItemView>();
    /** 单个选项中的标题宽度*/
    int titleWidth;
    /** 单个选项中的标题左边边距*/
    int titleMarginLeft;
    /** 单个选项的高度*/
    int itemHeight;
    /** 分割线高度*/
    int dividerHeight;
    final Context context;
    final LayoutInflater inflater;
    /** 用于保存滚动的序号*/
    int pendingIndex;

    /**
     * 构造函数
     *
     * @param activity context
     * @param description 支付方式标题表
     */
    public MorePaymentView(Context activity,
            LinkedHashMap description) {
        super(activity);
        // handler and itemCallback must exist before populate runs, because populate hands
        // itemCallback to each row.
        handler = new WeakHandler(this);
        itemCallback = new MorePaymentViewCallback(this);
        context = activity;
        inflater = LayoutInflater.from(context);
        // Scale is screen height divided by 1280, e.g. 1920 px gives 1.5 and 960 px gives 0.75.
        scale = AppUtils.getScreenHeight(context) / 1280f;
        // The text sizes are static, so each new MorePaymentView overwrites the values that every
        // row reads.
        largeTextSize = AppUtils.px2sp(context,
                context.getResources().getDimensionPixelSize(R.dimen.textSizeLarge));
        middleTextSize = AppUtils.px2sp(context,
                context.getResources().getDimensionPixelSize(R.dimen.textSizeMiddle));
        // For example, 97 * 1.5 = 145.5, truncated to 145 px.
        itemHeight = (int) (97 * scale);
        // 约给6个字的宽度
        maxHeight = largeTextSize * 6; 
        // The title width is six large characters: largeTextSize * 6 in sp, converted to pixels,
        // so 16 sp text gives 96 sp of width.
        titleWidth = AppUtils.sp2px(context, maxHeight);
        // At scale 1.5 the dividers are 6 px high.
        dividerHeight = (int) (4 * scale);
        titleMarginLeft = AppUtils.dip2px(context, 10);
        container = new LinearLayout(activity);
        container.setBackgroundResource(R.color.qihoo_pay_plugin_bg_more_payment);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, params);
        // The descriptions must be loaded before populate, which looks up each row's description
        // by key.
        descriptions = PayModeTable.getDescriptions();
        populate(container, description);
    }

    /**
     * 加载所有选项
     * 
     * @param container 选项的容器
     * @param items2 支付方式标题表
     */
    private void populate(ViewGroup container,
            LinkedHashMap items2) {
        // Both the container and items are cleared first, so the rows always match the given map.
        container.removeAllViews();
        items.clear();
        MorePaymentItemView item;
        int i = 0;
        // LinkedHashMap iteration keeps insertion order, so rows appear in the order the map was
        // filled.
        for (Map.Entry entry : (Set<Map.Entry>) items2.entrySet()) {
            item = new MorePaymentItemView(this, context);
            item.key = (String) entry.getKey();
            item.titleView.setText((CharSequence) entry.getValue());
            // A key missing from the description table gives a null description.
            item.descView.setText((CharSequence) descriptions.get(item.key));
            item.callback = itemCallback;
            if(item.contentContainer.getChildCount() > 0) {
                item.contentContainer.removeAllViews();
            }
            item.setIndicatorExpanded(false);
            item.topDivider.setVisibility(GONE);
            container.addView(item, i++);
            items.add(item);
        }
        // The last row's bottom divider is hidden; an empty map adds no rows.
        if(!items.isEmpty()) {
            ((MorePaymentItemView)items.get(items.size() - 1)).divider.setVisibility(View.GONE);
        }
    }
    
    /**
     * 滚动到指定位置
     * 
     * @param item 要滚动到的选项
     * @param index 选项的序号
     */
    final void scrollToItem(MorePaymentItemView item, int index) {
        // The scroll distance is the row's window y minus the container's top as measured by the
        // callback. For example, a row at y 900 with the container top at 300 scrolls the list
        // down by 600 px.
        int[] location = new int[2];
        item.getLocationInWindow(location);
        location[1] -= scrollOffsetTop;
        this.scrollBy(0, location[1]);
        // pendingIndex records the last row scrolled to; the callback compares new rows against it
        // to decide whether to scroll at once.
        this.pendingIndex = index;
    }

    /**
     * 给当前展开的选项填充内容。
     *
     * @param obj 要展示的内容
     */
    public final void addToExpanded(View obj) {
        // Any row with content is treated as the open one. Its content is replaced, and addContent
        // then reports it, which triggers a scroll.
        for (int i = 0, l = items.size(); i < l; i++) {
            MorePaymentItemView item = items.get(i);
            if(item.contentContainer.getChildCount() > 0) {
                // 如果当前展开则替换内容
                item.contentContainer.removeAllViews();
                item.addContent(obj);
            }
        }
    }

    /**
     * 设置外部接口类
     *
     * @param listener 被设置对象
     */
    public final void setListener(MorePaymentListener listener) {
        this.listener = listener;
    }
}
