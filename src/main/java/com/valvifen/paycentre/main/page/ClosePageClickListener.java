/*
 * Click handler for the close entry of the mobile-charge menu: it dismisses the host activity's
 * action sheet and starts nothing else.
 */
package com.valvifen.paycentre.main.page;

import android.view.View;

import com.zentero.framework.ui.ClickCallback;

//点击了关闭菜单
final class ClosePageClickListener extends ClickCallback {
    final MobileChargeMenuClickListener outer;

    ClosePageClickListener(MobileChargeMenuClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View paramView) {
        //隐藏菜单
        this.outer.activity.dismissActionSheet();
    }
}
