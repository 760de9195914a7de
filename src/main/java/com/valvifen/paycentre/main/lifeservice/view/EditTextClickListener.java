/*
 * Shows a simple dialog with the picture tip text when the tip on an edit row is tapped;
 * EditTextItemView attaches it only when the item has an example image.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.view.View;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.zentero.framework.ui.ClickCallback;

final class EditTextClickListener extends ClickCallback {
    final EditTextItemView owner;

    EditTextClickListener(EditTextItemView itemView) {
        owner = itemView;
    }

    @Override
    public final void onViewClick(View view) {
        CenRootActivity activity = (CenRootActivity) owner.getContext();
        activity.showSimpleDialog(activity.getString(R.string.cen_business_picture_tip), true, null);
    }
}
