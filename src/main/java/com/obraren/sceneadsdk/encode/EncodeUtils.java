/*
 * Request signing and body crypto with one static key. sign hashes the JSON text with the key
 * appended. encrypt and decrypt wrap AESUtils.crypt with Base64 on the outside. Both directions
 * use the same key, so decrypt(encrypt(s)) returns s.
 */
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
 * 用 SDK 的密钥签名请求头，并对请求体和应答体做 AES 加解密
 */
public class EncodeUtils {

    private static final String KEY = StringDecoder.decode("");

    /**
     * 签名：JSON 后接密钥的 SHA-256，十六进制
     */
    public static String sign(JSONObject json) {
        try {
            // The exact text of json.toString is hashed, so any change in its key order or
            // formatting changes the signature.
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((json.toString() + KEY).getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) treats the digest as positive, and %064x pads with leading zeros,
            // so the hex always has 64 characters; a digest starting with byte 0x0a gives "0a...".
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解密 Base64 的报文
     */
    public static String decrypt(String data) {
        // Malformed Base64 throws IllegalArgumentException, and AES failures come back as
        // IllegalStateException.
        return new String(AESUtils.crypt(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(data), KEY), StandardCharsets.UTF_8);
    }

    /**
     * 加密报文为 Base64
     */
    public static String encrypt(String data) {
        return Base64.getEncoder().encodeToString(AESUtils.crypt(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), KEY));
    }
}
