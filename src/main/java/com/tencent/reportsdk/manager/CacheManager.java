/*
 * Serializes writes into the report cache on its own "report-sdk-cache" HandlerThread. save posts
 * each item as a message, and the handler checks a size cap before passing the item to
 * ReportManager.save. The constructor queues a count load first, so the in-memory count is seeded
 * from the store before any later save message is handled, since the looper handles messages in
 * order.
 */
package com.tencent.reportsdk.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.tencent.reportsdk.field.WrapperField;
import com.tencent.reportsdk.log.OEDReportLog;

public class CacheManager {

    private static final String TAG = "CacheManager";
    private static final int MSG_SAVE = 0;
    private static final int MSG_COUNT = 1;
    /**
     * Compared with a strict greater-than against the in-memory count before saving, so the store
     * can reach 5001 items. At a count of 5000 the item is still saved and the count becomes 5001;
     * every later item is dropped.
     */
    private static final int MAX_CACHE_COUNT = 5000;

    private ReportManager mReportManager;
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    public CacheManager(ReportManager reportManager) {
        this.mReportManager = reportManager;
        mHandlerThread = new HandlerThread("report-sdk-cache");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case MSG_SAVE:
                        handleSaveField((WrapperField) msg.obj);
                        break;
                    case MSG_COUNT:
                        handleGetCacheCount();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        OEDReportLog.i(TAG, "Create");
        // Posted last in the constructor, so it is queued ahead of every save message that can be
        // sent once the object is returned.
        postGetCacheCount();
    }

    public void save(WrapperField item) {
        postSaveField(item);
    }

    private void postSaveField(WrapperField item) {
        OEDReportLog.d(TAG, "postSaveField");
        Message msg = Message.obtain();
        msg.obj = item;
        msg.what = MSG_SAVE;
        mHandler.sendMessage(msg);
    }

    @WorkerThread
    final void handleSaveField(WrapperField item) {
        //handleSaveField on threadName report-sdk-cache
        int cacheCount = mReportManager.getCacheCountFromMemory();
        if (cacheCount > MAX_CACHE_COUNT) {
            OEDReportLog.i(TAG, "out of max cache count %s max count %s", cacheCount, MAX_CACHE_COUNT);
            // The rejected item is only logged and is not kept anywhere.
            return;
        }
        mReportManager.save(item);
    }

    private void postGetCacheCount() {
        mHandler.sendEmptyMessage(MSG_COUNT);
    }

    @WorkerThread
    final void handleGetCacheCount() {
        //handleGetCacheCount on threadName report-sdk-cache
        int count = mReportManager.getCacheCountFromFieldCache();
        mReportManager.setCacheCount(count);
        OEDReportLog.i(TAG, "handleGetCacheCount %s", count);
    }
}
