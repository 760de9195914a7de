/*
 * Lists the redeem ways passed in its launch intent and marks the one whose id matches the passed
 * redeem id. onCreate copies the parcelable list into a field and adds one
 * CenFinancingRedeemWayView per way to the container. Each view gets a title, the way's rule text,
 * position-dependent layout flags, its selected state, and the way object as its tag. All views
 * share one RedeemWayItemClickListener.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenFinancingRedeemWayView;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.financing.model.CenRedeemWay;
import com.zentero.framework.ui.ClickCallback;

import java.util.ArrayList;

/**
 * 选择赎回方式
 */
public class CenFinancingRedeemWayActivity extends CenRootActivity {

    private String redeemId;
    /**
     * A copy of the intent's list; it stays empty when the extra is absent, which leaves the
     * container empty.
     */
    private ArrayList redeemWays = new ArrayList();
    private ClickCallback clickListener = new RedeemWayItemClickListener(this);

    /**
     * The list is sent as a parcelable list extra, so its elements must be Parcelable.
     */
    public static Intent newIntent(Context packageContext, String redeemId, ArrayList redeemWays) {
        Intent intent = new Intent(packageContext, CenFinancingRedeemWayActivity.class);
        intent.putExtra("redeem_id", redeemId);
        intent.putParcelableArrayListExtra("redeem_ways", redeemWays);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cen_finance_redeem_way);

        ((CenTitleBarLayout) findViewById(R.id.title_Bar)).setTitle("赎回方式");
        redeemId = getIntent().getStringExtra("redeem_id");
        ArrayList redeemWays = getIntent().getParcelableArrayListExtra("redeem_ways");
        if (redeemWays != null)
            this.redeemWays.addAll(redeemWays);

        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int count = this.redeemWays.size();

        for (int i = 0; i < count; i++) {
            CenFinancingRedeemWayView redeemWayView = new CenFinancingRedeemWayView(this);
            container.addView(redeemWayView, params);
            redeemWayView.setOnClickListener(clickListener);

            CenRedeemWay rw = (CenRedeemWay) this.redeemWays.get(i);
            // Way id "2" gets the fast-redeem title (no earnings that day); every other id gets
            // the normal-redeem title.
            String title = "2".equals(rw.id) ? "快速赎回（当天无收益）" : "普通赎回（当天有收益）";
            redeemWayView.setTitle(title);
            redeemWayView.setTitle4(rw.redeemRule);

            //按位置设置样式
            if (i == 0) {
                // A single view gets flags 34. With several views, the first gets 2, the last gets
                // 33, and the ones in between get 1.
                if (i == (count - 1)) {
                    redeemWayView.applyLayoutFlags(34);
                } else {
                    redeemWayView.applyLayoutFlags(2);
                }
            } else {
                if (i == (count - 1)) {
                    redeemWayView.applyLayoutFlags(33);
                } else {
                    redeemWayView.applyLayoutFlags(1);
                }
            }

            // Matching is by id text, so a null redeemId selects only a way whose id is also null.
            redeemWayView.setSelected(TextUtils.equals(redeemId, rw.id));
            // The shared click listener can read the chosen way back from this tag.
            redeemWayView.setTag(rw);
        }
    }
}
