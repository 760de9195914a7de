/*
 * Steps the picker by one in the direction set in increment, then reposts itself after
 * repeatInterval, so it repeats until removed from the picker's queue.
 */
package com.valvifen.paycentre.thirdparty.numberpicker;

final class PickerRepeatRunnable implements Runnable {
    final NumberPicker picker;
    boolean increment;

    PickerRepeatRunnable(NumberPicker numberpicker) {
        super();
        picker = numberpicker;
    }

    @Override
	public final void run() {
        NumberPicker.changeValueByOne(picker, increment);
        picker.postDelayed(this, picker.repeatInterval);
    }
}
