/*
 * Creates a fresh 16-character random key per instance. The key's UTF-8 bytes are run through
 * rsaEncrypt.encode with the given public key and exposed as getEncodekey, and the key also drives
 * an AESEncrypt that streams the data. Callers send the encoded key with the ciphertext so
 * DeCrypter can recover the AES key.
 */
package com.tencent.tinylogsdk.cryption;

import com.tencent.tinylogsdk.util.Tools;

public class Crypter {
    private String publicKey = "";
    private String randomKey = "";
    private byte[] encodedKey;
    private RSAEncrypt rsaEncrypt;
    private AESEncrypt aesEncrypt;

    /**
     * Failures in RSA setup or key encoding propagate to the caller.
     */
    public Crypter(String publicKey) throws Exception {
        this.publicKey = publicKey;

        randomKey = generateRandomKey();

        rsaEncrypt = new RSAEncrypt(this.publicKey);
        encodedKey = rsaEncrypt.encode(randomKey.getBytes("UTF-8"));
        aesEncrypt = new AESEncrypt(randomKey);
    }

    private String generateRandomKey() {
       return Tools.getRandomString(16);
    }

    public byte[] getEncodekey() {
        return encodedKey;
    }

    /**
     * Catches any exception from AESEncrypt.update and returns an empty array; a null result from
     * update is passed through.
     */
    public byte[] encrypt(byte[] sourceArray) {
        try {
            return aesEncrypt.update(sourceArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new byte[0];
    }

    public byte[] doFinal() {
        try {
            return aesEncrypt.doFinal();
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
