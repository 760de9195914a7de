/*
 * Text-only row whose label comes from ItemView index 0, while index 1 decides whether the vNew
 * marker is made visible.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.paycentre.R;

public class CenItemViewText extends RelativeLayout {
	private TextView labelView;

	public CenItemViewText(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.cen_view_item_text, this);
		this.labelView = (TextView) findViewById(R.id.tvLabel);
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
		this.labelView.setText(styledAttributes.getString(0));
		// The flag defaults to false when the attribute is not given.
		boolean dotxt = styledAttributes.getBoolean(1, false);
		if (dotxt) {
			View itemView = findViewById(R.id.vNew);
			// A false flag leaves the layout's visibility as is.
			itemView.setVisibility(View.VISIBLE);
		}
		// Recycled after the last read.
		styledAttributes.recycle();
	}

	public CenItemViewText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
