/*
 * Adapts the user-info parser to a ResultCallback. A completed load calls onSuccess and an HTTP
 * failure calls onFailure with the message. A null callback silences both.
 */
package com.valvifen.paycentre.main.user;

final class CaptchaResponseHandler extends UserInfoResponseHandler {

    final CaptchaRequester requester;
    private final ResultCallback callback;

    CaptchaResponseHandler(CaptchaRequester owner, ResultCallback callback) {
        super(owner);
        requester = owner;
        this.callback = callback;
    }

    @Override
    public void onUserInfoLoaded() {
        // Reached only after parsing succeeded and a bound mobile was found; parse errors and the
        // no-mobile case do not reach the callback from here.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onFailure(int statusCode, String message) {
        if (callback != null) {
            callback.onFailure(message);
        }
    }

}
