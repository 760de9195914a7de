package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

//点击了充值记录
final class ChargeRecordClickListener extends ClickCallback {
    final AddContactMenuClickListener outer;

    ChargeRecordClickListener(AddContactMenuClickListener outer) {
        this.outer = outer;
    }

    /**
     * The sheet is dismissed first; the record page's intent comes from WapPayIntentFactory for
     * the host activity.
     */
    @Override
    public final void onClick(View paramView) {
        //隐藏菜单
        this.outer.activity.dismissActionSheet();
        //充值记录页面
        this.outer.activity.startActivity(WapPayIntentFactory.createWapPayIntent(this.outer.activity));
    }
}
