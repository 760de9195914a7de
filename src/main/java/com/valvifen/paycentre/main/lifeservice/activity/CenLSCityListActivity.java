package com.valvifen.paycentre.main.lifeservice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.lifeservice.views.CitySearchFragment;

/**
 * Hosts the city search screen for CenLSIndexActivity.
 */
public class CenLSCityListActivity extends CenRootActivity {

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, CenLSCityListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_citylist_activity);

        CenTitleBarLayout tb = (CenTitleBarLayout)findViewById(R.id.titlebar);
        tb.setTitle(getString(R.string.crp_choose_area));

        b.a().b(R.id.container, new CitySearchFragment()).a();

    }

    /**
     * Every exit through finish reports 1026. CenLSIndexActivity closes itself when request 257
     * comes back with 1026.
     */
    @Override
    public void finish() {
        setResult(1026);
        super.finish();
    }
}
