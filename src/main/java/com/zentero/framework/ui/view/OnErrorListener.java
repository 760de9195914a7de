package com.zentero.framework.ui.view;

import android.view.View;

/**
 * Hears taps on the error view of a RefreshViewLayout, to load again.
 */
public interface OnErrorListener extends View.OnClickListener {
}
