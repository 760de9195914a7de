/*
 * Default handler of the redeem button, which chooses its action by how many records are
 * redeemable. More than one puts the page into redeem-pick mode, exactly one opens that product's
 * redeem screen at once, and none does nothing. Only the redeemable flag is counted here, while
 * resetSelection also needs a holding of at least 1 before it enables the button.
 */
package com.valvifen.paycentre.main.financing.products;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenFinancingProductItemView;
import com.valvifen.paycentre.main.financing.CenFinancingRedeemActivity;
import com.valvifen.paycentre.main.financing.model.CenFinancingProduct;
import com.zentero.framework.ui.ClickCallback;

final class SelectAvailableClick extends ClickCallback {
    public SelectAvailableClick(FinancingPageController parent) {
        this.controller = parent;
    }

    final FinancingPageController controller;

    @Override
    public void onViewClick(View view) {
        int count = 0;
        // Ends as the last redeemable record, which is the only one when count is 1.
        CenFinancingProduct least = null;
        for (CenFinancingProduct info : controller.activity.financingInfo.records) {
            if (info.redeemable) {
                count++;
                least = info;
            }
        }

        if (count > 1) {
            final ProductSelector sel = controller.selector;
            if (sel != null) {
                for (CenFinancingProductItemView child : sel.views) {
                    // Example: records A (redeemable), B (not) and C (redeemable) give count 2;
                    // B's view is hidden, and A and C go to select.
                    boolean hasToCancel = !child.getProduct().redeemable;
                    if (hasToCancel) {
                        child.setVisibility(View.GONE);
                    } else {
                        sel.select(child);
                    }
                }
                controller.buyButton.setText(R.string.cen_financing_redeem);
                controller.buyButton.setOnClickListener(controller.redeemSelectedClick);
                // Redeem stays disabled until ProductSelectionListener enables it for a picked
                // item.
                controller.buyButton.setEnabled(false);

                controller.selectAllButton.setText(R.string.cen_financing_reset);
                controller.selectAllButton.setEnabled(true);
                controller.selectAllButton.setOnClickListener(controller.refreshClick);
            }
        } else if (count == 1) {
            CenFinancingProduct current = least;
            if (current != null) {
                Intent intent = CenFinancingRedeemActivity.newIntent(controller.activity, current.productId,
                        current.companyId);
                controller.activity.startActivity(intent);
            }
        }
    }
}
