/*
 * Filters push messages by room_seq against three separate insertion-ordered caches, one for each
 * entry point, and passes the messages that survive to a callback. Messages with a room_seq of
 * zero or less always pass. A seq already in the cache is dropped; otherwise the message is kept
 * and its seq recorded. Each cache is locked on itself during the scan, and the callback runs
 * after the lock is released. A null or empty list returns without calling the callback.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.kernel.push.model.PushMsgInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PushDeduplicator {
    // 最大可以缓存的长度。
    private static final int MAX_SEQ_CACHE_SIZE = 500;
    /**
     * Used only by deduplicate. Trimming after each insert keeps it at 499 seqs at most, ordered
     * oldest first.
     */
    private final Set<Long> seqCache = new LinkedHashSet<Long>();
    /**
     * 房间的群消息
     */
    private final Set<Long> roomSeqCache = new LinkedHashSet<Long>();

    /**
     *  私有消息
     */
    private final Set<Long> personalSeqCache = new LinkedHashSet<>();

    /**
     * Returns the set itself, so callers see later additions and clears.
     */
    public Set<Long> getmPersonalSeqCache() {
        return personalSeqCache;
    }

    public void deduplicate(List<PushMsgInfo> list, PushDeduplicationCallback callback) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<PushMsgInfo> dsPushList = new ArrayList<>();
        synchronized (seqCache) {
            for (PushMsgInfo msg : list) {
                // A message without a positive seq cannot be checked, so it passes through and
                // nothing is recorded.
                if (msg.room_seq <= 0) {
                    dsPushList.add(msg);
                    continue;
                }

                if (seqCache.contains(msg.room_seq)) {
                    continue;
                }

                dsPushList.add(msg);
                // Example: seqs 3, 3, 4 in one list keep the first 3 and the 4; a later list that
                // holds 4 drops it.
                seqCache.add(msg.room_seq);
                trimCache(seqCache);
            }
        }
        if (callback != null) {
            callback.onDeduplicated(dsPushList);
        }
    }

    /**
     * 推送消息去重
     */
    public void deduplicateRoomSeq(List<PushMsgInfo> list, PushDeduplicationCallback callback) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<PushMsgInfo> dsPushList = new LinkedList<>();
        synchronized (roomSeqCache) {
            for (PushMsgInfo msg : list) {
                if (msg.room_seq <= 0) {
                    dsPushList.add(msg);
                    continue;
                }

                if (roomSeqCache.contains(msg.room_seq)) {
                    //重复则丢弃
                    continue;
                }

                dsPushList.add(msg);
                roomSeqCache.add(msg.room_seq);
                trimCache(roomSeqCache);
            }
        }
        if (callback != null) {
            callback.onDeduplicated(dsPushList);
        }
    }

    /**
     * 私有消息去重
     */
    public void deduplicatePersonalSeq(List<PushMsgInfo> list, PushDeduplicationCallback callback){
        if (list == null || list.isEmpty()) {
            return;
        }
        List<PushMsgInfo> dsPushList = new LinkedList<>();
        synchronized (personalSeqCache) {
            for (PushMsgInfo msg : list) {
                // Personal messages are also keyed by room_seq, but in their own cache, apart from
                // the room cache.
                if (msg.room_seq <= 0) {
                    dsPushList.add(msg);
                    continue;
                }

                if (personalSeqCache.contains(msg.room_seq)) {
                    //重复则丢弃
                    continue;
                }

                dsPushList.add(msg);
                personalSeqCache.add(msg.room_seq);
                trimCache(personalSeqCache);
            }
        }
        if (callback != null) {
            callback.onDeduplicated(dsPushList);
        }
    }

    /**
     * Clears all three caches, each under its own lock, so any seq seen before is accepted again.
     */
    public void reset() {
        synchronized (seqCache) {
            seqCache.clear();
        }
        clearRoomSeqCache();
        clearPersonalSeqCache();
    }

    /**
     * Clear the personal cache of Deduplicator.
     */
    private void clearPersonalSeqCache(){
        synchronized (personalSeqCache){
            personalSeqCache.clear();
        }
    }

    /**
     * Clear the room seq cache.
     */
    private void clearRoomSeqCache() {
        synchronized (roomSeqCache) {
            roomSeqCache.clear();
        }
    }

    private void trimCache(Set<Long> cache) {
        // A set is trimmed only once it has reached 500 entries.
        if (cache.size() < MAX_SEQ_CACHE_SIZE) {
            return;
        }

        // drops the oldest entry
        Iterator<Long> iterator = cache.iterator();
        if (iterator.hasNext()) {
            // LinkedHashSet iterates in insertion order, so this removes the earliest recorded
            // seq. One removal per insert holds the set at 499.
            Long old = iterator.next();
            iterator.remove();
            if (cache.size() < MAX_SEQ_CACHE_SIZE * 2 / 5) {
                return;
            }
        }

    }
}
