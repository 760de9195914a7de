/*
 * Closed set of payment channel choices, including a value for no channel.
 */
package com.valvifen.qihoopay.plugin.customview;

public enum PayChannel {
	PAYPALM, YEEPAY, NONE;
}
