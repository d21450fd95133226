/*
 * Hashes UTF-8 text with MD5 and returns the digest as lowercase hex.
 */
package com.meltavio.sdk.library.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要,32位小写十六进制
 */
public class MD5 {

    public static String digest(String data) {
        try {
            // A null data argument throws NullPointerException from getBytes.
            byte[] hash = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Each byte gives two digits, and the masks keep negative bytes in range. For
                // example, byte -91 (0xA5) gives 'a' then '5', so 16 bytes make 32 characters.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toMD5(String data) {
        return digest(data);
    }
}
