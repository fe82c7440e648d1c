package com.tencent.edu.framework.settings;

/**
 * One cache entry: the bytes under a key, with when, for which request and for which account they
 * were stored.
 */
public class CacheData {
    public String key;
    public String uin;
    public String authority;
    public long version;
    public long timestamp;
    public byte[] data;
}
