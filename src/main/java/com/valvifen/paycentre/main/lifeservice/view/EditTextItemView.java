/*
 * Input row with a title, an edit field showing the model's hint, and an optional picture tip.
 * Validation checks the text against the model's rule. getItemValue returns a name and text pair
 * only when that check passes, so reading the value can also focus the field and show the format
 * toast.
 */
package com.valvifen.paycentre.main.lifeservice.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvifen.paycentre.R;
import com.valvifen.paycentre.main.customview.CenBaseItemView;
import com.valvifen.paycentre.main.customview.CenCustomEditText;
import com.valvifen.paycentre.main.customview.ToastHelper;
import com.valvifen.paycentre.main.lifeservice.model.CenLSEditInputItem;
import com.zentero.framework.util.AppUtils;
import com.zentero.framework.util.KeyValuePair;

public class EditTextItemView extends CenBaseItemView implements BusinessItemContract {

    /**
     * Package-private so RangeInputItemView can set the number input type.
     */
    CenCustomEditText editText;
    private TextView pictureTipView;
    private CenLSEditInputItem itemModel;

    public EditTextItemView(Context context, CenLSEditInputItem item) {
        super(context);
        itemModel = item;
        inflate(getContext(), R.layout.lifeservice_item_business_input_cen, this);
        editText = (CenCustomEditText) findViewById(R.id.cen_edittext);
        pictureTipView = (TextView) findViewById(R.id.cen_title3);
        // Without an example image, the tip and its line are hidden; otherwise tapping the tip
        // opens a dialog through EditTextClickListener.
        if (!itemModel.hasExampleImg()) {
            pictureTipView.setVisibility(View.GONE);
            findViewById(R.id.cen_line3).setVisibility(View.GONE);
        } else {
            pictureTipView.setOnClickListener(new EditTextClickListener(this));
        }
        setTitle(itemModel.title);
        editText.setHint(itemModel.hint);
    }

    @Override
    public final boolean isTextOnly() {
        return false;
    }

    @Override
    public KeyValuePair getItemValue() {
        // Returns null for invalid input; each call reruns the check, including its toast.
        return (isInputValid()) ? new KeyValuePair(itemModel.name, editText.getText().toString()) : null;
    }

    /**
     * With no rule, any text, including empty text, is accepted. With a rule, text that does not
     * match marks the field focused and shows the format toast.
     */
    @Override
    public boolean isInputValid() {
        if (!TextUtils.isEmpty(itemModel.rule)
                && !AppUtils.matches(itemModel.rule, editText.getText().toString())) {
            editText.setFocusedState();
            ToastHelper.makeToast(getContext(), R.string.cen_input_format_error, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public final int getItemHeight() {
        return AppUtils.dip2px(getContext(), 50);
    }

    public final CenCustomEditText getEditText() {
        return editText;
    }
}
