/*
 * Tells the captcha screen that a code was sent, and is Serializable so it can travel with its
 * action.
 */
package com.valvifen.paycentre.main.captcha;

import java.io.Serializable;

public interface CaptchaCallback extends Serializable {

    void onCaptchaSuccess();
}
