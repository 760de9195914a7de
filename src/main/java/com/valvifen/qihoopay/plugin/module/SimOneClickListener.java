/*
 * Click handler for the first row of the SIM chooser. It writes 0 into the module's simSlot and
 * flips the two rows' ticks and selected states to match. It holds the views of both rows so that
 * it can clear the other row.
 */
package com.valvifen.qihoopay.plugin.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentero.framework.ui.ClickCallback;

/**
 * Chooses SIM card 0 in the chooser: its tick shows, the other card's hides.
 */
final class SimOneClickListener extends ClickCallback {
    final SmsPayModule module;
    final ImageView oneChoose;
    final LinearLayout oneLayout;
    final ImageView twoChoose;
    final LinearLayout twoLayout;

    SimOneClickListener(SmsPayModule module, ImageView oneChoose, LinearLayout oneLayout,
            ImageView twoChoose, LinearLayout twoLayout) {
        this.module = module;
        this.oneChoose = oneChoose;
        this.oneLayout = oneLayout;
        this.twoChoose = twoChoose;
        this.twoLayout = twoLayout;
    }

    @Override
    public final void onViewClick(View v) {
        // simSlot is shared with SimTwoClickListener, which writes 1, so the last row tapped
        // decides the slot.
        module.simSlot = 0;
        oneChoose.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the hidden tick's space, so the rows keep their layout. setSelected lets
        // state-based backgrounds mark the chosen row.
        twoChoose.setVisibility(View.INVISIBLE);
        oneLayout.setSelected(true);
        twoLayout.setSelected(false);
    }
}
