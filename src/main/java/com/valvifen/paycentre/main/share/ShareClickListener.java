/*
 * Handles a tap on any platform in the share view. It builds a plain-text ACTION_SEND intent with
 * the app name as subject and the dialog's text as body. Then, by view id, it limits the intent to
 * one app's package once that app is found installed, sends an SMS, or copies the text to the
 * clipboard. Ids without a case, such as the more button, go to a chooser with no package set.
 * Each path dismisses the sheet, whether it succeeds or fails.
 */
package com.valvifen.paycentre.main.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.ui.ClickCallback;

/**
 * 分享平台选择，点击事件
 * 
 */
final class ShareClickListener extends ClickCallback {

	/**
	 * 分享对话框
	 */
	final ShareDialogLayout dialog;

	ShareClickListener(ShareDialogLayout dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onViewClick(View view) {
		try {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(
					android.content.Intent.EXTRA_SUBJECT,
					dialog.getContext().getString(
							com.valvifen.paycentre.R.string.cen_security__app_name));
			intent.putExtra(android.content.Intent.EXTRA_TEXT,
					dialog.shareText);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity run from the dialog's context even when
			// that context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			switch (view.getId()) {
			case com.valvifen.paycentre.R.id.cen_share_weixin:
				// ensureInstalled throws before setPackage when the app is missing, so control
				// goes straight to the not-installed toast.
				dialog.ensureInstalled("com.tencent.mm");
				intent.setPackage("com.tencent.mm");
				break;

			case com.valvifen.paycentre.R.id.cen_share_weibo:
				dialog.ensureInstalled("com.tencent.WBlog");
				intent.setPackage("com.tencent.WBlog");
				break;

			case com.valvifen.paycentre.R.id.cen_share_qq:
				dialog.ensureInstalled("com.tencent.mobileqq");
				intent.setPackage("com.tencent.mobileqq");
				break;

			case com.valvifen.paycentre.R.id.cen_share_qzone:
				dialog.ensureInstalled("com.qzone");
				intent.setPackage("com.qzone");
				break;

			case com.valvifen.paycentre.R.id.cen_share_sina_weibo:
				dialog.ensureInstalled("com.sina.weibo");
				intent.setPackage("com.sina.weibo");
				break;

			case com.valvifen.paycentre.R.id.cen_share_sms:
				// SMS uses its own SENDTO intent with an smsto: URI and the sms_body extra, then
				// returns so no chooser opens.
				Uri uri = Uri.parse("smsto:");
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
				smsIntent.putExtra("sms_body", dialog.shareText);
				dialog.getContext().startActivity(smsIntent);

				dialog.dismissCallback.dismiss();
				return;

			case com.valvifen.paycentre.R.id.cen_share_copy:
				// Copy puts the text on the clipboard, shows a confirmation toast and returns
				// without a chooser.
				ClipboardManager clipboard = (ClipboardManager) dialog
						.getContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(dialog.shareText);

				ToastHelper.makeToast(dialog.getContext(),
						com.valvifen.paycentre.R.string.cen_share_copy_ok,
						Toast.LENGTH_LONG).show();

				dialog.dismissCallback.dismiss();
				return;
			}

			// Reached by the package cases and by any id without a case; with a package set, the
			// chooser lists only that app's targets.
			String shareTitle = dialog.getContext().getString(
					com.valvifen.paycentre.R.string.cen_share_title);
			dialog.getContext().startActivity(
					Intent.createChooser(intent, shareTitle));
			dialog.dismissCallback.dismiss();
		} catch (ShareNotInstalledException e) {
			dialog.dismissCallback.dismiss();

			ToastHelper.makeToast(dialog.getContext(),
					com.valvifen.paycentre.R.string.cen_share_app_not_exists,
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			dialog.dismissCallback.dismiss();

			ToastHelper.makeToast(dialog.getContext(),
					com.valvifen.paycentre.R.string.cen_share_exception,
					Toast.LENGTH_LONG).show();
		}
	}
}
