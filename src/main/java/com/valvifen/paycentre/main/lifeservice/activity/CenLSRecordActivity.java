/*
 * Shows the list of life service payment records by hosting RecordListFragment under the business
 * title bar.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.os.Bundle;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.lifeservice.views.RecordListFragment;

public class CenLSRecordActivity extends CenRootActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_generic);
        CenTitleBarLayout tb = (CenTitleBarLayout)findViewById(R.id.titlebar);
        tb.setTitle(getString(R.string.menu_business));
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the earlier one, so adding again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new RecordListFragment()).commit();
        }
    }
}
