/*
 * Click listener that closes the action sheet of the CenRootActivity it was given, whenever its
 * view is clicked.
 */
package com.valvifen.paycentre;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {

	final CenRootActivity activity;

       ActivityClickListener(CenRootActivity activity) {
           this.activity = activity;
       }

       @Override
       public final void onClick(View v) {
           activity.dismissActionSheet();
       }

}
