/*
 * Lists the financing products passed in the launch intent under "financing_products", one
 * inflated card per product showing its name, rate and description. Each card's click listener
 * gets this activity and that product. With no list or an empty one, onCreate stops after setting
 * the title, so only the titled layout shows.
 */
package com.valvifen.paycentre.main.financing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenTitleBarLayout;
import com.valvifen.paycentre.main.financing.model.CenFinancingProduct;
import com.zentero.framework.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CenFinancingProductsActivity extends CenRootActivity {

	/**
	 * Holds a copy of the intent list for the activity's life; it is filled once in onCreate.
	 */
	private final List<CenFinancingProduct> products = new ArrayList<CenFinancingProduct>();
    private LinearLayout listLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_financing_products_cen);
		
		CenTitleBarLayout titleBar = (CenTitleBarLayout) findViewById(R.id.cen_title_bar);
		titleBar.setTitle(getString(R.string.cen_financing_products_title));
		ArrayList<CenFinancingProduct> list = getIntent().getParcelableArrayListExtra("financing_products");
		if (list == null || list.isEmpty()) {
			return;
		}
		products.addAll(list);
        listLayout = (LinearLayout) findViewById(R.id.container);
        for (CenFinancingProduct product : products) {
            // Each card is 96 dp tall with a 10 dp top margin, both converted through dip2px, and
            // is added to the container in list order.
            View v = LayoutInflater.from(this).inflate(R.layout.cen_financing_product_item, null);            
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dip2px(this, 96.0f));
            lp.topMargin = AppUtils.dip2px(this, 10.0f);
            v.setLayoutParams(lp);
            ((TextView) v.findViewById(R.id.cen_financing_name)).setText(product.productName);
            ((TextView) v.findViewById(R.id.cen_financing_rate)).setText(product.rate);
            ((TextView) v.findViewById(R.id.cen_financing_desc)).setText(product.description);
            v.setOnClickListener(new ProductItemClickListener(this, product));
            listLayout.addView(v);
        }
		
    }
	
}
