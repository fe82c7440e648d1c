/*
 * Base of the memory cache: each key maps to a HashSet of values, so several values can share one
 * key. Every method is synchronized on the instance, and the map itself is a synchronized map as
 * well.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.utils.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 功能： 内存缓存算法基类 详细描述（实现思路、使用注意点）：
 * 1、定义最基本方法，包括内存存储和删除的request
 */
public abstract class MemeryCache<K, V> {

    private static final String TAG = "MemeryCache";

    // 过程来源的数据对象
    protected final Map<K, HashSet<V>> cache;

    public MemeryCache(int capacity) {
        super();
        cache = Collections.synchronizedMap(new HashMap<K, HashSet<V>>());
    }

    /**
     * 功能：    Puts an item into the cache. 详细描述（实现思路、使用注意点）： 1、强引用对象不会被垃圾收集器回收
     * 2、线程同步，优先同步锁方案
     */
    public synchronized V put(K key, V value) {
        // The first value for a key creates its set, and later values join that set; adding a
        // value that is already present still returns it.
        if (!cache.containsKey(key)) {
            HashSet<V> set = new HashSet<V>();
            if (!set.add(value)) {
                LogUtils.d(TAG, "set add value fail");
                return null;
            }
            cache.put(key, set);
            return value;
        } else {
            if (cache.get(key) != null) {
                cache.get(key).add(value);
                return value;
            } else {
                return null;
            }
        }
    }

    /**
     * 功能：    以key值查找数据 详细描述（实现思路、使用注意点）： 1、线程同步
     */
    public synchronized HashSet<V> get(K key) {
        // Returns the live set, not a copy; code that iterates it should hold this instance's
        // lock.
        return cache.get(key);
    }

    /**
     * 功能：    移除key相关联的值 详细描述（实现思路、使用注意点）： 1、线程同步
     */
    public synchronized V remove(K key, V value) {
        // Returns null when the key is unknown or the value is absent; a set emptied this way
        // stays in the map under its key.
        HashSet<V> hash = this.get(key);
        if (hash == null) {
            return null;
        }
        if (!hash.remove(value)) {
            return null;
        } else {
            return value;
        }
    }

    public synchronized void clear() {
        cache.clear();
    }

}
