/*
 * Two-level cache of CacheData per namespace: an in-memory LruCache of 50 entries per namespace
 * sits in front of the cachedata table of a SettingsDatabase. Writes go to both levels. Reads try
 * memory first and copy database hits back into memory. Removals clear both levels. onCreate must
 * run before use, because it opens the database.
 */
package com.tencent.edu.framework.settings;

import android.content.Context;

import androidx.collection.LruCache;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheManager extends PersistentAppComponent {
    /**
     * One LruCache per namespace, created on first use by getMemoryCache.
     */
    private final Map<String, LruCache<String, CacheData>> memoryCaches = new HashMap<>();
    private SettingsDatabase database;

    @Override
    protected void onCreate(Context context) {
        super.onCreate(context);

        // A null uin selects the database shared by all users.
        database = new SettingsDatabase(context, null);
    }

    public static CacheManager getInstance() {
        return EduFramework.getAppComponent(CacheManager.class);
    }

    private LruCache<String, CacheData> getMemoryCache(String namespace) {
        LruCache<String, CacheData> cache = memoryCaches.get(namespace);
        if (cache == null) {
            // The map is read again under the class lock, so a cache another thread has just
            // created is reused instead of replaced.
            synchronized (CacheManager.class) {
                cache = memoryCaches.get(namespace);

                if (cache == null) {
                    // Capacity counts entries, since LruCache's default sizeOf is 1 per entry.
                    cache = new LruCache<>(50);
                    memoryCaches.put(namespace, cache);
                }
            }
        }
        return cache;
    }

    public boolean put(String namespace, String key, CacheData cacheData) {
        if (namespace == null || key == null || cacheData == null) {
            return false;
        }
        getMemoryCache(namespace).put(key, cacheData);
        // Memory is updated even if the database write fails. The return value reflects only the
        // database result.
        return database.put(namespace, key, cacheData);
    }

    public CacheData get(String namespace, String key) {
        if (namespace == null || key == null) {
            return null;
        }
        CacheData data = getMemoryCache(namespace).get(key);
        // On a miss the database is read, and a row that is found is put into memory so the next
        // read skips SQL. Only the data field comes back from the database.
        if (data == null) {
            data = database.getCache(namespace, key);
            if (data != null) {
                getMemoryCache(namespace).put(key, data);
            }
        }
        return data;
    }

    public void remove(String namespace, String key) {
        // A null key clears the whole namespace, both its memory cache and all its database rows.
        if (key != null) {
            getMemoryCache(namespace).remove(key);
        } else {
            getMemoryCache(namespace).evictAll();
        }
        database.removeCache(namespace, key);
    }

    public List<CacheData> get(String namespace, String key, String[] labels) {
        return new ArrayList<>();
    }

    public void put(String namespace, CacheData cacheData, String key, String[] label) {

    }

    public void remove(String namespace, String key, String[] label) {

    }

    public void clearCache() {
        // Empties two fixed namespaces in memory and in the database.
        remove("protocol_request_cache", null);
        remove("offline_request", null);
    }
}
