package com.valvifen.qihoopay.plugin.module;

/**
 * The Q-coin pay view's state: not worked out yet, can pay with the password, balance too low,
 * no pay password set yet, or pay without a password.
 */
enum QCoinState {
    nodefine, normal, nomore, nopwd, exemptpwd;
}
