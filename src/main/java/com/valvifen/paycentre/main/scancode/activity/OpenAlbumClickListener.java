/*
 * Album button handler. It turns off the torch if it is lit and refreshes the flash UI. It then
 * marks the activity as picking an image, so live scanning will not restart meanwhile, and opens a
 * chooser for any image content. The result returns to onActivityResult under
 * REQUEST_CODE_PICK_IMAGE, which either starts the album decode or clears the flag.
 */
package com.valvifen.paycentre.main.scancode.activity;

import android.content.Intent;
import android.view.View;

import com.valvifen.paycentre.main.scancode.camera.CameraManager;
import com.zentero.framework.QLog;

final class OpenAlbumClickListener implements View.OnClickListener {
	final CenScanCodeCaptureActivity activity;

	OpenAlbumClickListener(
			CenScanCodeCaptureActivity captureActivity) {
		activity = captureActivity;
	}

	@Override
	public final void onClick(View view) {
		QLog.error(CenScanCodeCaptureActivity.TAG, "startNTScan");
		try {
			if (CameraManager.get().isFlashOn()) {
				CameraManager.get().turnOffFlash();
				activity.updateFlashState();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.pickingImage = true;
		Intent intent = new Intent();
		intent.setAction("android.intent.action.GET_CONTENT");
		intent.setType("image/*");
		activity.startActivityForResult(
				Intent.createChooser(intent, "\u9009\u62E9\u4E8C\u7EF4\u7801\u56FE\u7247"),
				CenScanCodeCaptureActivity.REQUEST_CODE_PICK_IMAGE);
	}
}
