/*
 * A TextView that always reports itself as focused, so focus-dependent TextView behaviour runs
 * without real focus.
 */
package com.valvifen.paycentre.main.financing;

import android.content.Context;
import android.widget.TextView;

final class FocusFreeTextView extends TextView {

    public FocusFreeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
