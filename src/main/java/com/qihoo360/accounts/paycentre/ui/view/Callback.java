/*
 * Marker interface with no members; it adds no behaviour of its own.
 */
package com.qihoo360.accounts.paycentre.ui.view;

public interface Callback {
}
