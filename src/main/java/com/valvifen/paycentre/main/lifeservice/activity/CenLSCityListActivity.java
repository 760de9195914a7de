/*
 * Hosts CitySearchFragment under a titled bar so the user can pick a city, and presets the
 * activity result so that backing out without a pick is reported to the caller.
 */
package com.valvifen.paycentre.main.lifeservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.lifeservice.views.CitySearchFragment;

public class CenLSCityListActivity extends CenRootActivity {

    /**
     * CenLSIndexActivity starts this for result with request 257.
     */
    public static Intent createIntent(Activity activity) {
        return new Intent(activity, CenLSCityListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ls_citylist);

        CenTitleBarLayout tb = (CenTitleBarLayout)findViewById(R.id.titlebar);
        tb.setTitle(getString(R.string.crp_choose_area));

        // replace rather than add, so the container holds only this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new CitySearchFragment()).commit();

        // Leaving without a pick reports 1026; a picked city replaces it with 1025 before
        // finishing. CenLSIndexActivity closes itself when request 257 comes back with 1026.
        setResult(1026);
    }
}
