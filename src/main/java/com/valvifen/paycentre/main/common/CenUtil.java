package com.valvifen.paycentre.main.common;

import android.content.Context;
import android.text.TextUtils;

import com.valvifen.paycentre.push.message.DesEncryptor;
import com.zentero.framework.MD5;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signing and ciphers of the pay-centre requests. The server uses the same keys.
 */
public final class CenUtil {

    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /** DES, 8 bytes; also the IV (see DesEncryptor). */
    public static final String DES_KEY = "YOUR_DES";

    /** AES-128, 16 bytes; also the IV. */
    public static final String AES_KEY = "YOUR_AES_KEY_16B";

    private CenUtil() {
    }

    /**
     * MD5 of the sorted "k=v&..." string with SIGN_KEY appended, or null if it can't be made.
     */
    public static String getSign(Context context, String str) {
        String sign = MD5.getMD5(str + SIGN_KEY);
        return TextUtils.isEmpty(sign) ? null : sign;
    }

    /**
     * DES of the UTF-8 text; null for an empty text or on error.
     */
    public static byte[] getDesSign(String str) {
        return DesEncryptor.encrypt(str.getBytes(StandardCharsets.UTF_8),
                DES_KEY.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * AES decryption of what the server sent; an empty array if it can't be decrypted.
     */
    public static byte[] getDeAesSign(byte[] data) {
        try {
            byte[] key = AES_KEY.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
