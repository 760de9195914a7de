/*
 * Toggles one more-payment row on click; a row counts as expanded exactly when its
 * contentContainer has children. Collapsing clears the content, resets the arrow and top divider,
 * and reports false. Expanding reports true first, then sets the arrow and divider from whatever
 * content the callback added during that call.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.view.View;

final class MorePaymentItemClickListener implements View.OnClickListener {
    final MorePaymentItemView item;

    MorePaymentItemClickListener(MorePaymentItemView itemView) {
        this.item = itemView;
    }

    @Override
    public final void onClick(View v) {
        // The reported flag is computed after any change: it is false once removeAllViews has run,
        // and true in the other branch because the container was empty.
        if(item.contentContainer.getChildCount() > 0) {
            // 如果当前展开则收起
            if(item.contentContainer.getChildCount() > 0) {
                item.contentContainer.removeAllViews();
            }
            item.setIndicatorExpanded(false);
            item.topDivider.setVisibility(View.GONE);
            // 分割线处理
            item.topDivider.setVisibility(View.GONE);
            item.callback.onItemExpandChanged(item,
                    item.contentContainer.getChildCount() > 0, item.key);
        } else {
            // 如果当前收起则打开
            item.callback.onItemExpandChanged(item, 
                    !(item.contentContainer.getChildCount() > 0), item.key);
            // 设置提示标志的状态
            item.setIndicatorExpanded(item.contentContainer.getChildCount() > 0);
            // 分割线处理
            item.topDivider.setVisibility(
                    item.contentContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
