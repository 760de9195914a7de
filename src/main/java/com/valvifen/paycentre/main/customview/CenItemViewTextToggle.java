/*
 * Row with a label and a check image, plus a vNew marker whose visibility is set from the ItemView
 * flag. Unlike the other item rows, a false flag hides the marker with GONE.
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

public class CenItemViewTextToggle extends RelativeLayout {
	private TextView labelView;
	private ImageView iconView;
	private boolean checked;

	public CenItemViewTextToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.cen_view_item_text_toggle, this);
		this.labelView = (TextView) findViewById(R.id.tvLabel);
		this.iconView = (ImageView) findViewById(R.id.ivSwitch);
		
		// checked still holds its default false at this point, so the check_no image is set.
		if (checked) {
			iconView.setImageResource(R.drawable.check_yes);
		} else {
			iconView.setImageResource(R.drawable.check_no);
		}
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
		labelView.setText(styledAttributes.getString(0));

		boolean dotxt = styledAttributes.getBoolean(1, false);
		View itemView = findViewById(R.id.vNew);
		// Set either way, so the layout's own visibility for vNew is always overridden.
		itemView.setVisibility(dotxt ? View.VISIBLE : View.GONE);
		styledAttributes.recycle();
		
	}

	public CenItemViewTextToggle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
