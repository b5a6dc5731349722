/*
 * Produces the fixed-length hex digest that the account forms send; the same text always gives the
 * same 32 characters.
 */
package com.fennevex.trading.king.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashing for the password sent at login and register.
 */
public class SecurityUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * The MD5 of the UTF-8 bytes of text as 32 lower-case hex digits; null counts as "".
     */
    public static String getMd5(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each byte gives two digits, high nibble first. The & 0x0f drops the sign bits
                // that >> copies in: byte 0xA5 (-91) gives (-91 >> 4) & 0x0f = 10, which is 'a',
                // then 5, which is '5'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
