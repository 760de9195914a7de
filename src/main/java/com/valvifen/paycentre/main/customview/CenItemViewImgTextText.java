/*
 * Row with an icon, a label and a value text, all taken from the ItemView attributes. When the
 * value starts with the placeholder string, hintShown is set and the value loses its side
 * drawables. The boolean attribute shows the vNew marker.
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

public class CenItemViewImgTextText extends RelativeLayout {
	private ImageView iconView;
	private TextView labelView;
	private TextView valueView;

	/**
	 * Both strings are read from string resources in the constructor.
	 */
	private String placeholderText;
	private String alternateText;
	private boolean hintShown = false;

	public CenItemViewImgTextText(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.cen_view_item_img_text_value, this);
		this.iconView = (ImageView) findViewById(R.id.ivIcon);
		this.labelView = (TextView) findViewById(R.id.tvLabel);
		this.valueView = (TextView) findViewById(R.id.tvValue);

		placeholderText = getContext().getString(R.string.cen_item_view_placeholder);
		alternateText = getContext().getString(R.string.cen_item_view_alternate);

		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
		this.iconView.setImageDrawable(styledAttributes.getDrawable(2));
		this.labelView.setText(styledAttributes.getString(0));

		// Index 3 holds the value text; it is null when the attribute is absent.
		String defaultMessage = styledAttributes.getString(3);
		this.valueView.setText(defaultMessage);

		// The null check keeps an absent value away from startsWith; a value that begins with the
		// placeholder is treated as a hint and loses its compound drawables.
		if (defaultMessage != null && defaultMessage.startsWith(placeholderText)) {
			this.hintShown = true;
			this.valueView.setCompoundDrawables(null, null, null, null);
		}

		boolean dotxt = styledAttributes.getBoolean(1, false);
		if (dotxt) {
			View itemView = findViewById(R.id.vNew);
			// A false flag leaves the layout's visibility.
			itemView.setVisibility(View.VISIBLE);
		}
		// Recycled only after all attributes have been read.
		styledAttributes.recycle();
	}

	public CenItemViewImgTextText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
