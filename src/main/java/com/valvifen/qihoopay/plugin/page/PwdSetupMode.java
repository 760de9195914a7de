package com.valvifen.qihoopay.plugin.page;

/**
 * How PassWordPage checks the user: by an SMS code to the bound phone, or by the login password.
 */
enum PwdSetupMode {
    bindphone, logpwd
}
