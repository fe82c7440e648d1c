/*
 * Filters push message batches against three independent caches of recently seen sequence numbers,
 * one each for general, room and personal deduplication, and hands the survivors to a callback.
 * Each cache is a LinkedHashSet guarded by its own lock, so the three methods do not block each
 * other, and insertion order lets trimCache evict the oldest entry first. reset clears all three
 * caches; EduPushService calls it on start and stop.
 */
package com.tencent.k12.kernel.push.reliablePush;

import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 推送消息去重器
 */
public class PushDeduplicator {
    /**
     * 缓存最大的SeqId的容量。
     */
    private static final int MAX_CACHE_SIZE = 500;

    /**
     * 通用去重使用的序列号缓存
     */
    private final Set<Long> generalSeqCache = new LinkedHashSet<>();

    /**
     * 房间消息去重使用的序列号缓存
     */
    private final Set<Long> roomSeqCache = new LinkedHashSet<>();

    /**
     * 个人消息去重使用的序列号缓存
     */
    private final Set<Long> personalSeqCache = new LinkedHashSet<>();

    /**
     * 去重
     */
    public void deduplicate(List<PushMsgInfo> originData, PushDeduplicationCallback callback) {
        // Null or empty input returns without invoking the callback, so callers cannot rely on
        // always receiving a result.
        if (originData == null || originData.isEmpty()) {
            return;
        }

        List<PushMsgInfo> result = (List<PushMsgInfo>) new ArrayList();
        synchronized (generalSeqCache) {
            for (PushMsgInfo pushMsg : originData) {
                // Messages with a room_seq of zero or below cannot be tracked and always pass
                // through; a positive seq passes only the first time it is seen, so repeats inside
                // one batch are dropped too, e.g. seqs [3, 3, 0, 0] yield [3, 0, 0].
                if (pushMsg.room_seq <= 0) {
                    result.add(pushMsg);
                    continue;
                }
                if (!generalSeqCache.contains(pushMsg.room_seq)) {
                    result.add(pushMsg);
                    generalSeqCache.add(pushMsg.room_seq);
                    trimCache(generalSeqCache);
                }
            }
        }
        // The callback runs after the lock is released, so a slow callback does not hold up other
        // deduplication calls on this cache.
        if (null != callback) {
            callback.onDeduplicated(result);
        }

    }

    public void deduplicateRoomSeq(List<PushMsgInfo> originData, PushDeduplicationCallback callback) {
        if (originData == null || originData.isEmpty()) {
            return;
        }

        List<PushMsgInfo> result = new LinkedList<>();
        synchronized (roomSeqCache) {
            for (PushMsgInfo pushMsg : originData) {
                if (pushMsg.room_seq <= 0) {
                    result.add(pushMsg);
                    continue;
                }
                if (!roomSeqCache.contains(pushMsg.room_seq)) {
                    result.add(pushMsg);
                    roomSeqCache.add(pushMsg.room_seq);
                    trimCache(roomSeqCache);
                }
            }
        }
        if (null != callback) {
            callback.onDeduplicated(result);
        }
    }

    public void deduplicatePersonalSeq(List<PushMsgInfo> originData, PushDeduplicationCallback callback) {
        if (originData == null || originData.isEmpty()) {
            return;
        }

        List<PushMsgInfo> result = new LinkedList<>();
        synchronized (personalSeqCache) {
            for (PushMsgInfo pushMsg : originData) {
                // Keyed on room_seq like the other two methods; only the cache it checks differs.
                if (pushMsg.room_seq <= 0) {
                    result.add(pushMsg);
                    continue;
                }
                if (!personalSeqCache.contains(pushMsg.room_seq)) {
                    result.add(pushMsg);
                    personalSeqCache.add(pushMsg.room_seq);
                    trimCache(personalSeqCache);
                }
            }
        }
        if (null != callback) {
            callback.onDeduplicated(result);
        }
    }


    public void reset() {
        synchronized (generalSeqCache) {
            generalSeqCache.clear();
        }
        clearRoomCache();
        clearPersonalCache();

    }

    private void clearPersonalCache() {
        synchronized (personalSeqCache) {
            personalSeqCache.clear();
        }
    }

    private void clearRoomCache() {
        synchronized (roomSeqCache) {
            roomSeqCache.clear();
        }
    }

    /**
     * 缓存达到上限时移除最早加入的一个序列号
     */
    private void trimCache(Set<Long> msgIdCache) {
        // Called after each insertion: when an add brings the set to 500 the oldest seq is
        // removed, so a cache holds at most 499 seqs between calls and a seq older than that can
        // pass again.
        if (msgIdCache.size() >= MAX_CACHE_SIZE) {
            Iterator<Long> it = msgIdCache.iterator();
            if (it.hasNext()) {
                it.next();
                it.remove();
            }
        }
    }
}
