package com.valvifen.qihoopay.plugin.pay;

/**
 * What an SMS code is asked for; SendSmsCodeRequest sends it as the service.
 */
public enum SmsCodeMode {
    pay, bindphone, avoid_smscode_amt, set_qcoin_paypwd;
}
