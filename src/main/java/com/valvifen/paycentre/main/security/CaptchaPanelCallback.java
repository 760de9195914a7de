/*
 * Shows captcha results in SecurityLoginPanel: a loaded bitmap goes into the captcha ImageView,
 * and a failure is logged and toasted.
 */
package com.valvifen.paycentre.main.security;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvifen.paycentre.main.customview.ToastHelper;
import com.zentero.framework.QLog;

final class CaptchaPanelCallback implements CaptchaImageCallback {

    final SecurityLoginPanel panel;

    CaptchaPanelCallback(SecurityLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap) {
        // Setting the bitmap density makes it scale relative to the screen density when drawn.
        bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
        panel.captchaImage.setImageBitmap(bitmap);
        panel.captchaImage.setAdjustViewBounds(true);
        // The pixel limits take effect because adjustViewBounds was enabled just above, and FIT_XY
        // then stretches the image to the resulting bounds.
        panel.captchaImage.setMaxWidth(180);
        panel.captchaImage.setMaxHeight(90);
        panel.captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public final void onCaptchaFail(String errMsg) {
        QLog.error(SecurityLoginPanel.TAG, "handleCaptchaFail : " + errMsg);
        ToastHelper.makeToast(panel.activity, errMsg, Toast.LENGTH_SHORT).show();
    }
}
