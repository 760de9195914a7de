/*
 * Click handler for one bill row that expands or collapses its detail section, flipping the bill's
 * selected flag, the arrow icon and the detail visibility together. BillListAdapter keeps the same
 * three in step when it rebinds a row, so a recycled row shows the state stored on its bill.
 */
package com.valvifen.qihoopay.plugin.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.json.model.BillItemInfo;
import com.zentero.framework.ui.ClickCallback;

final class BillDetailToggleListener extends ClickCallback
{
    /**
     * Created anew on each bind, so it always refers to the bill and views of the row as currently
     * bound.
     */
    BillDetailToggleListener(BillListAdapter adapter, LinearLayout detailLayout, BillItemInfo billInfo, TextView tipIcon)
    {
        this.adapter = adapter;
        this.detailLayout = detailLayout;
        this.billInfo = billInfo;
        this.tipIcon = tipIcon;
    }

    @Override
    public final void onViewClick(View v)
    {
        // The view's visibility decides the direction. It matches selected because both are always
        // changed together here.
        if (this.detailLayout.getVisibility() == View.GONE)
        {
            this.billInfo.selected = true;
            this.tipIcon.setBackgroundResource(R.drawable.qihoo_pay_plugin_img_bill_tipup);
            this.detailLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            this.billInfo.selected = false;
            this.tipIcon.setBackgroundResource(R.drawable.qihoo_pay_plugin_img_bill_tipdown);
            this.detailLayout.setVisibility(View.GONE);
        }
    }

    final LinearLayout detailLayout;
    final BillListAdapter adapter;
    final BillItemInfo billInfo;
    final TextView tipIcon;
}
