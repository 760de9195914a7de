/*
 * Mobile captcha flow that changes the payment password. The code is sent with type
 * "modifypaypwd", and submit posts the old, new and origin passwords together with the bound
 * mobile and the code to the modify endpoint. ModifyPayPwdCallback handles the reply.
 */
package com.valvifen.paycentre.main.captcha;

import com.valvifen.paycentre.CenApplication;
import com.valvifen.paycentre.CenBaseHttpRequest;
import com.valvifen.paycentre.main.common.ApiUrls;
import com.zentero.framework.http.RequestParams;

public final class ModifyPayPwdAction extends MobileCaptchaAction {
    private String mOldPwd;
    private String mNewPwd;
    private String mOriginPwd;

    public ModifyPayPwdAction() {
        setType("modifypaypwd");
    }

    /**
     * Replaces the parent's verify request, so onVerified is not reached on this path.
     */
    @Override
    public final void submit(String captcha) {
        CenBaseHttpRequest request = new CenBaseHttpRequest(activity);

        RequestParams params = new RequestParams();
        params.addParam("old_paypwd", mOldPwd);
        params.addParam("paypwd", mNewPwd);
        params.addParam("origin_paypwd", mOriginPwd);
        params.addParam("mobile", CenApplication.getUserInfo().mBindMobile);
        params.addParam("captcha_code", captcha);
        params.addParam("type", "modifypaypwd");

        request.post(ApiUrls.modifyPayPwdUrl, params, new ModifyPayPwdCallback(this));
    }

    /**
     * The three password setters must run before submit, or the matching parameters hold null.
     */
    public final void setOldPwd(String oldPwd) {
        this.mOldPwd = oldPwd;
    }

    public final void setNewPwd(String newPwd) {
        this.mNewPwd = newPwd;
    }

    public final void setOriginPwd(String originPwd) {
        this.mOriginPwd = originPwd;
    }
}
