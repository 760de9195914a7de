/*
 * Shows a chosen bill month and amount in a single row and opens a wheel picker to change it. The
 * constructor turns each key and value pair of the model's extra info into a BillEntry.
 * selectEntry keeps the choice in two tags: the entry value on this view, which getItemValue
 * returns, and the entry index on the value text view, which BillPickerOpenListener reads to place
 * the wheel. That listener builds the picker sheet and wheel lazily and shares them through
 * package-private fields with the other bill listener classes.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.lifeservice.model.CenLSListInputItem;
import com.valvifen.paycentre.thirdparty.numberpicker.NumberPicker;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

public final class BillPickerItemView extends CenLSBusinessTextItemView implements BusinessItemContract {
    TextView valueView;
    List entries;
    View pickerContainer;
    NumberPicker numberPicker;
    private CenLSListInputItem itemModel;
    CenRootActivity activity;

    public BillPickerItemView(Context context, CenLSListInputItem item) {
        super(context);
        itemModel = item;
        activity = (CenRootActivity) context;
        valueView = (TextView) findViewById(R.id.cen_business_item_text);
        setArrowVisible(true);
        setOnClickListener(new BillPickerOpenListener(this));
        entries = new ArrayList();
        for (KeyValuePair pair : (List<KeyValuePair>) item.extraInfo) {
            try {
                BillEntry entry = new BillEntry(this);
                // For key 202403 and value 88.50, the label is 2024年03月 - 88.50元 and the value is
                // 202403-88.50; a key under four characters throws here, and the exception is
                // logged and that pair skipped.
                entry.label = pair.key.substring(0, 4) + "年" +
                        pair.key.substring(4) + "月" + " - " + pair.value + "元";
                entry.value = pair.key + "-" + pair.value;
                entries.add(entry);
            } catch (Exception e) {
                QLog.error(getClass().getSimpleName(), e);
            }
        }
        // Starts on the last entry; with no entries, nothing is selected.
        if (!entries.isEmpty()) {
            selectEntry(entries.size() - 1);
        }
        setTitle(R.string.business_month_title);
    }

    final void selectEntry(int position) {
        BillEntry selectedYear = (BillEntry) entries.get(position);
        setTag(selectedYear.value);
        valueView.setText(selectedYear.label);
        valueView.setTag(Integer.valueOf(position));
    }

    @Override
    public final boolean isTextOnly() {
        return false;
    }

    @Override
    public final KeyValuePair getItemValue() {
        return new KeyValuePair(itemModel.name, (String) getTag());
    }

    @Override
    public final boolean isInputValid() {
        return true;
    }

    @Override
    public final int getItemHeight() {
        // Two 50 dp rows plus one cen_line_width.
        return AppUtils.dip2px(getContext(), 50) * 2 +
                getResources().getDimensionPixelSize(R.dimen.cen_line_width);
    }
}
