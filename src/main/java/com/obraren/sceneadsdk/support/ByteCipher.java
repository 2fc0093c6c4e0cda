package com.obraren.sceneadsdk.support;

import com.obraren.sceneadsdk.encode.AESUtils;

import javax.crypto.Cipher;

import strings.codec.runtime.StringDecoder;

/**
 * Decrypts config bytes with the SDK's AES key.
 */
public class ByteCipher {

    private static final String KEY = StringDecoder.decode("");

    public static byte[] decrypt(byte[] data) {
        return AESUtils.crypt(Cipher.DECRYPT_MODE, data, KEY);
    }
}
