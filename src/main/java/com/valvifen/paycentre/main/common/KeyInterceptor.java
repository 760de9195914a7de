package com.valvifen.paycentre.main.common;

import android.view.KeyEvent;

/**
 * Returns true when it consumes the key.
 */
public interface KeyInterceptor {

    boolean onInterceptKey(int keyCode, KeyEvent event);
}
