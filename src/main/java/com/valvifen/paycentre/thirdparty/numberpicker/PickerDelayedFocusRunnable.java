/*
 * Opens the picker's soft keyboard and then calls NumberPicker.onDelayedFocus with true, meant to
 * be posted and run later.
 */
package com.valvifen.paycentre.thirdparty.numberpicker;

final class PickerDelayedFocusRunnable implements Runnable {
    final NumberPicker picker;

    PickerDelayedFocusRunnable(NumberPicker numberpicker ) {
        super();
        picker = numberpicker;
    }

    @Override
	public final void run() {
        picker.showSoftInput();
        NumberPicker.onDelayedFocus(picker, true);
    }
}
