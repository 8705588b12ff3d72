/*
 * Computes MD5 digests as lower-case hex text.
 */
package com.me.commlib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Utils {

    /** Lower-case hex MD5 of the UTF-8 bytes of str. */
    public static String getMD5Str(String str) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // The mask turns the signed byte into 0-255, so -1 prints as "ff" and every byte gives
            // two digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
