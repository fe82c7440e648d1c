/*
 * Holds responses in memory, grouped by key. Each key holds a set of entries that differ by
 * command and request body. A MemeryRemoveStrategy tracks how entries are used, and a
 * RemoveStrategyListener built around this cache connects the strategy back to it. get finds the
 * entry for a command and body, drops it if it is older than the valid time, and answers through
 * the callback before returning. put updates a matching entry in place or adds a new one. After
 * the null-callback check, each return path in both methods calls the callback once.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.ErrorCode;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.ICacheCallback;

import java.util.HashSet;

public class MemoryCacheImp extends MemeryCache<String, MemeryCustomLinkedList.CacheObject>
{
    /**
     * Used only for the remove strategy when the constructor receives 0; the superclass still
     * receives the caller's value.
     */
    private static final int DEFAULT_CAPACITY = 64 * 1024;
    private MemeryRemoveStrategy removeStrategy = null;

    public MemoryCacheImp(int nCapacity)
    {
        super(nCapacity);
        if (nCapacity == 0)
        {
            nCapacity = DEFAULT_CAPACITY;
        }

        removeStrategy = new MemeryRemoveStrategy(nCapacity, true);
        removeStrategy.setRemoveStrategyListener(new RemoveStrategyListener(this));
    }

    private static final String TAG = "MemoryCache";

    public void get(String key, String cmd, byte[] reqBody, long validTime,
        ICacheCallback callback)
    {
        if (callback == null)
        {
            LogUtils.i(TAG, "callback is null");
            return;
        }
        // A missing key, command or body gives FAIL_NO_VALUE, while an absent key gives
        // FAIL_MEMERY_NO_VALUE. MemoryCacheCallback treats both as a miss and goes on to disc.
        if (key == null || cmd == null || reqBody == null)
        {
            callback.OnCompleted(ErrorCode.FAIL_NO_VALUE, key, cmd, reqBody, null);
            return;
        }

        HashSet<MemeryCustomLinkedList.CacheObject> objList = super.get(key);
        byte[] rspBody = null;
        if (objList == null || objList.isEmpty())
        {
            callback.OnCompleted(ErrorCode.FAIL_MEMERY_NO_VALUE, key, cmd, reqBody, rspBody);
            return;
        }

        ErrorCode errorCode = ErrorCode.FAIL;
        HashSet<MemeryCustomLinkedList.CacheObject> removeObjs = new HashSet<MemeryCustomLinkedList.CacheObject>();
        int objLenght = objList.size();
        for (MemeryCustomLinkedList.CacheObject o : objList)
        {
            if (o == null)
            {
                continue;
            }
            // The request body is compared only when the key holds more than one entry. A single
            // entry matches on command alone, which is also how the disc lookup treats a single
            // row.
            if (objLenght > 1)
            {
                String s2 = new String(o.getReqBody());
                String s1 = new String(reqBody);
                if (!s2.equals(s1))
                {
                    continue;
                }
            }
            if (o.getCmd().equals(cmd))
            {
                // validTime is in seconds. For example, 60 becomes 60000 ms, so an entry stored
                // 61000 ms ago is expired: it leaves the strategy and is queued for removal.
                long timeout = validTime * 1000;
                long cacheTime = o.getEnterTime();

                LogUtils.d("DataCacheProxy", "memery cache time: " + cacheTime + "validTime: "
                    + timeout + "time:" + (System.currentTimeMillis() - o.getEnterTime()));

                if (Math.abs(System.currentTimeMillis() - o.getEnterTime()) > timeout)
                {
                    // Expired entries are collected here and removed after the loop, because
                    // removing from objList while iterating it would throw
                    // ConcurrentModificationException.
                    removeObjs.add(o);
                    removeStrategy.remove(o);
                    errorCode = ErrorCode.FAIL_MEMERY_EXPIRED;
                } else
                {
                    // The hit is reported to the strategy so the entry counts as used.
                    removeStrategy.access(o);
                    errorCode = ErrorCode.SUCCESS;
                    rspBody = o.getRspBody();
                }
            }
        }
        for (MemeryCustomLinkedList.CacheObject o : removeObjs)
        {
            if (o == null)
                continue;
            objList.remove(o);
        }
        // If no entry matched both command and body, errorCode stays FAIL and rspBody stays null.
        callback.OnCompleted(errorCode, key, cmd, reqBody, rspBody);
    }

    public void put(String key, String cmd, byte[] reqBody, byte[] rspBody, ICacheCallback callback)
    {
        if (callback == null)
        {
            LogUtils.i(TAG, "callback is null");
            return;
        }
        if (reqBody == null)
        {
            callback.OnCompleted(ErrorCode.FAIL_NO_VALUE, key, cmd, null, rspBody);
            return;
        }
        HashSet<MemeryCustomLinkedList.CacheObject> objList = super.get(key);
        if (objList != null)
        {
            for (MemeryCustomLinkedList.CacheObject o : objList)
            {
                if (o == null)
                {
                    continue;
                }

                String s2 = new String(reqBody);
                String s1 = new String(o.getReqBody());

                // An entry with the same command and body is updated in place. It leaves the
                // strategy, gets a new timestamp and response, and goes back in as just accessed,
                // so its age starts again from zero.
                if (o.getCmd().equals(cmd) && s2.equals(s1))
                {

                    removeStrategy.remove(o);
                    o.setEnterTime(System.currentTimeMillis());
                    o.setRspBody(rspBody);

                    removeStrategy.access(o);

                    callback.OnCompleted(ErrorCode.SUCCESS, key, cmd, reqBody, rspBody);
                    return;
                }
            }
        }

        MemeryCustomLinkedList.CacheObject object = new MemeryCustomLinkedList.CacheObject();
        object.setKey(key);
        object.setCmd(cmd);
        object.setReqBody(reqBody);
        object.setRspBody(rspBody);
        ErrorCode ec = ErrorCode.FAIL;
        // The new entry is registered with the strategy only when super.put returns non-null;
        // otherwise the callback receives FAIL.
        if (super.put(key, object) != null)
        {
            LogUtils.d(TAG, "put success");
            removeStrategy.access(object);
            ec = ErrorCode.SUCCESS;
        }
        callback.OnCompleted(ec, key, cmd, reqBody, rspBody);
    }

}
