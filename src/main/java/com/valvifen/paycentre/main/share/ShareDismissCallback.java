/*
 * Closes the share sheet by calling dismissActionSheet on the activity it was built with.
 */
package com.valvifen.paycentre.main.share;

import com.valvifen.paycentre.CenRootActivity;

/**
 * 关闭分享对话框
 * 
 */
final class ShareDismissCallback implements ShareDialogCallback {

	/**
	 * 调用者
	 */
	final ShareDialogHelper helper;

	/**
	 * activity
	 */
	final CenRootActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param helper
	 *            调用者
	 * @param activity
	 *            基类activity
	 */
	ShareDismissCallback(ShareDialogHelper helper, CenRootActivity activity) {
		this.helper = helper;
		this.activity = activity;
	}

	@Override
	public final void dismiss() {
		activity.dismissActionSheet();
	}
}
