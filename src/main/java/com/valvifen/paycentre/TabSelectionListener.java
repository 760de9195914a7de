/*
 * Callback pair that reports which tab position lost selection and which one gained it.
 */
package com.valvifen.paycentre;

public interface TabSelectionListener {
    void onTabUnselected(int position);

    void onTabSelected(int position);
}
