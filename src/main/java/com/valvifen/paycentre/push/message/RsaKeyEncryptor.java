/*
 * Builds an RSA public key from either a 162-byte X.509-encoded key or a 140-byte key body with a
 * fixed 22-byte header placed in front. It then encrypts data with RSA/ECB/PKCS1Padding.
 */
package com.valvifen.paycentre.push.message;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaKeyEncryptor {

    private static final byte[] publicKeyHeader = new byte[]{
            (byte) 0x30, (byte) 0x81, (byte) 0x9F, (byte) 0x30,
            (byte) 0x0D, (byte) 0x06, (byte) 0x09, (byte) 0x2A,
            (byte) 0x86, (byte) 0x48, (byte) 0x86, (byte) 0xF7,
            (byte) 0x0D, (byte) 0x01, (byte) 0x01, (byte) 0x01,
            (byte) 0x05, (byte) 0x00, (byte) 0x03, (byte) 0x81,
            (byte) 0x8D, (byte) 0x00
    };
    private RSAPublicKey publicKey;

    public RsaKeyEncryptor(byte[] publicKeyBuffer) throws Exception {
        // 22 header bytes plus 140 give the 162-byte form that X509EncodedKeySpec parses. The
        // second loop continues offset from where the header copy stopped.
        if (publicKeyBuffer.length == 140) {
            byte[] toEncode = new byte[162];
            int offset = 0, i = 0;
            for (; offset < RsaKeyEncryptor.publicKeyHeader.length; offset++) {
                toEncode[offset] = RsaKeyEncryptor.publicKeyHeader[offset];
            }
            for (; offset < 162; offset++, i++) {
                toEncode[offset] = publicKeyBuffer[i];
            }
            publicKeyBuffer = toEncode;

        } else if (publicKeyBuffer.length != 162) {
            throw new Exception(
                    "Invalid Buffer Length: " +
                            publicKeyBuffer.length +
                            " of Public Key"
            );
        }
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec keySpec =
                new X509EncodedKeySpec(publicKeyBuffer);
        // The constructor throws unless parsing yields an RSA public key, so a constructed
        // instance always holds one.
        this.publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }

    public byte[] encrypt(byte[] data) throws
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        RSAPublicKey pub = this.publicKey;
        // A new Cipher is created on every call. doFinal throws if the data is longer than the key
        // size allows with PKCS#1 padding.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pub);
        return cipher.doFinal(data);
    }
}
