/*
 * Computes the hex MD5 of a string's UTF-8 bytes, in lower case or, through md5To32Uper, in upper
 * case.
 */
package galronia.golf.app.util;

import java.security.MessageDigest;

public class MD5Utils {

    /**
     * 32位小写MD5
     */
    public static String md5(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two zero-padded hex digits, so 0x0a gives
                // "0a" and the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5To32Lower(String source) {
        return md5(source);
    }

    public static String md5To32Uper(String source) {
        return md5(source).toUpperCase();
    }
}
