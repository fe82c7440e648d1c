package com.tencent.tinylogsdk.cryption;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Decrypts what RSAEncrypt made, with the Base64 PKCS#8 private key. A bad key or input gives an
 * empty result.
 */
public class RSADecrypt {
    private PrivateKey privateKey;

    public RSADecrypt(String privateKey) {
        try {
            this.privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte[] decode(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
