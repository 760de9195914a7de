/*
 * Holds a suggested string and its position, together with the owning account input.
 */
package com.qihoo360.accounts.paycentre.ui.view;

public final class Suggestion {
	final QAccountEditText accountInput;
	public String value;
	public int position;

	public Suggestion(QAccountEditText v, String s, int p) {
		accountInput = v;
		value = s;
		position = p;
	}
}
