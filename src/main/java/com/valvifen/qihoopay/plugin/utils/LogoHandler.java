/*
 * Delivers loaded logos on the handler's thread: each message carries a LogoMessage, and for the
 * image-drawable type with a non-null view, the view, key and drawable go to the loader's
 * logoSetter.
 */
package com.valvifen.qihoopay.plugin.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class LogoHandler extends Handler {
    final BankLogoLoader owner;

    LogoHandler(BankLogoLoader obj) {
        owner = obj;
    }

    @Override
    public final void handleMessage(Message msg) {
        LogoMessage message = (LogoMessage) msg.obj;

        if (message.type == LogoMessage.TYPE_SET_IMAGEVIEW_BACKGROUND) {
            Object view = message.view;
            Object tag = message.key;
            Drawable drawable = message.drawable;
        } else if (message.type == LogoMessage.TYPE_SET_IMAGEVIEW_IMAGEDRAWABLE) {
            // A message without a view is dropped, so no callback fires for it.
            if (null != message.view) {
                View view = (View) message.view;
                Object tag = message.key;
                Drawable drawable = message.drawable;

                ImageLoadCallback callback = owner.logoSetter;
                callback.onLogoLoaded(view, tag, drawable);
            }
        }
    }
}
