/*
 * Keeps a process-wide, size-limited list that maps tinyids to identifiers, searched linearly by
 * either key. Each hit refreshes the entry's lastAccess, which keeps it from expiring. put first
 * removes entries with the same identifier and entries left unaccessed for expireMs, then appends,
 * unless the list is already full. The list is created together with the singleton on the first
 * instance() call.
 */
package com.tencent.edulivesdk.av;

import com.tencent.edu.utils.EduLog;

import java.util.ArrayList;
import java.util.List;

public class TinyidCacheService {
    /**
     * At most 100 entries; an entry left unaccessed for 60000 ms is removed by the next put.
     */
    private long maxSize = 100;
    private long expireMs = 60 * 1000;


    /**
     * A non-static inner class, so each entry keeps a reference to the service that created it.
     */
    public class TinyidContext  {
        public long tinyid;
        public String identifier;
        public long lastAccess;

        TinyidContext(long tinyid, String identifier) {
            this.tinyid = tinyid;
            this.identifier = identifier;
            this.lastAccess = System.currentTimeMillis();
        }
    }

    private static TinyidCacheService instance;
    /**
     * Static and shared by every caller; created alongside the singleton, and later instance()
     * calls keep the same list.
     */
    private static List<TinyidContext> contexts;
    private static String TAG ="AVTrace|TinyidCacheService|";

    public static TinyidCacheService instance() {
        if (instance != null)
            return instance;
        instance = new TinyidCacheService();
        contexts = new ArrayList<>();
        EduLog.i(TAG,"Start Service TinyidCache.........");
        return instance;
    }

    /**
     * Returns the first entry with that tinyid and refreshes its lastAccess. Any exception is
     * printed and treated as a miss, returning null.
     */
    public TinyidContext get(long tinyid) {
        try {
            for (int i = 0; i < contexts.size(); ++i) {
                TinyidContext element = contexts.get(i);
                if (element.tinyid == tinyid) {
                    element.lastAccess = System.currentTimeMillis();
                    EduLog.i(TAG,"TinyidContext get( long tinyid )" + tinyid + " indentifier:" + element.identifier + " index:" + i + " element.mTimestamp:" + element.lastAccess);
                    return element;
                }
            }
        } catch (Exception e) {
          e.printStackTrace();
        }
        return null;
    }

    /**
     * Matches ignoring case, so "Abc" finds an entry stored as "abc". A null identifier matches
     * nothing and returns null.
     */
    public TinyidContext get(String identifier) {
        try {
            for (int i = 0; i < contexts.size(); ++i) {
                TinyidContext element = contexts.get(i);
                if (element.identifier.equalsIgnoreCase(identifier)) {
                    element.lastAccess = System.currentTimeMillis();
                    EduLog.i(TAG, "TinyidContext get( long tinyid )" + element.tinyid + " indentifier:" + element.identifier + " index:" + i + " element.mTimestamp:" + element.lastAccess);
                    return element;
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        return null;
    }

    private void removeByTinyid(long tinyid) {
    }

    /**
     * Walks backwards so that removing index i does not shift entries not yet visited. An entry
     * goes if its identifier matches ignoring case, which makes put replace rather than duplicate,
     * or if it is at least expireMs past lastAccess. For example, 60000 ms is removed while 59999
     * ms stays.
     */
    private void removeStale(String identifier) {

        for (int i = contexts.size() - 1; i >= 0; --i) {
            TinyidContext element = contexts.get(i);
            if (element.identifier.equalsIgnoreCase(identifier)) {
                contexts.remove(i);
                EduLog.i(TAG, "mCacheTable.remove(index):" + i);
            } else if ((System.currentTimeMillis() - element.lastAccess) >= expireMs) {
                contexts.remove(i);
                EduLog.i(TAG, "mCacheTable.remove(index);:" + i);
            }
        }
    }

    /**
     * Rejects an empty identifier, a tinyid of 0 or less, and identifiers of 20 or more
     * characters; for example, a 19-character identifier with tinyid 5 passes. A null identifier
     * throws here, and put catches it, so nothing is stored.
     */
    private boolean isValidEntry( String identifier, long tinyid) {
        return (identifier.isEmpty() || tinyid <= 0 ||  identifier.length() >= 20) ? false : true;
    }

    /**
     * Stale and same-identifier entries are removed before the size check, so a full list can
     * accept a put once expiry frees room. When the list still holds 100 entries, the new entry is
     * dropped and no old one is evicted.
     */
    public void put( String identifier, long tinyid) {
        try {
            if( !isValidEntry(identifier, tinyid)) {
                EduLog.i(TAG,"put.isValidCheck failed.");
                return;
            }
            removeStale(identifier);
            if (contexts.size() >= maxSize) {
                EduLog.i(TAG, "insert indentifier :" + identifier + " tinyid:" + tinyid + " failed. list size is full.");
                return;
            }
            contexts.add( new TinyidContext(tinyid, identifier));
            EduLog.i(TAG,"insert indentifier :" + identifier + " tinyid:" + tinyid + " ok.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
