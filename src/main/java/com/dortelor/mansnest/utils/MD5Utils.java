/*
 * Hashes a password with MD5 over its UTF-8 bytes into lower-case hex, or returns an empty string
 * on any exception, such as a null password.
 */
package com.dortelor.mansnest.utils;

import java.security.MessageDigest;

public class MD5Utils {

    /** @return the lower-case hex MD5 of the UTF-8 password */
    public static String md5Password(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns -1 into 255 (ff), and %02x pads 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
