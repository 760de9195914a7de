/*
 * ClickCallback that opens a new SecurityLoginPanel over the given CenRootActivity when
 * ClickCallback reports a click through onViewClick.
 */
package com.valvifen.paycentre;

import android.view.View;

import com.valvifen.paycentre.main.security.SecurityLoginPanel;
import com.zentero.framework.ui.ClickCallback;

final class SecurityClickListener extends ClickCallback {

	final CenRootActivity activity;
	SecurityClickListener(CenRootActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onViewClick(View v) {
    	new SecurityLoginPanel(activity).show();
    }

}
