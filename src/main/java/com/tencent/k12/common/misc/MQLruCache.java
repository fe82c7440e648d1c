/*
 * Splits the cache into three LRU segments by priority level (low, medium and high), holding 50%,
 * 40% and 10% of maxSize. get searches from low to high and moves an entry up one level after
 * PROMOTE_THRESHOLD hits. putEntry removes the key from the other levels, inserts it, then
 * re-inserts entries queued in pendingPromotions one level lower. Segment access is synchronized
 * on the cache, and the put overloads reach it through putEntry.
 */
package com.tencent.k12.common.misc;

import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 相对于LruCache来说，它最大好处就是将缓存分为3层，记录启动使用频率高的数据
 */
public class MQLruCache<K, O> {
    public final static byte PRIORITY_LOW = 0;
    public final static byte PRIORITY_MEDIUM = 1;
    public final static byte PRIORITY_HIGH = 2;

    private final static byte LEVEL_COUNT = 3;

    /**
     * Indexed by level; each LevelLruCache gets this cache, its size cap and its level.
     */
    private AsyncLruCache<K, Entry>[] segments = null;
    /**
     * Per-level queues drained by putEntry and cleared by evictAll and trimToSize.
     */
    ArrayList<Pair<K, Entry>>[] pendingPromotions = null;
    private int[] segmentMaxSizes = null;

    /**
     * 每个元素抬升一级需要的hit次数
     */
    private final static int PROMOTE_THRESHOLD = 128;

    /**
     * Integer division: 10 gives 5, 4 and 1, but 5 gives 2, 2 and 0, so maxSize() can report less
     * than the argument.
     */
    public MQLruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        segments = new AsyncLruCache[LEVEL_COUNT];
        pendingPromotions = new ArrayList[LEVEL_COUNT];
        segmentMaxSizes = new int[LEVEL_COUNT];
        segmentMaxSizes[0] = maxSize * 5 / 10;
        segmentMaxSizes[1] = maxSize * 4 / 10;
        segmentMaxSizes[2] = maxSize * 1 / 10;

        for (int i = 0; i < LEVEL_COUNT; i++) {
            pendingPromotions[i] = new ArrayList<>();
            segments[i] = new LevelLruCache(this, segmentMaxSizes[i], i);
        }
    }

    /**
     * Stops at the first level holding the key; the 128th hit on a medium entry moves it to high
     * with hits reset, while high entries never move.
     */
    public final synchronized O get(K key) {
        Entry entry = null;
        for (int i = 0; i <= LEVEL_COUNT - 1; i++) {
            entry = segments[i].get(key);
            if (entry != null) {
                entry.hits++;
                if (entry.hits >= PROMOTE_THRESHOLD && entry.level < PRIORITY_HIGH) {
                    // 增加些许逻辑，如果满足一定命中数，则升级到上一级
                    segments[i].remove(key);
                    entry.level++;
                    entry.hits = 0;
                    putEntry(key, entry);
                }
                break;
            }
        }
        return entry != null ? entry.value : null;
    }

    public final O put(K key, O value) {
        // 默认put的内存缓存的优先级为中间层的level
        return putEntry(key, new Entry(value, PRIORITY_MEDIUM));
    }

    /**
     * Out-of-range priorities fall back to low; for example, 5 becomes 0.
     */
    public final O put(K key, O value, byte priority) {
        if (priority < PRIORITY_LOW || priority > PRIORITY_HIGH) {
            priority = PRIORITY_LOW;
        }
        return putEntry(key, new Entry(value, priority));
    }

    /**
     * Returns the inserted value, not a previous one; removal stops at the first other level that
     * had the key.
     */
    private final synchronized O putEntry(K key, Entry entry) {
        int level = entry.level;
        // 这里用remove逻辑比较清晰
        for (int i = 0; i < LEVEL_COUNT; i++) {
            if (i == level) continue;
            if (segments[i].remove(key) != null) {
                break;
            }
        }
        segments[level].put(key, entry);

        // 挪level
        while (level > 0 && pendingPromotions[level].size() > 0) {
            for (int i = 0; i < pendingPromotions[level].size(); i++) {
                Pair<K, Entry> pair = pendingPromotions[level].get(i);
                pair.second.level--;
                pair.second.hits = 0;
                segments[pair.second.level].put(pair.first, pair.second);
            }
            pendingPromotions[level--].clear();
        }

        return entry.value;
    }

    /**
     * Returns null when no level holds the key.
     */
    public final synchronized O remove(K key) {
        Entry entry = null;
        for (int i = 0; i < LEVEL_COUNT; i++) {
            if ((entry = segments[i].remove(key)) != null) {
                break;
            }
        }
        return entry != null ? entry.value : null;
    }

    public final synchronized void evictAll() {
        for (int i = 0; i < LEVEL_COUNT; i++) {
            segments[i].evictAll();
            pendingPromotions[i].clear();
        }
    }

    public final synchronized int hitCount() {
        int ret = 0;
        for (int i = 0; i < LEVEL_COUNT; i++) {
            ret += segments[i].hitCount();
        }
        return ret;
    }

    public final synchronized int maxSize() {
        int total = 0;
        for (int i = 0; i < LEVEL_COUNT; i++) {
            total += segments[i].maxSize();
        }
        return total;
    }

    public final synchronized int missCount() {
        int ret = 0;
        for (int i = 0; i < LEVEL_COUNT; i++) {
            ret += segments[i].hitCount();
        }
        return ret;
    }

    public final synchronized int cacheCount() {
        int ret = 0;
        for (int i = 0; i < LEVEL_COUNT; i++) {
            ret += segments[i].cacheCount();
        }
        return ret;
    }

    public final synchronized int size() {
        int total = 0;
        for (int i = 0; i < LEVEL_COUNT; i++) {
            total += segments[i].size();
        }
        return total;
    }

    /**
     * Evicts from the low level up: sizes 5, 4 and 1 trimmed to 3 empty level 0 and cut level 1 to
     * 2. All queues are then cleared.
     */
    public final synchronized void trimToSize(int size) {
        int total = size();
        if (total <= size) {
            return;
        }

        int shouldEvict = total - size;
        int i = 0;
        do {
            int segmentSize = segments[i].size();
            if (segmentSize >= shouldEvict) {
                segments[i].trimToSize(segmentSize - shouldEvict);
                break;
            }

            segments[i].trimToSize(0);
            shouldEvict -= segmentSize;
            i++;
        } while(shouldEvict > 0 && i < LEVEL_COUNT);
        pendingPromotions[0].clear();
        pendingPromotions[1].clear();
        pendingPromotions[2].clear();
    }

    /**
     * Merged from low to high, so a key found in two levels keeps the higher level's value.
     */
    public final synchronized Map<K, O> snapshot() {
        Map<K, O> ret = new LinkedHashMap<>();
        Map<K, Entry> set = new LinkedHashMap<>();
        for (int i = 0; i < LEVEL_COUNT; i++) {
            set.putAll(segments[i].snapshot());
        }
        for (java.util.Map.Entry<K, Entry> entry : set.entrySet()) {
            ret.put(entry.getKey(), entry.getValue().value);
        }
        return ret;
    }

    /**
     * Each entry counts as 1 unless a subclass overrides this.
     */
    protected int sizeOf(K key, O value) {
        return 1;
    }

    // 这里再封装一个结构，不用LruCache的原生结构
    class Entry {
        public O value = null;              // 缓存的实体
        public byte level = PRIORITY_MEDIUM;// 缓存的层级
        public int hits = 0;                // 命中次数

        public Entry(O value, byte level) {
            this.value = value;
            this.level = level;
        }
    }
}
