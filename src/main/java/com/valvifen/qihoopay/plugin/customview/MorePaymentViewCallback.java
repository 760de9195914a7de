/*
 * Implements the row callbacks for MorePaymentView. onContentAdded finds the row in items,
 * measures the container's window top once, and scrolls to the row either immediately or through a
 * delayed handler message. onItemExpandChanged collapses every other open row on expand and
 * forwards the change to the view's MorePaymentListener.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.os.Message;
import android.view.View;

final class MorePaymentViewCallback implements MorePaymentItemCallback {
    final MorePaymentView view;

    MorePaymentViewCallback(MorePaymentView morePaymentView) {
        view = morePaymentView;
    }

    @Override
    public final void onContentAdded(MorePaymentItemView item) {
        // index stays -1 if the row is not found in items.
        int index = -1;
        // 找出控件对应的索引
        for (int i = 0, l = view.items.size(); i < l; i++) {
            if (item == view.items.get(i)) {
                index = i;
                break;
            }
        }
        // 测量装有所有选项的容器的偏离顶端的距离
        if(view.scrollOffsetTop == 0) {
            // A scrollOffsetTop of 0 means not yet measured, so the container's window y is taken
            // when content is first added and reused afterwards.
            int[] location = new int[2];
            view.container.getLocationInWindow(location);
            view.scrollOffsetTop = location[1]; 
        }
        // A row above the last row scrolled to (index < pendingIndex) scrolls immediately. Any
        // other row waits 100 ms, including the first one while pendingIndex is still 0.
        if(index < view.pendingIndex) {
            view.scrollToItem(item, index);
        } else {
            // 延迟100ms后再滚动
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = index;
            // WeakHandler handles what 1 by calling scrollToItem with items.get(arg1).
            view.handler.sendMessageDelayed(msg, 100);
        }
    }

    @Override
    public final void onItemExpandChanged(MorePaymentItemView item,
            boolean expand, String key) {
        // A collapse only reports onDismissed to the listener.
        if (!expand) {
            view.listener.onDismissed();
        } else {
            for (int i = 0, l = view.items.size(); i < l; i++) {
                MorePaymentItemView itemTmp = view.items.get(i);
                if (itemTmp == item) {
                    continue;
                }
                // Any other row with content is collapsed: its content is removed, its arrow reset
                // and its top divider hidden.
                if(itemTmp.contentContainer.getChildCount() > 0) {
                    // 如果当前展开则收起
                    if(itemTmp.contentContainer.getChildCount() > 0) {
                        itemTmp.contentContainer.removeAllViews();
                    }
                    itemTmp.setIndicatorExpanded(false);
                    itemTmp.topDivider.setVisibility(View.GONE);
                }
            }
            // The listener hears about the selection only after the other rows have been
            // collapsed.
            if(view.listener != null) {
                view.listener.onPaymentSelected(item, key);
            }
        }
    }
}
