/*
 * AES helpers for the encode and support code. encrypt uses this class's own key and returns
 * Base64. crypt takes the mode and key from the caller, and EncodeUtils and ByteCipher build on
 * it.
 */
package com.obraren.sceneadsdk.encode;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import strings.codec.runtime.StringDecoder;

/**
 * 基于 JDK 的 AES（ECB，PKCS#5 填充），密钥为密钥字符串的 UTF-8 字节
 */
public class AESUtils {

    private static final String KEY = StringDecoder.decode("");

    /**
     * 用 SDK 的 AES 密钥加密数据，返回 Base64
     */
    public static String encrypt(String data) {
        return Base64.getEncoder().encodeToString(crypt(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), KEY));
    }

    public static byte[] crypt(int mode, byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key bytes are the UTF-8 encoding of the string, so they must be 16, 24 or 32
            // bytes long or init throws.
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Checked crypto errors, including bad padding on decrypt, are rethrown as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
