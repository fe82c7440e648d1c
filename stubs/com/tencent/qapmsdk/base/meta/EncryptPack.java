package com.tencent.qapmsdk.base.meta;

/**
 * Stand-in for QAPM's encrypted report package: key, data, iv and meta.
 */
public class EncryptPack {
    String key;
    String data;
    String iv;
    String meta;

    public void setKey(String key) {
        this.key = key;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }
}
