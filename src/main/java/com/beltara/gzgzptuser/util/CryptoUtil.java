package com.beltara.gzgzptuser.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The password as sent to the server: the lower-case hex MD5 of its UTF-8 bytes.
 */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    public static String encrypt(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff turns the signed byte into 0..255, so -1 prints "ff". %02x pads
                // single digits, so 10 prints "0a", and the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /** The same as encrypt. */
    public static String encode(String password) {
        return encrypt(password);
    }
}
