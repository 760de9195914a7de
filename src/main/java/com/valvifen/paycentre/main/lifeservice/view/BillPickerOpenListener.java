/*
 * Opens the bill picker as an action sheet on the activity. The sheet is inflated and wired only
 * on the first click and then kept on the item view, so later clicks reuse the same wheel and
 * buttons. Each opening places the wheel on the index last stored by selectEntry.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.view.View;
import android.view.ViewGroup;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.thirdparty.numberpicker.NumberPicker;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.ui.EmptyClickListener;

final class BillPickerOpenListener extends ClickCallback {
    final BillPickerItemView owner;

    BillPickerOpenListener(BillPickerItemView itemView) {
        owner = itemView;
    }

    @Override
    public final void onViewClick(View view) {
        // With no entries there is nothing to pick, and the value view holds no position.
        if (owner.entries.isEmpty()) {
            return;
        }
        // Wheel index i shows entry i's label, so with three entries the range is 0 to 2 and each
        // index maps straight back to the entry list. On later opens the kept container is
        // detached from its current parent first, since an Android view can have only one parent.
        if (owner.pickerContainer == null) {
            owner.pickerContainer = owner.activity.getLayoutInflater()
                    .inflate(R.layout.lifeservice_actionsheet_list, null);
            String years[] = new String[owner.entries.size()];
            for (int i = 0; i < years.length; i++) {
                years[i] = ((BillEntry) owner.entries.get(i)).label;
            }
            owner.numberPicker = (NumberPicker) owner.pickerContainer
                    .findViewById(R.id.bill_nm);
            owner.numberPicker.setMaxValue(years.length - 1);
            owner.numberPicker.setDisplayedValues(years);
            owner.numberPicker.setFocusable(true);
            owner.numberPicker.setFocusableInTouchMode(true);
            owner.pickerContainer.findViewById(R.id.bill_prev)
                    .setOnClickListener(new BillPickerPrevListener(owner));
            owner.pickerContainer.findViewById(R.id.bill_next)
                    .setOnClickListener(new BillPickerNextListener(owner));
            owner.pickerContainer.findViewById(R.id.picker_cancel)
                    .setOnClickListener(new BillPickerCancelListener(owner));
            owner.pickerContainer.findViewById(R.id.picker_confirm)
                    .setOnClickListener(new BillPickerConfirmListener(owner));
        } else {
            ((ViewGroup) owner.pickerContainer.getParent())
                    .removeView(owner.pickerContainer);
        }
        // The index comes from the value text view's tag, set by selectEntry at construction and
        // on each confirm.
        int lastData = ((Integer) owner.valueView.getTag()).intValue();
        owner.numberPicker.setValue(lastData);
        // Making the container clickable keeps taps on the sheet's empty area from reaching views
        // behind it.
        owner.pickerContainer.setOnClickListener(new EmptyClickListener());
        owner.activity.showActionSheet(
                owner.pickerContainer, new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
