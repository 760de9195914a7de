/*
 * Flash button handler that toggles the torch through CameraManager. It then refreshes the icon
 * and tip by querying the camera, so a failed toggle, whose exception is only printed, still
 * leaves the UI matching the torch.
 */
package com.valvifen.paycentre.main.scancode.activity;

import android.view.View;

import com.valvifen.paycentre.main.scancode.camera.CameraManager;
import com.zentero.framework.ui.ClickCallback;

final class FlashlightClickListener extends ClickCallback {
	final CenScanCodeCaptureActivity activity;

	FlashlightClickListener(
			CenScanCodeCaptureActivity captureActivity) {
		activity = captureActivity;
	}

	@Override
	public final void onViewClick(View view) {
		try {
			if (CameraManager.get().isFlashOn())
				CameraManager.get().turnOffFlash();
			else
				CameraManager.get().turnOnFlash();
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.updateFlashState();
	}
}
