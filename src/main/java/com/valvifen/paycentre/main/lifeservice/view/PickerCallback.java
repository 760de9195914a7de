/*
 * Empty marker type; MonthPickerItemView keeps one, which PickerChangeListener checks for null.
 */
package com.valvifen.paycentre.main.lifeservice.view;

public interface PickerCallback {
}
