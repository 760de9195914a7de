/*
 * Forwards the values submitted by PayCardForm to the dialog's ResultCallback through
 * onCompleteWithParams; with any other callback type the map is dropped.
 */
package com.valvifen.qihoopay.plugin.customview;

import java.util.Map;

final class MapResultListener implements MapCallback {
    final MessageConfirmDialog dialog;

    MapResultListener(MessageConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Map map) {
        if (dialog.confirmCallback instanceof ResultCallback) {
            ((ResultCallback) dialog.confirmCallback).onCompleteWithParams(map);
        }
    }
}
