package com.valvifen.paycentre.thirdparty.numberpicker;

/**
 * Implementations supply the text shown for a picker value.
 */
public interface PickerFormatter {

    /**
     * Formats a string representation of the current value.
     * 
     * @param value The currently selected value.
     * @return A formatted string representation.
     */
    public String format(int value);
    
}
