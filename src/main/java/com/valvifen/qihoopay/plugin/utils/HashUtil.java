package com.valvifen.qihoopay.plugin.utils;

import com.zentero.framework.MD5;

/**
 * The hash put under a password before it is encrypted (PPUtils.getAesSign): MD5 of the UTF-8
 * text, 32 lowercase hex digits, as the pay centre signs (CenUtil.getSign).
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static String hash(String text) {
        return MD5.getMD5(text);
    }
}
