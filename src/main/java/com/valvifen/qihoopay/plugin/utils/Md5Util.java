/*
 * Computes a lowercase hex MD5 of a string after narrowing each character to one byte, logging the
 * intermediate bytes as hex along the way. Any exception, such as a null argument, makes it return
 * an empty string.
 */
package com.valvifen.qihoopay.plugin.utils;

import com.zentero.framework.QLog;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class Md5Util {

    public static String md5(String text) {
        try {
            StringBuilder builder = new StringBuilder();
            String hexDigits = "0123456789abcdef";
            char[] digits = hexDigits.toCharArray();
            int length = text.length();
            byte[] utf16Bytes = text.getBytes("UTF-16LE");
            QLog.error("----", "b = " + toHexString(utf16Bytes));
            byte[] source = new byte[length];
            int count = 0;

            // Keep the low byte of each UTF-16 unit
            for (int i = 0; i < utf16Bytes.length; i += 2) {
                // Even indexes hold the low bytes in little-endian order, so "ab" gives 61 00 62
                // 00 and source 61 62. Low bytes 0xFF and 0xFE are skipped, and the copy stops
                // once length bytes are taken.
                if (utf16Bytes[i] != -1 && utf16Bytes[i] != -2) {
                    source[count++] = utf16Bytes[i];
                    if (count == length) {
                        break;
                    }
                }
            }

            QLog.error("----", "source = " + toHexString(source));

            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(source);
            byte[] hash = digest.digest();
            int hashLength = hash.length;

            char[] hex = new char[hashLength * 2];
            int pos = 0;

            for (int i = 0; i < hashLength; ++i) {
                byte value = hash[i];
                // The byte widens to a sign-extended int, so the high nibble needs the mask: 0xA5
                // (-91) becomes 0xFFFFFFA5, which is shifted and masked to 10, then the low nibble
                // gives 5, for "a5".
                hex[pos++] = digits[value >>> 4 & 15];
                hex[pos++] = digits[value & 15];
            }

            builder.append(hex);
            return builder.toString();
        } catch (Exception e) {
            QLog.warn("QftJSMD5Util", "getMD5Str", e);
            return "";
        }
    }

    private static String toHexString(byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            byte[] result = new byte[bytes.length * 2];

            for (int i = 0; i < result.length; ++i) {
                result[i] = 48;
            }

            // A leading zero byte keeps BigInteger non-negative, and the zero-filled result pads
            // short output on the left: bytes 00 0F give 15, then "f", then "000f".
            byte[] unsigned = new byte[bytes.length + 1];
            unsigned[0] = 0;
            System.arraycopy(bytes, 0, unsigned, 1, bytes.length);
            BigInteger number = new BigInteger(unsigned);
            byte[] digits = number.toString(16).getBytes();
            System.arraycopy(digits, 0, result, result.length - digits.length, digits.length);
            return new String(result);
        } else {
            return "";
        }
    }
}
