/*
 * One size-limited level of an MQLruCache, recording its evicted entries for the owner.
 */
package com.tencent.k12.common.misc;

import android.util.Pair;

/**
 * MQLruCache 的一层。大小按 MQLruCache.sizeOf 计算；被挤出的条目记入该层的待降级列表，
 * 下次 put 时由 MQLruCache 放入下一层
 */
class LevelLruCache<K, O> extends AsyncLruCache<K, MQLruCache<K, O>.Entry> {
    private final MQLruCache<K, O> owner;
    private final int level;

    LevelLruCache(MQLruCache<K, O> owner, int maxSize, int level) {
        // LruCache rejects a size of zero or less, so at least 1 is used.
        super(Math.max(maxSize, 1));
        this.owner = owner;
        this.level = level;
    }

    @Override
    protected int sizeOf(K key, MQLruCache<K, O>.Entry value) {
        return owner.sizeOf(key, value.value);
    }

    @Override
    protected void entryRemoved(boolean evicted, K key, MQLruCache<K, O>.Entry oldValue, MQLruCache<K, O>.Entry newValue) {
        // Only evictions are recorded, not removals or replacements, and level 0 records none of
        // its evictions.
        if (evicted && level > 0) {
            owner.pendingPromotions[level].add(new Pair<K, MQLruCache<K, O>.Entry>(key, oldValue));
        }
    }
}
