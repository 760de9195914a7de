/*
 * One choice in the bill picker: its displayed label and submitted value.
 */
package com.valvifen.paycentre.main.lifeservice.view;

final class BillEntry {
    String label;
    String value;
    final BillPickerItemView owner;

    BillEntry(BillPickerItemView itemView) {
        owner = itemView;
    }
}
