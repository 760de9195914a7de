/*
 * Outcomes of SecurityUtils.checkPwdStrength, which tests for empty, then undesirable, then same
 * as the user name.
 */
package com.valvifen.paycentre.main.security;

public enum PwdCheckResult {

    /**
     * 密码可用
     */
    PWD_CORRECT,

    /**
     * 禁止密码（纯数字、纯字母、纯符号）
     */
    PWD_UNDESIRABLE,

    /**
     * 禁止同用户名相同的密码
     */
    PWD_SAME_AS_USERNAME,

    /**
     * 密码为空
     */
    PWD_EMPTY
}
