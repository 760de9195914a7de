/*
 * Outcome callback for a request: onSuccess when it completes, or onFailure with a message to
 * show.
 */
package com.valvifen.paycentre.main.user;

public interface ResultCallback {

    public void onSuccess();

    public void onFailure(String message);

}
