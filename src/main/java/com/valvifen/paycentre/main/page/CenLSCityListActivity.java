/*
 * Shows the city-selection screen: onCreate loads the layout, sets the title text and passes a new
 * citylist object with the cen_rootattr id to a chained call, while a back press closes it with
 * result code 1.
 */
package com.valvifen.paycentre.main.page;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;

/**
 * 城市选择
 */
public class CenLSCityListActivity extends CenRootActivity {

	@Override
	public final boolean a(int keyCode, KeyEvent event) {
		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only the first, non-repeated back press is handled here; it returns result code 1 to
			// the launching activity, finishes, and returns true so the superclass does not handle
			// it too.
			this.setResult(1);
			finish();
			return true;
		} else {
			return super.a(keyCode, event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cen_layout_purchase_ch_city);
		CenTitleBarLayout title = (CenTitleBarLayout) findViewById(R.id.cen_title_bar_ll);
		title.a(getString(R.string.cen_ls_city_chooce));
		title.a(new br(this));
		b_3.a().b(R.id.cen_rootattr, new com.valvifen.paycentre.main.lifeservice.citylist.c()).a();
	}
}
