/*
 * Tracks the total byte size of cached entries kept in a MemeryCustomLinkedList, and evicts from
 * the oldest end when that total passes capacity. Each evicted entry is reported to the listener.
 * access adds or refreshes an entry and may trigger eviction, while remove takes one entry out and
 * subtracts its size. The public methods are synchronized, so the list and the counter change
 * together.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.MemeryCustomLinkedList.CacheObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 功能： 内存移除策略 详细描述（实现思路、使用注意点）：
 * 1、只要Memery Cache空间不足 2、清除到容量的3/4以下
 */
public class MemeryRemoveStrategy {
    private static final String TAG = "MemeryRemoveStrategy";

    private MemeryCustomLinkedList list = null;

    private IRemoveStrategyListener listener = null;

    private final AtomicInteger currentSize;

    private int capacity = 0;

    public MemeryRemoveStrategy(int capacity, boolean moveOnAccess) {
        super();
        this.capacity = capacity;
        currentSize = new AtomicInteger();
        list = new MemeryCustomLinkedList(moveOnAccess);
    }

    /**
     * 功能：    清除策略监听  详细描述（实现思路、使用注意点）： 1、策略处理完成时回调remove CacheObject
     */
    public synchronized void setRemoveStrategyListener(IRemoveStrategyListener listener) {
        this.listener = listener;
    }

    /**
     * 功能：    内存使用前调用这个方法，内存过大时按LRU清除
     */
    public synchronized void access(CacheObject newEntry) {
        // An entry whose size is capacity or more is ignored and never tracked.
        if (sizeOf(newEntry) < capacity) {
            // With moveOnAccess, this contain call already moves a listed entry to the newest end.
            boolean flag = !list.contain(newEntry);
            if (flag) {
                if (list.add(newEntry)) {
                    currentSize.addAndGet(sizeOf(newEntry));
                }
            } else {
                list.contain(newEntry);
            }
            int size = currentSize.get();
            // Eviction goes down to three quarters of capacity: with capacity 1000 and size 1050,
            // entries are removed until size is 750 or less. The listener must be set before this
            // point, because it is called for each eviction.
            if (size > capacity) {
                int loopTimes = 0;
                // LRU算法清除
                while (size > capacity * 3 / 4) {
                    // 防止死循环2000
                    if (loopTimes > 2000) {
                        // Once the list is empty, removeNext returns null and sizeOf(null) is 0,
                        // so size stops falling; after 2000 rounds, everything is reset and the
                        // listener gets code -1 with no entry.
                        reset();
                        listener.onCompleted(-1, null);
                        LogUtils.e(TAG, "what happen dead looper");
                        return;
                    }
                    CacheObject removedEntry = list.removeNext();
                    size = currentSize.addAndGet(-sizeOf(removedEntry));
                    listener.onCompleted(0, removedEntry);
                    loopTimes++;
                    LogUtils.d(TAG, "Memery Cache full LRU clearOldCache cache, size: " + size);
                }
            }
        }
    }

    /**
     * 功能：    从链表移除缓存对象
     */
    public synchronized CacheObject remove(CacheObject oldEntry) {
        if (!list.remove(oldEntry)) {
            return null;
        }
        // The size is recomputed from the entry, so its bodies, cmd and key must not change while
        // it is listed, or the counter drifts.
        currentSize.addAndGet(-sizeOf(oldEntry));
        return oldEntry;
    }

    /**
     * 功能：    重置容量 详细描述（实现思路、使用注意点）： 1、集合清空
     */
    private void reset() {
        this.currentSize.set(0);
        list.clear();
    }

    /**
     * 功能：    缓存数据大小
     */
    private int sizeOf(CacheObject entry) {
        if (entry == null) {
            return 0;
        }
        // 8 plus the byte lengths of reqBody, rspBody, cmd and key, with null counting as 0. For
        // example, 10 and 100 body bytes with cmd "abc" and key "k1" give 8 + 10 + 100 + 3 + 2 =
        // 123. cmd and key are measured in the default charset.
        return 8 + (entry.getReqBody() == null ? 0 : entry.getReqBody().length)
                + (entry.getRspBody() == null ? 0 : entry.getRspBody().length)
                + (entry.getCmd() == null ? 0 : entry.getCmd().getBytes().length)
                + (entry.getKey() == null ? 0 : entry.getKey().getBytes().length);
    }

    /**
     * 功能：
     * 1、容量清除监听
     */
    public static interface IRemoveStrategyListener {
        /**
         * 功能：   操作完成
         */
        public void onCompleted(int code, CacheObject obj);

    }

}
