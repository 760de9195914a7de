/*
 * Single-method notification for when a step has finished.
 */
package com.valvifen.qihoopay.plugin.customview;

public interface Callback {
	void onComplete();
}
