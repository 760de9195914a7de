/*
 * Opens the card instructions dialog with the config's descMore text when the more link is
 * clicked; an empty descMore makes showCardDesc use the built-in text.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.View;

//Instruction clicked listener
final class MobileCardMoreClickListener implements View.OnClickListener {
    MobileCardMoreClickListener(MobileCardModule module) {
        this.module = module;
    }

    @Override
    public final void onClick(View view) {
        this.module.showCardDesc(this.module.mContext.payConfig.mpCard.descMore);
    }

    final MobileCardModule module;
}
