/*
 * Decryption side of Crypter. The private key and encoded key bytes go through RSADecrypt.decode,
 * and the resulting bytes key an AESDecrypt that the update and doFinal methods forward to,
 * returning empty arrays on exceptions.
 */
package com.tencent.tinylogsdk.cryption;

public class DeCrypter {
    private String key = "";
    private RSADecrypt rsaDecrypt;
    private AESDecrypt aesDecrypt;

    /**
     * Nothing here is caught. If the decoded bytes are not a valid AES key, AESDecrypt swallows
     * the error and later calls return empty arrays.
     */
    public DeCrypter(String privateKey, byte[] encodedKey) {
        this.key = privateKey;

        rsaDecrypt = new RSADecrypt(this.key);
        byte[] decodekey = rsaDecrypt.decode(encodedKey);
        aesDecrypt = new AESDecrypt(decodekey);
    }

    public byte[] update(byte[] sourceArray) {
        try {
            return aesDecrypt.update(sourceArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new byte[0];
    }

    public byte[] doFinal() {
        try {
            return aesDecrypt.doFinal();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new byte[0];
    }

    /**
     * Decrypts what has been buffered plus sourceArray in one call.
     */
    public byte[] doFinal(byte[]  sourceArray) {
        try {
            return aesDecrypt.doFinal(sourceArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new byte[0];
    }
}
