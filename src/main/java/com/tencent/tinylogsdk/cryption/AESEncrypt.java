/*
 * Counterpart of AESDecrypt that encrypts with the same cipher settings. update returns ciphertext
 * as whole 16-byte blocks and doFinal pads and emits the rest. Setup failures are printed, and a
 * null cipher yields empty arrays.
 */
package com.tencent.tinylogsdk.cryption;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncrypt {
    private String key = "";
    private Cipher cipher;

    /**
     * Key length rules match AESDecrypt: 16, 24 or 32 UTF-8 bytes, otherwise init fails and the
     * exception is caught.
     */
    public AESEncrypt(String key) {
        try {
            this.key = key;
            byte[] raw = key.getBytes("UTF-8");
            SecretKeySpec seckey = new SecretKeySpec(raw, "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            if (!TextUtils.isEmpty("1234567812345678")) {
                IvParameterSpec iv = new IvParameterSpec("1234567812345678".getBytes("UTF-8"));//使用CBC模式，需要一个向量iv，可增加加密算法的强度
                cipher.init(Cipher.ENCRYPT_MODE, seckey, iv);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, seckey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AESEncrypt(byte[] raw) {
        try {
            SecretKeySpec seckey = new SecretKeySpec(raw, "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            if (!TextUtils.isEmpty("1234567812345678")) {
                IvParameterSpec iv = new IvParameterSpec("1234567812345678".getBytes("UTF-8"));//使用CBC模式，需要一个向量iv，可增加加密算法的强度
                cipher.init(Cipher.ENCRYPT_MODE, seckey, iv);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, seckey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only whole blocks come out; for example, 20 bytes in gives 16 bytes out and leaves 4
     * buffered. The result can be null when less than a block is buffered. Exceptions are not
     * caught here.
     */
    public byte[] update(byte[] sourceArray) {
        if (cipher != null) {
            return cipher.update(sourceArray, 0, sourceArray.length);
        }

        return new byte[0];
    }

    /**
     * PKCS5 pads the buffered tail; 4 buffered bytes become one 16-byte block, and 0 buffered
     * bytes still add a full 16-byte padding block. The cipher then resets to its initialized
     * state.
     */
    public byte[] doFinal() {
        try {
            if (cipher != null) {
                return cipher.doFinal();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new byte[0];
    }
}
