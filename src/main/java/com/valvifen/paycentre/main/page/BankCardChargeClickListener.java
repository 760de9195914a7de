/*
 * Click handler for a mobile-charge menu entry: it dismisses the host activity's action sheet,
 * then starts CenChargeBankCardActivity with an explicit intent from that activity.
 */
package com.valvifen.paycentre.main.page;

import android.content.Intent;
import android.view.View;

import com.zentero.framework.ui.ClickCallback;

//点击了银行卡充值
final class BankCardChargeClickListener extends ClickCallback {
    final MobileChargeMenuClickListener outer;

    BankCardChargeClickListener(MobileChargeMenuClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View paramView) {
        //隐藏菜单
        this.outer.activity.dismissActionSheet();
        //绑定银行卡页
        this.outer.activity.startActivity(new Intent(this.outer.activity, CenChargeBankCardActivity.class));
    }
}
