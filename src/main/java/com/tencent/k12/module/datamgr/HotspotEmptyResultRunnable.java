/*
 * Delivers SUCCESS with a null reply; it is posted to the UI thread when all requested months are
 * already cached, so the caller reads day states through getCalendarHotSpot.
 */
package com.tencent.k12.module.datamgr;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;

final class HotspotEmptyResultRunnable implements Runnable {
    final CourseLessonMgr.ICalendarHotspotCallback callback;

    HotspotEmptyResultRunnable(CourseLessonMgr.ICalendarHotspotCallback callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.onFetched(ListDataCacheCallBack.ErrorCode.SUCCESS, null);
    }
}
