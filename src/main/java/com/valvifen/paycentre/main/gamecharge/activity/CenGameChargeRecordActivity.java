/*
 * Shows the charge history screen by placing a RecordFragment under a titled bar.
 */
package com.valvifen.paycentre.main.gamecharge.activity;

import android.os.Bundle;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.gamecharge.record.RecordFragment;

public class CenGameChargeRecordActivity extends CenRootActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cen_fragment_layout);
        CenTitleBarLayout titleBarLayout = (CenTitleBarLayout) findViewById(R.id.topbar);
        titleBarLayout.setTitle(getString(R.string.cen_pay_record));

        // On recreation the fragment manager restores the existing fragment, so a fragment is
        // added only on a first create to avoid stacking a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new RecordFragment()).commit();
        }
    }
}
