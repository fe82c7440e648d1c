/*
 * Central coordinator holding the field store (a DBCacheImpl), a CacheManager that writes to it on
 * the cache thread, and a RequestManager that reads, uploads and removes items on the network
 * thread. Alongside the store it keeps an in-memory item count, which lets the cache cap be
 * checked without querying the store. CacheManager seeds this count from the store; each save
 * increases it and each delete reduces it. It also holds the upload batch size and interval, which
 * the network thread updates from server replies and any thread may read.
 */
package com.tencent.reportsdk.manager;

import android.app.Application;
import android.os.Build;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;

import com.tencent.reportsdk.cache.FieldCache;
import com.tencent.reportsdk.cache.wcdb.DBCacheImpl;
import com.tencent.reportsdk.field.WrapperField;
import com.tencent.reportsdk.log.OEDReportLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 * 核心功能类
 */
public final class ReportManager {

    private static final String TAG = "ReportManager";
    /**
     * Age limit for delayed items, in milliseconds. deleteDaleyReportWhenTimeout passes it to
     * RequestManager, which removes tag-1 items whose timestamp is at least this old.
     */
    private static final int TIME_OUT = 86400000;// 24 * 60 * 60 * 1000 ms

    /*内部参数*/
    private CacheManager mCacheManager;
    private RequestManager mRequestManager;
    private FieldCache mFieldCache;
    private AtomicInteger mCacheCount;

    /*核心参数*/
    private volatile int mReportLimitCount = 50;
    /**
     * Both limits are volatile because they are written on the network thread and read from other
     * threads. The defaults of 50 items and 10000 ms hold until the first successful upload
     * replaces them.
     */
    private volatile int mReportLimitIntervalTime = 10 * 1000;//默认10秒

    public ReportManager(Application application) {
        mFieldCache = new DBCacheImpl(application);
        mCacheManager = new CacheManager(this);
        mRequestManager = new RequestManager(this);
    }

    /**
     * On API 23 and below the item is dropped with an error log. Otherwise it is only queued for
     * storage, and sending is left to the interval loop in RequestManager.
     */
    public void report(WrapperField item) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            OEDReportLog.e(TAG, "Build.VERSION.SDK_INT <= Build.VERSION_CODES.M");
            return;
        }
        // 不管是否要立刻上报，都先全部缓存到表里，后续交给限量上报机制处理
        mCacheManager.save(item);
    }

    public void startReportInterval() {
        mRequestManager.startReportInterval();
    }
    /**
     * 开始清理过期延迟上报包
     */
    public void deleteDaleyReportWhenTimeout() {
        mRequestManager.deleteDelayReport(TIME_OUT);
    }

    @WorkerThread
    public int getCacheCountFromMemory() {
        // getCacheCountFromMemory on threadName report-sdk-cache
        if (mCacheCount == null) {
            mCacheCount = new AtomicInteger();
        }
        return mCacheCount.get();
    }

    @WorkerThread
    public int getCacheCountFromFieldCache() {
        // getCacheCountFromFieldCache on threadName report-sdk-cache
        return mFieldCache.getCacheCount();
    }

    @WorkerThread
    public void setCacheCount(int count) {
        // setCacheCount on threadName report-sdk-cache
        if (mCacheCount == null) {
            mCacheCount = new AtomicInteger();
        }
        mCacheCount.set(count);
    }

    @WorkerThread
    public void save(WrapperField item) {
        // save on threadName report-sdk-cache
        mFieldCache.save(item);
        if (mCacheCount == null) {
            mCacheCount = new AtomicInteger();
        }
        mCacheCount.incrementAndGet();
    }

    @WorkerThread
    public void delete(List<WrapperField> list) {
        // delete on threadName report-sdk-net
        mFieldCache.delete(list);
        if (mCacheCount == null) {
            mCacheCount = new AtomicInteger();
        } else {
            // Subtracts the size of the list passed in, so deleting three items turns a count of
            // 10 into 7.
            mCacheCount.set(mCacheCount.get() - list.size());
        }
    }

    @WorkerThread
    public void update(List<WrapperField> list) {
        // update on threadName report-sdk-net
        mFieldCache.update(list);
    }

    @WorkerThread
    public List<WrapperField> batchGet(int tag) {
        // batchGet on threadName report-sdk-net
        return mFieldCache.batchGet(tag);
    }

    @WorkerThread
    public List<WrapperField> batchGet(int tag, int count) {
        // batchGet on threadName report-sdk-net
        return mFieldCache.batchGet(tag, count);
    }

    public void updateReportCountAndInterval(int count, int intervalTime) {
        // updateReportCountAndInterval on threadName report-sdk-net
        OEDReportLog.i(TAG, "updateReportCountAndInterval count %s interval %s", count, intervalTime);
        this.mReportLimitCount = count;
        this.mReportLimitIntervalTime = intervalTime;
    }

    @AnyThread
    public int getReportLimitCount() {
        return mReportLimitCount;
    }

    @AnyThread
    public int getReportIntervalTime() {
        return mReportLimitIntervalTime;
    }

}
