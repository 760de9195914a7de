package com.valvifen.qihoopay.plugin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zentero.framework.util.EncodeUtils;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The plug-in's ciphers and input checks. The cipher is the pay centre's (CenUtil): AES-128 in
 * CBC mode with PKCS5 padding, the key also the IV. Here the key is the order's seckey: its UTF-8
 * bytes, cut or padded with zeros to 16, so a 16-byte seckey is used as it is.
 */
public final class PPUtils {

    private PPUtils() {
    }

    private static byte[] aesKey(String key) {
        byte[] keyBytes = new byte[16];
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, keyBytes.length));
        return keyBytes;
    }

    private static byte[] aes(int mode, byte[] data, String key) throws Exception {
        byte[] keyBytes = aesKey(key);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return cipher.doFinal(data);
    }

    /**
     * secure_url_paras: the map's fields as "k=v&..." in the map's order, AES-encrypted with the
     * key and Base64-encoded. The map is left as it is.
     */
    public static String getSecureUrlParams(Context context, Map params, String key) throws Exception {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return EncodeUtils.encode(aes(Cipher.ENCRYPT_MODE, builder.toString().getBytes(StandardCharsets.UTF_8), key));
    }

    /**
     * AES encryption of the UTF-8 text with the key.
     */
    public static byte[] getAesSign(String text, String key) throws Exception {
        return aes(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key);
    }

    /**
     * AES decryption of what the server sent; null if it can't be decrypted.
     */
    public static byte[] getDeAesSign(Context context, byte[] data, String key) {
        try {
            return aes(Cipher.DECRYPT_MODE, data, key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Drops every item equal to item from the separated list, e.g. ("a,cvv2,b", "cvv2", ",")
     * gives "a,b".
     */
    public static String removeItem(String list, String item, String separator) {
        if (TextUtils.isEmpty(list)) {
            return list;
        }
        String[] items = list.split(java.util.regex.Pattern.quote(separator));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (!items[i].equals(item)) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(items[i]);
            }
        }
        return builder.toString();
    }

    public static boolean isPureDigits(String text) {
        return text != null && text.matches("[0-9]+");
    }

    public static boolean isPureLetters(String text) {
        return text != null && text.matches("[A-Za-z]+");
    }

    /**
     * Only characters that are neither letters, digits nor spaces.
     */
    public static boolean isPureSymbols(String text) {
        return text != null && text.matches("[^A-Za-z0-9\\s]+");
    }

    /**
     * A Q-coin card number: 6 to 30 letters or digits.
     */
    public static boolean isValidCardNo(String text) {
        return text != null && text.matches("[A-Za-z0-9]{6,30}");
    }

    /**
     * A mobile charge card number: 10 to 21 digits.
     */
    public static boolean isValidCardNum(String text) {
        return text != null && text.matches("[0-9]{10,21}");
    }

    /**
     * A card password: 6 to 30 letters or digits.
     */
    public static boolean isValidCardPwd(String text) {
        return text != null && text.matches("[A-Za-z0-9]{6,30}");
    }

    /**
     * Letters and digits only.
     */
    public static boolean isValidInput(String text) {
        return text != null && text.matches("[A-Za-z0-9]+");
    }

    /**
     * The three digits on the back of a credit card.
     */
    public static boolean isValidCvv2(String text) {
        return text != null && text.matches("[0-9]{3}");
    }
}
