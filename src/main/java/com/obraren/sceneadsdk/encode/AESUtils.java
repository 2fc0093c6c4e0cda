package com.obraren.sceneadsdk.encode;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import strings.codec.runtime.StringDecoder;

/**
 * AES (ECB, PKCS#5 padding) with the JDK, the key being the UTF-8 bytes of the key string.
 */
public class AESUtils {

    private static final String KEY = StringDecoder.decode("");

    /**
     * The Base64 of the data encrypted with the SDK's AES key.
     */
    public static String encrypt(String data) {
        return Base64.getEncoder().encodeToString(crypt(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), KEY));
    }

    public static byte[] crypt(int mode, byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
