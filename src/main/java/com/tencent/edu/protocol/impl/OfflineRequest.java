/*
 * Views a CacheData row as an offline request: the token maps to the key column, alongside uin,
 * authority, version and raw request bytes, and this row is what ProtocolManager stores in the
 * offline table.
 */
package com.tencent.edu.protocol.impl;

import com.tencent.edu.framework.settings.CacheData;

/**
 * 离线请求
 */
public class OfflineRequest {
    /**
     * Column name used in the condition passed with the offline put in
     * ProtocolManager.saveOffline.
     */
    public static final String COLUMN_VERSION = "version";
    private final CacheData cache;

    public OfflineRequest() {
        this.cache = new CacheData();
    }

    public OfflineRequest(CacheData record) {
        this.cache = record;
    }

    public CacheData getCache() {
        return cache;
    }

    public void setUin(String uin) {
        cache.uin = uin;
    }

    public String getUin() {
        return cache.uin;
    }

    public String getToken() {
        return cache.key;
    }

    public String getAuthority() {
        return cache.authority;
    }

    public long getVersion() {
        return cache.version;
    }

    public byte[] getData() {
        return cache.data;
    }

    public String getProtocol() {
        return "";
    }

    /**
     * Reports a fixed count of 2.
     */
    public int getTry() {
        return 2;
    }

    public void setToken(String token) {
        cache.key = token;
    }

    public void setAuthority(String authority) {
        cache.authority = authority;
    }

    public void setVersion(long version) {
        cache.version = version;
    }

    public void setData(byte[] data) {
        cache.data = data;
    }

    public void setTry(int tryCount) {}
}
