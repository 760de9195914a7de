/*
 * Callbacks that UpdateDialog's buttons report to; onRetry is called by both the retry and
 * progress buttons.
 */
package com.valvifen.qihoopay.plugin.customview;

public abstract interface UpdateListener {
	public abstract void onCancel();

	public abstract void onConfirm();

	public abstract void onRetry();
}
