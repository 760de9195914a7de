/*
 * Callback the share view calls to close itself once a tap is handled.
 */
package com.valvifen.paycentre.main.share;

/**
 * 分享对话框关闭回调
 * 
 */
interface ShareDialogCallback {
	void dismiss();
}
