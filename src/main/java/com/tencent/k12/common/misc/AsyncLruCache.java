/*
 * Thin LruCache subclass that adds an entry count.
 */
package com.tencent.k12.common.misc;

import android.util.LruCache;

/**
 * 线程安全的LRU缓存（android.util.LruCache 的各方法已加锁），另外提供缓存条目数
 */
public class AsyncLruCache<K, V> extends LruCache<K, V> {

    public AsyncLruCache(int maxSize) {
        super(maxSize);
    }

    /**
     * 当前缓存的条目数（size() 是按 sizeOf 计的总大小）
     */
    public int cacheCount() {
        // snapshot copies every entry, so this costs time in proportion to the number of entries.
        return snapshot().size();
    }
}
