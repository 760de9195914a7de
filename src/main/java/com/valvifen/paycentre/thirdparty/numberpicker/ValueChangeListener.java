package com.valvifen.paycentre.thirdparty.numberpicker;

/**
 * Told of every change of a NumberPicker's value.
 */
public interface ValueChangeListener {

    /**
     * @param picker the picker whose value changed
     * @param value its new value
     */
    void onValueChanged(NumberPicker picker, int value);
}
