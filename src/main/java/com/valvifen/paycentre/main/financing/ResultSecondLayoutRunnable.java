/*
 * Sizes the connector line state_line_receipts so that it spans from an earlier step icon to the
 * receipts step icon, using their positions on screen. For a buy the line starts at the account
 * step, and otherwise at the result step, so the same runnable fits both step layouts.
 */
package com.valvifen.paycentre.main.financing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvifen.paycentre.R;

final class ResultSecondLayoutRunnable implements Runnable {

    final CenFinancingResultActivity activity;
    final View parentView;

    ResultSecondLayoutRunnable(CenFinancingResultActivity activity, View parentView) {
        this.activity = activity;
        this.parentView = parentView;
    }

    @Override
    public void run() {
        ImageView firstView = null;
        if (activity.isBuy) {
            firstView = (ImageView) parentView.findViewById(R.id.state_step_account);
        } else {
            firstView = (ImageView) parentView.findViewById(R.id.state_step_result);
        }
        int[] firstLocs = new int[2];
        // This needs laid-out views, because positions read before layout do not match the screen.
        firstView.getLocationOnScreen(firstLocs);
        ImageView thirdView = (ImageView) parentView.findViewById(R.id.state_step_receipts);
        int[] thirdLocs = new int[2];
        thirdView.getLocationOnScreen(thirdLocs);

        View lineView = parentView.findViewById(R.id.state_line_receipts);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineView.getLayoutParams();
        // This uses the same arithmetic as ResultFirstLayoutRunnable: tops at 400 and 520, a
        // 40-tall icon and an old height of 20 give a height of 80 and a top margin of -60.
        int topMargin = lp.height;
        lp.height = thirdLocs[1] - firstLocs[1] - firstView.getLayoutParams().height;
        lp.topMargin = topMargin - lp.height;
        lineView.setLayoutParams(lp);
    }
}
