/*
 * Receives either a loaded captcha bitmap or an error message to show.
 */
package com.valvifen.paycentre.main.security;

import android.graphics.Bitmap;

/**
 * 验证码图片回调
 */
public interface CaptchaImageCallback {
    void onImageLoaded(Bitmap image);
    void onCaptchaFail(String message);
}
