/*
 * Opens the share view as an action sheet on the given activity, at full width and content height,
 * with a callback that dismisses that activity's action sheet.
 */
package com.valvifen.paycentre.main.share;

import android.widget.RelativeLayout;

import com.valvifen.paycentre.CenRootActivity;

/**
 * 分享对话框
 * 
 */
public final class ShareDialogHelper {
	/**
	 * 显示分享对话框
	 * 
	 * @param activity
	 *            调用者
	 * @param shareText
	 *            分享文本
	 */
	public final void show(CenRootActivity activity, String shareText) {
		activity.showActionSheet(new ShareDialogLayout(activity, shareText,
				new ShareDismissCallback(this, activity)),
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	}
}
