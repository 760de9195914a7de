/*
 * Row with an icon and a label, both read from the ItemView attributes, plus a vNew marker view
 * that is shown when the boolean attribute is true.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;

public class CenItemViewImgText extends RelativeLayout {
	private ImageView iconView;
	private TextView labelView;

	public CenItemViewImgText(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.cen_view_item_img_text, this);
		this.iconView = (ImageView) findViewById(R.id.ivIcon);
		this.labelView = (TextView) findViewById(R.id.tvLabel);
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
		// Index 2 is the icon, index 0 the label and index 1 the flag for the vNew marker.
		this.iconView.setImageDrawable(styledAttributes.getDrawable(2));
		this.labelView.setText(styledAttributes.getString(0));
		boolean dotxt = styledAttributes.getBoolean(1, false);
		// When the flag is false, vNew keeps the visibility set in the layout.
		if (dotxt) {
			View itemView = findViewById(R.id.vNew);
			itemView.setVisibility(View.VISIBLE);
		}
		// Recycled after the last read.
		styledAttributes.recycle();
	}
}
