/*
 * Shared state for the pay password and exempt-payment settings, read by the listeners, by
 * PwdSubmitTask and by PwdSetResultCallback.
 */
package com.valvifen.paycentre.main.security;

import com.valvifen.paycentre.CenRootActivity;
import com.valvifen.paycentre.main.customview.CenCustomEditText;

/**
 * 支付密码输入及免密支付设置的状态
 */
public final class PwdInputHelper {

    public final CenRootActivity activity;

    public boolean exemptPwd;
    //可以免支付密码的最大金额
    public int exemptAmount;
    public CenCustomEditText pwdInput;

    public PwdInputHelper(CenRootActivity activity) {
        this.activity = activity;
    }
}
