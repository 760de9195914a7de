/*
 * Shows a grid of amount buttons, at most four per row, built on the first layout pass after
 * setAmounts. Amounts are kept as strings, and each is parsed as a float so those below minAmount
 * are greyed out and get no click listener. The first enabled amount becomes selected.
 * setItemSelected restyles one cell and records selectedIndex, which getSelectedAmount maps back
 * to the stored string.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.zentero.framework.util.AppUtils;

public class ChooseAmountLayout extends LinearLayout {
    private String[] amounts;
    private boolean laidOut;
    private float minAmount;
    private final int textSize;
    /**
     * Keys are view ids, which equal the amount indices.
     */
    private final SparseArray amountViews = new SparseArray();
    /**
     * -1 means nothing is selected.
     */
    int selectedIndex = -1;
    private int amountCount = -1;
    private int perRow = -1;
    private Handler handler = new AmountLayoutHandler(this);

    public ChooseAmountLayout(Context context) {
        super(context);
        // The dimension comes in pixels and is converted to sp, the unit
        // TextView.setTextSize(float) expects.
        this.textSize = AppUtils.px2sp(context, getResources().getDimensionPixelSize(R.dimen.textSizeLarge));
    }

    public ChooseAmountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textSize = AppUtils.px2sp(context, getResources().getDimensionPixelSize(R.dimen.textSizeLarge));
    }

    /**
     * Selecting records the index but does not restyle the previous cell, and deselecting leaves
     * selectedIndex unchanged; an index with no view is ignored.
     */
    final void setItemSelected(int index, boolean selected) {
        TextView amountView = (TextView) this.amountViews.get(index);
        if (amountView != null) {
            if (selected) {
                amountView.setTextColor(getResources().getColor(R.color.qihoo_pay_plugin_color_white));
                amountView.setBackgroundResource(R.drawable.qihoo_pay_plugin_btn_amount_selected);
                this.selectedIndex = index;
                return;
            }
            amountView.setTextColor(getResources().getColor(R.color.qihoo_pay_plugin_font_hint));
            amountView.setBackgroundResource(R.drawable.qihoo_pay_plugin_btn_amount_normal);
        }
    }

    public final String getSelectedAmount() {
        if (this.selectedIndex == -1) {
            return null;
        }
        return this.amounts[this.selectedIndex];
    }

    public final void setMinAmount(float minAmount) {
        this.minAmount = minAmount;
    }

    /**
     * The array is copied, so later changes to the caller's array do not reach the grid. Clearing
     * laidOut means the grid is rebuilt on the next layout pass, not at once.
     */
    public final void setAmounts(String[] amounts) {
        int count = amounts.length;
        this.amounts = new String[count];
        System.arraycopy(amounts, 0, this.amounts, 0, count);
        this.amountCount = this.amounts.length;
        this.perRow = Math.min(4, this.amountCount);
        this.selectedIndex = -1;
        this.laidOut = false;
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The length check also guards the modulo below, since an empty array gives perRow 0.
        if (!this.laidOut && this.amounts != null && this.amounts.length > 0) {
            removeAllViews();
            LinearLayout rowLayout = null;
            for (int i = 0; i < this.amountCount; i++) {
                if (i % this.perRow == 0) {
                    rowLayout = new LinearLayout(getContext());
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    int remains = this.amountCount - i;
                    // Example with 6 amounts: i=4 leaves remains=2 < perRow=4, so the last row is
                    // width*2/4 wide and its two cells match the cells above.
                    LinearLayout.LayoutParams rowParams = remains < this.perRow ? new LinearLayout.LayoutParams((getWidth() * remains) / this.perRow, LinearLayout.LayoutParams.WRAP_CONTENT) : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Rows after the first get a 12 dp top gap.
                    if (i >= this.perRow) {
                        rowParams.setMargins(0, AppUtils.dip2px(getContext(), 12.0f), 0, 0);
                    }
                    addView(rowLayout, rowParams);
                }
                TextView amountView = new TextView(getContext());
                amountView.setId(i);
                amountView.setTextSize(this.textSize);
                amountView.setGravity(Gravity.CENTER);
                amountView.setText(String.valueOf(this.amounts[i]) + getResources().getString(R.string.tip_yuan));
                this.amountViews.put(amountView.getId(), amountView);
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dip2px(getContext(), 35.0f), 1.0f);
                itemParams.setMargins(AppUtils.dip2px(getContext(), 5.0f), 0, AppUtils.dip2px(getContext(), 5.0f), 0);
                rowLayout.addView(amountView, itemParams);
                // Each amount must parse as a float, or NumberFormatException is thrown; an amount
                // equal to minAmount stays enabled.
                if (Float.parseFloat(this.amounts[i]) < this.minAmount) {
                    amountView.setTextColor(getResources().getColor(R.color.qihoo_pay_plugin_font_tag));
                    amountView.setBackgroundResource(R.drawable.qihoo_pay_plugin_btn_amount_dissable);
                } else {
                    // Only the first enabled cell is passed true, because that call sets
                    // selectedIndex and later calls then see it is no longer -1.
                    setItemSelected(amountView.getId(), this.selectedIndex == -1);
                    amountView.setOnClickListener(new AmountClickListener(this));
                }
            }
            this.laidOut = true;
            // Sends message 0 to the handler 100 ms after building; laidOut stays true, so later
            // passes only run the superclass layout.
            this.handler.sendEmptyMessageDelayed(0, 100L);
        }
        super.onLayout(changed, l, t, r, b);
    }
}
