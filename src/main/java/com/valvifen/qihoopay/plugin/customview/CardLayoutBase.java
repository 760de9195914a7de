/*
 * Abstract base for card layouts that also checks whether a string is one of a fixed set of card
 * keys.
 */
package com.valvifen.qihoopay.plugin.customview;

import android.widget.LinearLayout;

public abstract class CardLayoutBase extends LinearLayout {

	protected CardLayoutBase() {
		super(null);
	}

	/**
	 * The match is exact and case-sensitive against seven literal keys. A null key returns false,
	 * because each check is a literal equals(key).
	 */
	public static boolean isKnownCardKey(String key) {
		return "debit_default".equals(key)
				|| "debit_input2".equals(key)
				|| "debit_input3".equals(key)
				|| "credit_default".equals(key)
				|| "credit_input2".equals(key)
				|| "credit_input3".equals(key)
				|| "credit_input4".equals(key);
	}
}
