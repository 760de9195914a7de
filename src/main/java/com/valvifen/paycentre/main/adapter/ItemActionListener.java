/*
 * Receives the number of a phone-list row that was selected or deleted.
 */
package com.valvifen.paycentre.main.adapter;

public interface ItemActionListener {

    public void onSelect(String phone);

    public void onDelete(String phone);

}
