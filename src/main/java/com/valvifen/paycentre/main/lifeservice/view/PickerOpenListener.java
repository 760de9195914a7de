/*
 * Opens the year and month picker as an action sheet on the activity. On the first click it
 * inflates the calendar sheet, builds label arrays from the item's options, configures both wheels
 * and wires their step, cancel and confirm buttons; later clicks reuse that sheet. Each opening
 * then restores both wheels from the indices stored by selectYearMonth.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.view.View;
import android.view.ViewGroup;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.thirdparty.numberpicker.NumberPicker;
import com.zentero.framework.ui.ClickCallback;
import com.zentero.framework.ui.EmptyClickListener;

import java.util.ArrayList;
import java.util.List;

final class PickerOpenListener extends ClickCallback {
    final MonthPickerItemView owner;

    PickerOpenListener(MonthPickerItemView itemView) {
        owner = itemView;
    }

    @Override
    public final void onViewClick(View view) {
        // The sheet is built once and kept on the item; a kept sheet is detached from its current
        // parent before being shown again, as an Android view can have only one parent.
        if (owner.pickerContainer == null) {
            owner.pickerContainer = owner.activity.getLayoutInflater()
                    .inflate(R.layout.lifeservice_actionsheet_calendar, null);
            String years[] = new String[owner.yearItems.size()];
            // One month label array per year, in year order, so PickerChangeListener can pick a
            // year's labels by wheel index.
            ArrayList monthsByYear = new ArrayList();
            for (int i = 0; i < years.length; i++) {
                years[i] = ((PickerOption) owner.yearItems.get(i)).label;
                String months[] = new String[((List) owner.monthItems.get(i))
                        .size()];
                for (int j = 0; j < months.length; j++) {
                    months[j] = ((PickerOption) ((List) owner.monthItems.get(i))
                            .get(j)).label;
                }
                monthsByYear.add(months);
            }
            owner.yearPicker = (NumberPicker) owner.pickerContainer
                    .findViewById(R.id.year_nm);
            owner.yearPicker.setMaxValue(years.length - 1);
            owner.yearPicker.setDisplayedValues(years);
            owner.yearPicker.setFocusable(true);
            owner.yearPicker.setFocusableInTouchMode(true);
            owner.yearPicker.setTag(years);
            owner.monthPicker = (NumberPicker) owner.pickerContainer
                    .findViewById(R.id.month_nm);
            owner.monthPicker.setFocusable(true);
            owner.monthPicker.setFocusableInTouchMode(true);
            // The month arrays ride on the month wheel's tag, where this class and
            // PickerChangeListener read them back.
            owner.monthPicker.setTag(monthsByYear);
            // Both wheels share one value listener, which tells them apart by comparing against
            // yearPicker.
            owner.yearPicker.setOnValueChangedListener(owner.pickerValueListener);
            owner.monthPicker.setOnValueChangedListener(owner.pickerValueListener);
            owner.pickerContainer.findViewById(R.id.year_prev)
                    .setOnClickListener(new YearPrevListener(owner));
            owner.pickerContainer.findViewById(R.id.year_next)
                    .setOnClickListener(new YearNextListener(owner));
            owner.pickerContainer.findViewById(R.id.month_prev)
                    .setOnClickListener(new MonthPrevListener(owner));
            owner.pickerContainer.findViewById(R.id.month_next)
                    .setOnClickListener(new MonthNextListener(owner));
            owner.pickerContainer.findViewById(R.id.picker_cancel)
                    .setOnClickListener(new PickerCancelListener(owner));
            owner.pickerContainer.findViewById(R.id.picker_confirm)
                    .setOnClickListener(new PickerConfirmListener(owner));
        } else {
            ((ViewGroup) owner.pickerContainer.getParent())
                    .removeView(owner.pickerContainer);
        }
        // Restore order matters: month labels are cleared, the month range is sized for the saved
        // year, then both values are set and that year's labels applied, so saved indices (2, 2)
        // for a current year with 3 months fit a range of 0 to 2.
        int lastData[] = (int[]) owner.valueView.getTag();
        owner.monthPicker.setDisplayedValues(null);
        owner.monthPicker.setMaxValue(((List) owner.monthItems.get(lastData[0])).size() - 1);
        owner.yearPicker.setValue(lastData[0]);
        owner.monthPicker.setValue(lastData[1]);
        owner.monthPicker.setDisplayedValues((String[]) ((List) owner.monthPicker.getTag())
                .get(lastData[0]));
        // Making the container clickable keeps taps on the sheet's empty area from reaching views
        // behind it.
        owner.pickerContainer.setOnClickListener(new EmptyClickListener());
        owner.activity.showActionSheet(
                owner.pickerContainer, new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
