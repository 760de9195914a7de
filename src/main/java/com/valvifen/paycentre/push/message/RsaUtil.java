/*
 * Encrypts bytes with an RSA public key embedded as Base64 text. The RsaKeyEncryptor is built on
 * first use and shared by later calls.
 */
package com.valvifen.paycentre.push.message;

import android.util.Base64;

/**
 * RSA加密
 */
public final class RsaUtil {

    private static RsaKeyEncryptor encryptor = null;

    /**
     * 使用RSA加密内容
     *
     * @param data 字节数组
     */
    public static byte[] encrypt(byte[] data) {
        // If building the key fails, encryptor stays null and the next call tries again. Until
        // then encryption yields null, as it does for any other failure.
        if (encryptor == null) {
            try {
                String pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC79aaj3GEdtzUM1hsa9gtV6wbd\r" +
                        "iZr0BApUzNpDyWgycMDcY9Gf48Kl4MRG2qi/oWrcxmHM4p9KXyHqMEzXjdJVYX3b\r" +
                        "v6hVX2r8CakHTHaS3AAXPEdaLfDundI8Ru/YiJ7MI0CfWCmsYCAJvno6110qWqnk\r" +
                        "JYRcVaA4oEhzPqz0cwIDAQAB";
                byte[] decoded = Base64.decode(pubKey, Base64.DEFAULT);
                encryptor = new RsaKeyEncryptor(decoded);
            } catch (Exception ignored) {
            }
        }
        byte[] reply = null;
        try {
            reply = encryptor.encrypt(data);
        } catch (Exception ignored) {
        }
        return reply;
    }

}
