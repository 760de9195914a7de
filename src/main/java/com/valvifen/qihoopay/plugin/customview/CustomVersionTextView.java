/*
 * Shows the version text, formatted from a string resource with AppConstants.VERSION, from every
 * constructor. A click listener is attached only when the running package name differs from the
 * one it is compared with; otherwise the view has no click handling here.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valvifen.qihoopay.plugin.R;
import com.valvifen.qihoopay.plugin.config.AppConstants;

public class CustomVersionTextView extends TextView {
    public CustomVersionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVersionText();
    }

    public CustomVersionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVersionText();
    }

    public CustomVersionTextView(Context context) {
        super(context);
        initVersionText();
    }

    private void initVersionText() {
        setText(getResources().getString(R.string.version, AppConstants.VERSION));
        if (!getContext().getPackageName().equals("com.valvifen.paycentre")) {
            setOnClickListener(new AliServiceClickListener(this));
        }
    }
}
