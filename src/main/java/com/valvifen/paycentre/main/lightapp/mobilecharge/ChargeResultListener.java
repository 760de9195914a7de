/*
 * Reports whether a charge request succeeded, with an error message on failure.
 */
package com.valvifen.paycentre.main.lightapp.mobilecharge;

/**
 * 充值记录状态监控Interface
 */
public interface ChargeResultListener {
    void onSuccess();
    void onFailure(String errorMessage);
}
