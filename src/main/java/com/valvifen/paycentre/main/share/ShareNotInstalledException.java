/*
 * Unchecked exception for a chosen share app that is not installed; it carries the share view that
 * raised it.
 */
package com.valvifen.paycentre.main.share;

final class ShareNotInstalledException extends RuntimeException {

	/**
	 * 分享对话框
	 */
	final ShareDialogLayout dialog;

	/**
	 * 构造方法
	 * 
	 * @param dialog
	 *            分享对话框
	 */
	ShareNotInstalledException(ShareDialogLayout dialog) {
		this.dialog = dialog;
	}
}
