/*
 * Stand-in for com.kosalgeek.android.md5simply.MD5 (not served by any Maven registry): the one member the app
 * calls (HashingHelper), doing real MD5 with the JDK and returning the digest as 32 lowercase hex digits.
 */
package com.kosalgeek.android.md5simply;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static String encrypt(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
