/*
 * Defers handler.onResult. The boolean it passes is the user_state header flag from
 * CenBaseResponseHandler, together with the full response JSON.
 */
package com.valvifen.paycentre;

import org.json.JSONObject;

final class ResultRunnable implements Runnable {
    final CenBaseResponseHandler handler;
    final boolean success;
    final JSONObject data;

    ResultRunnable(CenBaseResponseHandler handler, boolean success, JSONObject data) {
        this.handler = handler;
        this.success = success;
        this.data = data;
    }

    @Override
    public final void run() {
        this.handler.onResult(this.success, this.data);
    }
}
