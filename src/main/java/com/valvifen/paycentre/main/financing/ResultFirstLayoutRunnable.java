/*
 * Resizes the connector line between the result step icon and the account step icon so that it
 * fits the gap between them measured on screen.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvifen.paycentre.R;

final class ResultFirstLayoutRunnable implements Runnable {

    final CenFinancingResultActivity activity;
    final View parentView;
    final View targetView;

    ResultFirstLayoutRunnable(CenFinancingResultActivity activity,
                                     View parentView, View targetView) {
        this.activity = activity;
        this.parentView = parentView;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        // Screen positions only hold real values once the views have been laid out, so this must
        // run after layout.
        ImageView firstView = (ImageView) parentView.findViewById(R.id.state_step_result);
        int[] firstLocs = new int[2];
        firstView.getLocationOnScreen(firstLocs);
        ImageView thirdView = (ImageView) parentView.findViewById(R.id.state_step_account);
        int[] thirdLocs = new int[2];
        thirdView.getLocationOnScreen(thirdLocs);

        // The old height becomes the base for the margin: with an old height of 20, icon tops at
        // 100 and 300 and an icon 40 tall, the line becomes 160 high with a top margin of -140,
        // which pulls it upward.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) targetView.getLayoutParams();
        int topMargin = lp.height;
        lp.height = thirdLocs[1] - firstLocs[1] - firstView.getLayoutParams().height;
        lp.topMargin = topMargin - lp.height;
        targetView.setLayoutParams(lp);
    }
}
