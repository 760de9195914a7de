/*
 * Picker choice: the label is displayed, and the value goes into the submitted string.
 */
package com.valvifen.paycentre.main.lifeservice.view;

public final class PickerOption {
    String label;
    String value;
}
