/*
 * Handles a click on one buy row: builds the detail screen's Intent from that row's order fields
 * and starts it through the owning fragment's activity. The item is fixed at construction, so each
 * bind in BuyListAdapter creates a new listener for the item then shown.
 */
package com.valvifen.paycentre.main.bill;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.page.CenFinanceDetailActivity;
import com.zentero.framework.ui.ClickCallback;

final class BuyItemClickListener extends ClickCallback {

    final BuyListAdapter adapter;

    final CenBillFINANCEBuyDataItem item;

    BuyItemClickListener(final BuyListAdapter buyListAdapter,
            final CenBillFINANCEBuyDataItem buyItem) {
        adapter = buyListAdapter;
        item = buyItem;
    }

    @Override
    public final void onViewClick(final View v)  {
        // The arguments are positional, so their order must match createIntent's parameter order.
        Intent intent = CenFinanceDetailActivity.createIntent(adapter.owner.rootActivity,
                item.getOrderType(), // 订单类型。
                item.getOrderState(), // 订单状态。
                item.getOrderTime(), // 订单时间。
                item.getOrderAmount(), // 订单金额。
                item.getBankName(), // 银行名称。
                item.getCardNo(), // 银行卡号。
                item.getProductName(), // 产品名称。
                item.getIncomeDate(), // 处理日。
                item.getToAccountTime()); // 到账日。
        adapter.owner.rootActivity.startActivity(intent);
    }
}
