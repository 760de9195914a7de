/*
 * Opens PassWordPage when clicked, handing it the shared user and Q-coin config models under
 * "usermode" and "qcoinmode" together with the current order model; QCoinBigModule attaches it to
 * the no-password tip.
 */
package com.valvifen.qihoopay.plugin.module;

import android.os.Bundle;
import android.view.View;

import com.valvifen.qihoopay.plugin.page.PassWordPage;

// 事件: 当支付密码状态为尚未设置的时候，用户点击找回支付密码跳转到支付密码页面
final class FindPwdClickListener implements View.OnClickListener {
    final QCoinBigModule module;

    FindPwdClickListener(final QCoinBigModule module) {
        super();
        this.module = module;
    }

    @Override
    public final void onClick(final View v) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("usermode", module.mContext.payConfig.user);
        bundle.putParcelable("qcoinmode", module.mContext.payConfig.qcoin);
        module.mContext.startPage(PassWordPage.class, bundle,
                module.mContext.orderModel);
    }
}
