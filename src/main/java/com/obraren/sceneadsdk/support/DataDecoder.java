/*
 * Turns a Base64 string into text: it decodes the Base64, decrypts the bytes with ByteCipher, and
 * reads them using a charset named by a decoded constant.
 */
package com.obraren.sceneadsdk.support;

import android.util.Base64;

import strings.codec.runtime.StringDecoder;

import java.io.UnsupportedEncodingException;

public class DataDecoder {

    public static String decodeString(String src) {
        try {
            // android.util.Base64 throws IllegalArgumentException on malformed input, and this
            // method does not catch it.
            byte[] result = decrypt(Base64.decode(src, Base64.DEFAULT));
            return new String(result, StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Returns null only when the charset name is not supported.
            return null;
        }
    }

    public static byte[] decrypt(byte[] encrptData) {
        return ByteCipher.decrypt(encrptData);
    }
}
