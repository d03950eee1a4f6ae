/*
 * Wraps native encryption with Base64 text that has no padding or line wrapping, and generates
 * random request ids. The API pair binds ciphertext to an app id, a number, a nonce, a method and
 * a timestamp, so decryption needs the same values encryption used; the Data pair takes only the
 * body. @Keep stops shrinking from removing or renaming the class.
 */
package com.fenralin.networklib;

import android.util.Base64;

import androidx.annotation.Keep;

import com.fenralin.lib.NativeApi;

import java.security.SecureRandom;

@Keep
public class EncryptUtil {

    /**
     * Each character has an even chance of being a digit 0 to 9 or a letter. A letter is upper or
     * lower case with equal odds, from base 65 ('A') or 97 ('a'); for example, 97 + 3 gives 'd'. A
     * length of 0 gives an empty string.
     */
    public static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            boolean numOrLetter = random.nextInt(2) % 2 == 0;
            if (numOrLetter) {
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                sb.append((char) (choice + random.nextInt(26)));
            } else {
                sb.append(Integer.toString(random.nextInt(10)));
            }
        }
        return sb.toString();
    }

    public static byte[] decodeBase64(String encoded) {
        return Base64.decode(encoded, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static String encodeBase64(byte[] b) {
        return Base64.encodeToString(b, Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * A null native result becomes an empty string instead of an exception.
     */
    public static String encrypt(int appId, int version, String nonce, String method, long timestamp, String body) {
        byte[] encrypted = NativeApi.encryptApi(body, appId, version, nonce, method, timestamp);
        if (encrypted == null) {
            return "";
        }
        return encodeBase64(encrypted);
    }

    /**
     * Malformed Base64 throws before the try and is not caught here. Native failures return an
     * empty string, which looks the same as empty plaintext.
     */
    public static String decrypt(int appId, int version, String nonce, String method, long timestamp, String body) {
        byte[] decoded = decodeBase64(body);
        try {
            byte[] raw = NativeApi.decryptApi(decoded, appId, version, nonce, method, timestamp);
            return new String(raw, "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String encryptData(String body) {
        byte[] encrypted = NativeApi.encryptData(body);
        if (encrypted == null) {
            return "";
        }
        return encodeBase64(encrypted);
    }

    public static String decryptData(String body) {
        byte[] decoded = decodeBase64(body);
        try {
            byte[] raw = NativeApi.decryptData(decoded);
            return new String(raw, "utf-8");
        } catch (Exception e) {
            return "";
        }
    }
}
