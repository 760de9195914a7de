/*
 * Response handler for the product detail page. The reply is passed to showProductDetail; a JSON
 * error there is logged and handled as status 8. A failure shows an error in the given state
 * layout instead.
 */
package com.valvifen.paycentre.main.financing;

import com.valvifen.paycentre.CenBaseResponseHandler;
import com.valvifen.paycentre.main.customview.CenStateViewLayout;
import com.zentero.framework.QLog;

import org.json.JSONException;
import org.json.JSONObject;

final class ProductDetailInfoCallback extends CenBaseResponseHandler {
	
	final CenFinancingProductDetailActivity activity;
	final CenStateViewLayout stateLayout;
	
	ProductDetailInfoCallback(CenFinancingProductDetailActivity activity, CenStateViewLayout stateLayout) {
		this.activity = activity;
		this.stateLayout = stateLayout;
	}
	
	@Override
	public final void onFailure(int statusCode, String content) {
		super.onFailure(statusCode, content);
		
		// The retry listener reaches the activity through this callback and reloads the detail
		// with loadData.
		stateLayout.showError(new ProductDetailRetryClickListener(this), content);
	}

	@Override
	public final void onResult(boolean result, JSONObject jsonObject) {
		super.onResult(result, jsonObject);
		
		try {
			CenFinancingProductDetailActivity.showProductDetail(activity, jsonObject);
		} catch (JSONException e) {
			QLog.error("CenFinancingProductDetailActivity", "", e);
			handleStatus(8);
		}
	}
	
}
