/*
 * Encrypts bytes with DES in CBC mode with PKCS5 padding, and returns null instead of throwing.
 */
package com.valvifen.paycentre.push.message;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DesEncryptor {

    /**
     * 加密
     *
     * @param data        加密数据字节数组
     * @param key         密钥字节数组
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        byte[] reply = null;
        if (data != null && data.length > 0) {
            try {
                // The same key bytes serve as both key and IV, so init succeeds only with an
                // 8-byte key. Output is padded up to the next multiple of 8: 5 bytes become 8, and
                // 8 bytes become 16.
                IvParameterSpec dps = new IvParameterSpec(key);
                SecretKeySpec keySpec = new SecretKeySpec(key, "DES");
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, dps);
                reply = cipher.doFinal(data);
            } catch (Exception ignored) {
            }
        }
        return reply;
    }

}
