/*
 * Click listener that hands each click to onViewClick, a no-op until overridden.
 */
package com.zentero.framework.ui;

import android.view.View;

public abstract class ClickCallback implements View.OnClickListener {

    public ClickCallback() {
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }
}
