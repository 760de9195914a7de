package com.zentero.framework.ui;

import android.view.View;

/**
 * Takes the clicks of a view so that they do not fall through to the views under it.
 */
public final class EmptyClickListener extends ClickCallback {

    @Override
    public void onViewClick(View v) {
    }
}
