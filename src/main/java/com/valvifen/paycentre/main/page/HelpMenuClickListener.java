package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

//点击了帮助
final class HelpMenuClickListener extends ClickCallback {
    final MobileChargeMenuClickListener outer;

    HelpMenuClickListener(MobileChargeMenuClickListener outer) {
        this.outer = outer;
    }

    /**
     * The sheet is dismissed first; the help page's intent comes from WapPayIntentFactory for
     * the host activity.
     */
    @Override
    public final void onClick(View paramView) {
        //隐藏菜单
        this.outer.activity.dismissActionSheet();
        //帮助页面
        this.outer.activity.startActivity(WapPayIntentFactory.createWapPayIntent(this.outer.activity));
    }
}
