package com.valvifen.paycentre.main.user;

final class CaptchaResponseHandler extends UserInfoResponseHandler {

    final CaptchaRequester owner2;
    private final ResultCallback callback;

    CaptchaResponseHandler(CaptchaRequester owner, ResultCallback callback) {
        super(owner);
        owner2 = owner;
        this.callback = callback;
    }

    @Override
    public void onUserInfoLoaded() {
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
