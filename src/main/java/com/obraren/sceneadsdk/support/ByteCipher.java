/*
 * Decrypts raw bytes, not Base64, through AESUtils.crypt with a key of its own.
 */
package com.obraren.sceneadsdk.support;

import com.obraren.sceneadsdk.encode.AESUtils;

import javax.crypto.Cipher;

import strings.codec.runtime.StringDecoder;

/**
 * 用 SDK 的 AES 密钥解密配置数据
 */
public class ByteCipher {

    private static final String KEY = StringDecoder.decode("");

    public static byte[] decrypt(byte[] data) {
        // AES errors surface as IllegalStateException from AESUtils.crypt.
        return AESUtils.crypt(Cipher.DECRYPT_MODE, data, KEY);
    }
}
