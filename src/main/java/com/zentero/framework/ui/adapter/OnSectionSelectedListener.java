package com.zentero.framework.ui.adapter;

/**
 * Told the index of the section (month) whose header was tapped.
 */
public interface OnSectionSelectedListener {
    void onMonthSelected(int section);
}
