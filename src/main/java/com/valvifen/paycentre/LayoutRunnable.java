/*
 * Runnable that defers CenRootActivity.showActionSheet. It captures the sheet view and its
 * RelativeLayout parameters so the sheet can be shown later by whatever runs it.
 */
package com.valvifen.paycentre;

import android.view.View;
import android.widget.RelativeLayout;

final class LayoutRunnable implements Runnable {

	final CenRootActivity activity;
	final View view;
	final RelativeLayout.LayoutParams params;

       LayoutRunnable(CenRootActivity activity, View view, RelativeLayout.LayoutParams params) {
           this.activity = activity;
		this.view = view;
		this.params = params;
       }

       @Override
       public final void run() {
		activity.showActionSheet(view, params);
	}
	
}
