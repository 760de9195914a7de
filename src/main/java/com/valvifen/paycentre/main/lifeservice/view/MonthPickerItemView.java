/*
 * Row for choosing a year and month from the last three calendar years, up to the current month.
 * The constructor builds year options in yearItems and per-year month options in monthItems, both
 * indexed from the oldest year. selectYearMonth stores the chosen pair of indices as an int array
 * tag on the value text view. PickerOpenListener reads that tag to place the wheels,
 * PickerConfirmListener writes it back, and getItemValue turns it into the submitted string.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.lifeservice.model.CenLSBaseInputItem;
import com.valvifen.paycentre.thirdparty.numberpicker.NumberPicker;
import com.zentero.framework.util.KeyValuePair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class MonthPickerItemView extends CenLSBusinessTextItemView
        implements BusinessItemContract {
    TextView valueView;
    List yearItems;
    SparseArray monthItems;
    View pickerContainer;

    NumberPicker monthPicker;
    com.valvifen.paycentre.thirdparty.numberpicker.ValueChangeListener pickerValueListener;
    private CenLSBaseInputItem model;
    CenRootActivity activity;
    NumberPicker yearPicker;
    PickerCallback changeListener;

    public MonthPickerItemView(Context context, CenLSBaseInputItem model) {
        super(context);

        // Created before the open listener, so the shared listener exists when the wheels are
        // first built.
        pickerValueListener = new PickerChangeListener(this);
        activity = (CenRootActivity) context;
        this.model = model;
        valueView = (TextView) findViewById(R.id.cen_business_item_text);
        setArrowVisible(true);
        setOnClickListener(new PickerOpenListener(this));
        yearItems = new ArrayList(3);
        monthItems = new SparseArray();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // In March 2024 this yields years 2022, 2023 and 2024 at indices 0 to 2, with 12, 12 and 3
        // months; Calendar.MONTH is zero-based, hence month + 1.
        for (int i = 2; i >= 0; i--) {
            PickerOption pickerOption = new PickerOption();
            pickerOption.label = (year - i) + " 年";
            pickerOption.value = "" + (year - i);
            yearItems.add(pickerOption);
            ArrayList monthOptions;
            int j = (i != 0) ? 12 : month + 1;
            monthOptions = new ArrayList(j);
            for (int k = 1; k <= j; k++) {
                PickerOption monthOption = new PickerOption();
                monthOption.label = k + " 月";
                // Two-digit month values keep the submitted string fixed-width, e.g. 2024 and 03
                // give 202403.
                monthOption.value = (k < 10) ? "0" + k : "" + k;
                monthOptions.add(monthOption);
            }
            monthItems.put(2 - i, monthOptions);
        }
        // Starts on the newest month, e.g. indices (2, 2) and the label 2024 年3 月.
        selectYearMonth(yearItems.size() - 1,
                ((List) monthItems.get(yearItems.size() - 1)).size() - 1);
        setTitle(R.string.business_month_title);
    }

    final void selectYearMonth(int yearIndex, int monthIndex) {
        PickerOption selectedYear = (PickerOption) yearItems.get(yearIndex);
        PickerOption selectedMonth = (PickerOption) ((List) monthItems
                .get(yearIndex)).get(monthIndex);
        valueView.setText(selectedYear.label + selectedMonth.label);
        valueView.setTag(new int[]{yearIndex, monthIndex});
    }

    @Override
    public final boolean isTextOnly() {
        return false;
    }

    @Override
    public final KeyValuePair getItemValue() {
        // the tag holds the selected year and month indices
        int[] yearMonth = (int[]) valueView.getTag();
        String value = ((PickerOption) yearItems.get(yearMonth[0])).value
                + ((PickerOption) ((List) monthItems.get(yearMonth[0]))
                .get(yearMonth[1])).value;
        return new KeyValuePair(model.name, value);
    }

    @Override
    public final boolean isInputValid() {
        return true;
    }

}
