/*
 * Hashes a password together with its account type and account into a lower-case hex MD5 string.
 */
package com.tencent.k12.kernel.login.mobile.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 登录密码加密：密码不以明文上送，以账号类型和账号加盐后取 MD5
 */
public class PwdEncryptionUtils {

    /**
     * @return lower-case hex MD5 of "type:account:password"; empty for a null password
     */
    public static String encrypt(int accountType, String account, String password) {
        if (password == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Example: type 9, account "a" and password "b" hash the UTF-8 bytes of "9:a:b"; a
            // null account becomes the text "null" through string concatenation.
            byte[] digest = md.digest((accountType + ":" + account + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns each byte into 0 to 255, written as two hex digits, so the 16-byte
                // digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
