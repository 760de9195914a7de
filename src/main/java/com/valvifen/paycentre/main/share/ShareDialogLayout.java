/*
 * Inflates the platform choice layout into a vertical LinearLayout and keeps the text to share and
 * the close callback for the listener to read. All eight platform buttons are routed to one shared
 * ShareClickListener. ensureInstalled lets that listener reject a platform whose app is not
 * installed by throwing ShareNotInstalledException.
 */
package com.valvifen.paycentre.main.share;

import android.content.Context;
import android.widget.LinearLayout;

import com.zentero.framework.util.AppUtils;

/**
 * 分享平台选择视图
 * 
 */
public final class ShareDialogLayout extends LinearLayout {

	/**
	 * 分享文本
	 */
	String shareText;

	/**
	 * 对话框回调
	 */
	ShareDialogCallback dismissCallback;

	public ShareDialogLayout(Context context, String shareText,
			ShareDialogCallback dismissCallback) {
		super(context);

		this.shareText = shareText;
		this.dismissCallback = dismissCallback;

		setOrientation(LinearLayout.VERTICAL);
		inflate(
				getContext(),
				com.valvifen.paycentre.R.layout.cen_share_dialog_select_platform,
				this);

		// One listener serves every button and tells them apart by view id.
		ShareClickListener clickListener = new ShareClickListener(this);

		findViewById(com.valvifen.paycentre.R.id.cen_share_weixin)
				.setOnClickListener(clickListener);
		findViewById(com.valvifen.paycentre.R.id.cen_share_weibo)
				.setOnClickListener(clickListener);
		findViewById(com.valvifen.paycentre.R.id.cen_share_qq)
				.setOnClickListener(clickListener);
		findViewById(com.valvifen.paycentre.R.id.cen_share_qzone)
				.setOnClickListener(clickListener);
		findViewById(com.valvifen.paycentre.R.id.cen_share_sina_weibo)
				.setOnClickListener(clickListener);
		findViewById(com.valvifen.paycentre.R.id.cen_share_more)
				.setOnClickListener(clickListener);
		findViewById(com.valvifen.paycentre.R.id.cen_share_sms)
				.setOnClickListener(clickListener);
		findViewById(com.valvifen.paycentre.R.id.cen_share_copy)
				.setOnClickListener(clickListener);

		setBackgroundColor(getResources().getColor(
				com.valvifen.paycentre.R.color.cen_share_bg));
	}

	/**
	 * Throws rather than returning a flag, so the listener's switch jumps straight to its catch.
	 */
	final void ensureInstalled(String packageName) {
		if (!AppUtils.isPackageInstalled(getContext(), packageName)) {
			throw new ShareNotInstalledException(this);
		}
	}
}
