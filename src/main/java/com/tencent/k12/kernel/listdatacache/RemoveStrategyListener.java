package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.utils.LogUtils;

/**
 * Keeps the memory cache in step with the LRU strategy: an entry the strategy drops is removed
 * from the cache, and code -1 (the strategy reset itself) clears the whole cache.
 */
class RemoveStrategyListener implements MemeryRemoveStrategy.IRemoveStrategyListener {
    final MemoryCacheImp cache;

    RemoveStrategyListener(MemoryCacheImp cache) {
        this.cache = cache;
    }

    @Override
    public void onCompleted(int code, MemeryCustomLinkedList.CacheObject obj) {
        if (code != 0) {
            LogUtils.w("MemoryCache", "remove strategy reset, clear memory cache");
            cache.clear();
            return;
        }
        if (obj != null) {
            cache.remove(obj.getKey(), obj);
        }
    }
}
