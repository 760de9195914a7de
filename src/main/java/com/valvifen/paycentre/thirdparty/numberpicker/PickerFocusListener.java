/*
 * Focus listener for the picker's input text. Gaining focus selects all of its text, and losing
 * focus collapses the selection to the start and runs validateInput on the view.
 */
package com.valvifen.paycentre.thirdparty.numberpicker;

import android.view.View;

final class PickerFocusListener implements View.OnFocusChangeListener {
    final NumberPicker picker;
    PickerFocusListener(NumberPicker numberpicker) {
        picker = numberpicker;
    }

    @Override
	public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            picker.inputText.selectAll();
        } else {
            picker.inputText.setSelection(0, 0);
            NumberPicker.validateInput(picker, view);
        }
    }
}
