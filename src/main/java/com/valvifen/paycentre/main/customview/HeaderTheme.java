/*
 * Header color scheme; DARK and BLUE share the dark spinner bitmaps.
 */
package com.valvifen.paycentre.main.customview;

public enum HeaderTheme {
	DARK, LIGHT, BLUE;
}
