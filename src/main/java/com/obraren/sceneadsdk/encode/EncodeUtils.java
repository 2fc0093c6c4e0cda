package com.obraren.sceneadsdk.encode;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.Cipher;

import org.json.JSONObject;

import strings.codec.runtime.StringDecoder;

/**
 * The signature of a request header and the AES of request and reply bodies, with the SDK's key.
 */
public class EncodeUtils {

    private static final String KEY = StringDecoder.decode("");

    /**
     * The signature: the hex SHA-256 of the JSON followed by the key.
     */
    public static String e(JSONObject json) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((json.toString() + KEY).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decrypts a Base64 body.
     */
    public static String a(String data) {
        return new String(AESUtils.crypt(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(data), KEY), StandardCharsets.UTF_8);
    }

    /**
     * Encrypts a body to Base64.
     */
    public static String b(String data) {
        return Base64.getEncoder().encodeToString(AESUtils.crypt(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), KEY));
    }
}
