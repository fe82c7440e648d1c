package com.tencent.edu.utils.digest;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class DigestSignUtil {

    /**
     * 32-bit FNV-1a hash of the bytes; null hashes like an empty array.
     */
    public static int getFNVHash(byte[] data) {
        int hash = 0x811c9dc5;
        if (data != null) {
            for (byte b : data) {
                hash ^= (b & 0xff);
                hash *= 16777619;
            }
        }
        return hash;
    }

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String md5Hex(String text) {
        try {
            return HexUtil.toHexString(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lower-case hex SHA-1 of the file, null when it can't be read.
     */
    public static String getFileSHA1(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
                return HexUtil.toHexString(digest.digest());
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Checks an SHA1withRSA signature of data against a Base64 X.509 RSA public key. Any failure
     * counts as not verified.
     */
    public static boolean verify(String publicKey, byte[] data, byte[] sign) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            signature.update(data);
            return signature.verify(sign);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
