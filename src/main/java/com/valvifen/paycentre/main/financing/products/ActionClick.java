/*
 * Click handler for the financing page's action-sheet buttons: every click first closes the action
 * sheet when the hosting activity is a CenRootActivity. It then compares the clicked view by
 * identity with the controller's bill, bankcard and wap-pay buttons and starts the matching
 * screen. A click on any other view only closes the sheet.
 */
package com.valvifen.paycentre.main.financing.products;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.financing.CenFinancingBankcardsActivity;
import com.valvifen.paycentre.main.page.CenTradeBillActivity;
import com.valvifen.paycentre.main.page.ChargeType;
import com.valvifen.paycentre.main.page.CenWapPayPage;
import com.zentero.framework.ui.ClickCallback;

public final class ActionClick extends ClickCallback {
    /**
     * Supplies both the activity used to start screens and the button references the click is
     * matched against.
     */
    final FinancingPageController controller;

    public ActionClick(FinancingPageController parent) {
        this.controller = parent;
    }

    @Override
    public void onViewClick(View view) {
        if (controller.activity instanceof CenRootActivity) {
            controller.activity.dismissActionSheet();
        }
        if (view == controller.billButton) {
            Intent intent = CenTradeBillActivity.createIntent(controller.activity, "理财宝交易明细",
                    ChargeType.FINANCING_GAIN, ChargeType.FINANCING_TRADE);
            controller.activity.startActivity(intent);
        } else if (view == controller.bankcardButton) {
            Intent intent = new Intent(controller.activity, CenFinancingBankcardsActivity.class);
            controller.activity.startActivity(intent);
        } else if (view == controller.wapPayButton) {
            controller.activity.startActivity(CenWapPayPage.createIntent(controller.activity,
                    controller.activity.financingInfo.problemUrl));
        }
    }
}
