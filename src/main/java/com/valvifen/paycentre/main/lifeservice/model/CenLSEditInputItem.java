/*
 * Text-entry input item: on top of the base name it reads title, hint, example image and rule,
 * each empty when absent, and is rendered by EditTextItemView. The amount item extends it to reuse
 * this parsing.
 */
package com.valvifen.paycentre.main.lifeservice.model;

import android.content.Context;
import android.text.TextUtils;

import com.valvifen.paycentre.main.lifeservice.view.BusinessItemContract;
import com.valvifen.paycentre.main.lifeservice.view.EditTextItemView;

import org.json.JSONObject;

public class CenLSEditInputItem extends CenLSBaseInputItem {
	
	public String title;
	public String hint;
	public String exampleImg;
	public String rule;
	
	CenLSEditInputItem(JSONObject jo) {
		super(jo);
		title = jo.optString("title");
		hint = jo.optString("hint");
		exampleImg = jo.optString("example_img");
		rule = jo.optString("rule");
	}

	@Override
	public BusinessItemContract createView(Context context) {
		return new EditTextItemView(context, this);
	}
	
	public final boolean hasExampleImg() {
		return !TextUtils.isEmpty(exampleImg);
	}

}
