/*
 * Six-box PIN entry. Six single EditTexts come from the layout, and their values are mirrored in
 * digitValues. Each box gets its own text watcher, key listener and input filter built with this
 * view, and every box except the first also gets a touch blocker. The package-visible fields
 * digitInputs, digitValues, completed and listener are open to those helpers. checkCompleted joins
 * the first character of each value and reports the result through the ResultListener once all six
 * are non-empty.
 */
package com.valvifen.paycentre.main.customview;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valvifen.paycentre.R;
import com.zentero.framework.QLog;
import com.zentero.framework.util.AppUtils;

public class CenSixDigitsPasswordView extends LinearLayout {

    EditText[] digitInputs;

    String[] digitValues;

    public CenSixDigitsPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CenSixDigitsPasswordView(Context context) {
        super(context);
        initViews();
    }

    boolean completed;

    // Index of the first empty digit, capped at the last input.
    int getFirstEmptyIndex() {
        int index = 0;
        for (String value : digitValues) {
            if (TextUtils.isEmpty(value)) {
                break;
            }
            index++;
        }
        // For values {"1","2",null,...} this returns 2. When all six are filled the count of 6 is
        // capped to 5, the last box.
        return index >= digitInputs.length ? digitInputs.length - 1 : index;
    }

    private void initViews() {
        digitInputs = new EditText[6];
        // Both arrays are sized to six and share indexes, so digitValues[i] belongs to
        // digitInputs[i].
        digitValues = new String[6];
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.cen_keyboard_six_digits, this);
        EditText input1 = (EditText) findViewById(R.id.cen_digit_1);
        digitInputs[0] = input1;
        EditText input2 = (EditText) findViewById(R.id.cen_digit_2);
        digitInputs[1] = input2;
        EditText input3 = (EditText) findViewById(R.id.cen_digit_3);
        digitInputs[2] = input3;
        EditText input4 = (EditText) findViewById(R.id.cen_digit_4);
        digitInputs[3] = input4;
        EditText input5 = (EditText) findViewById(R.id.cen_digit_5);
        digitInputs[4] = input5;
        EditText input6 = (EditText) findViewById(R.id.cen_digit_6);
        digitInputs[5] = input6;
        for (int i = 0; i < digitInputs.length; ++i) {
            EditText input = digitInputs[i];
            input.addTextChangedListener(new SixDigitsTextWatcher(this));
            input.setOnKeyListener(new SixDigitsKeyListener(this));
            // Only the first box keeps normal touch handling; the other five get a
            // SixDigitsTouchBlocker.
            if (input != input1) {
                input.setOnTouchListener(new SixDigitsTouchBlocker(this)); 
            }
            // A separate filter instance is built for each box.
            InputFilter[] filters = { new SixDigitsInputFilter(this) }; 
            input.setFilters(filters);
        }
    }

    // Notifies the listener once all six digits are filled in.
    void checkCompleted() {
        StringBuilder builder = new StringBuilder();
        // Any empty or null value stops the check and clears completed, so the result is only
        // reported for a full set of six.
        for (String value : digitValues) {
            if (TextUtils.isEmpty(value)) {
                completed = false;
                return;
            }
            // Only the first character of each value is used; any extra characters in a value do
            // not reach the result.
            builder.append(value.charAt(0));
        }
        QLog.error("checkCompleted", "input is complete");
        completed = true;
        // The listener is optional; without one the completed flag is still set to true.
        if (listener != null) {
            listener.onResult(builder.toString());
        }
    }

    ResultListener listener;

    public final void clearInput() {
        for (int i = 0; i < digitInputs.length; ++i) {
            // setText fires the text watchers on each box. The mirrored values are also cleared,
            // and focus then returns to the first box.
            digitInputs[i].setText("");
            digitValues[i] = "";
        }
        digitInputs[0].requestFocus();
    }

    public final void addWatcher(TextWatcher watcher) {
        // The same watcher instance is added to all six boxes, so it is called for changes in any
        // of them.
        for (EditText text : digitInputs) {
            text.addTextChangedListener(watcher);
        }
    }

    public final void setOnCompleteListener(ResultListener listener) {
        this.listener = listener;
    }

    public final void focusFirstInput() {
        AppUtils.showSoftInput(getContext(), digitInputs[0]);
    }
}
