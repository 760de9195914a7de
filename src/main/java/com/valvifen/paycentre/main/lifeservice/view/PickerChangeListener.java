/*
 * Keeps the month wheel in step with the year wheel.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import com.valvifen.paycentre.thirdparty.numberpicker.NumberPicker;

import java.util.List;

final class PickerChangeListener implements
        com.valvifen.paycentre.thirdparty.numberpicker.ValueChangeListener {
    final MonthPickerItemView owner;

    PickerChangeListener(MonthPickerItemView itemView) {
        owner = itemView;
    }

    @Override
    public final void onValueChanged(NumberPicker picker, int pos) {
        // A year change swaps the month wheel to that year's months. Labels are cleared before the
        // range changes and set again after, so old labels never meet the new range, and the month
        // resets to the first. The labels come from the per-year arrays kept in the month wheel's
        // tag.
        if (picker == owner.yearPicker) {
            owner.monthPicker.setDisplayedValues(null);
            owner.monthPicker.setMaxValue(((List) owner.monthItems.get(pos)).size() - 1);
            owner.monthPicker.setValue(0);
            owner.monthPicker.setDisplayedValues((String[]) ((List) owner.monthPicker.getTag())
                    .get(pos));
        }
        if (owner.changeListener != null) {
            int year = owner.yearPicker.getValue();
            int month = owner.monthPicker.getValue();
            String value = ((PickerOption) owner.yearItems.get(year)).value;
            value = ((PickerOption) ((List) owner.monthItems.get(year))
                    .get(month)).value;
        }
    }
}
