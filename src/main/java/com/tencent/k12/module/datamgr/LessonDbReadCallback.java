/*
 * Parses a cached LessonInfo from DB bytes and reports it to the listener held by a
 * LessonFetchCallback, as the fallback when the network fetch fails or returns nothing.
 */
package com.tencent.k12.module.datamgr;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.pblessoninfo.PbLessonInfo;

/**
 * DB数据读取的回调
 */
class LessonDbReadCallback implements IReadDBCallback {
    final LessonFetchCallback fetchCallback;

    LessonDbReadCallback(LessonFetchCallback fetchCallback) {
        this.fetchCallback = fetchCallback;
    }

    @Override
    public void onResult(Object result) {
        byte[] buffer = (byte[]) result;
        PbLessonInfo.LessonInfo lesson = new PbLessonInfo.LessonInfo();
        try {
            lesson.mergeFrom(buffer);
            // The listener is called directly here, not posted through ThreadMgr as on the network
            // success path.
            fetchCallback.callback.onFetched(ListDataCacheCallBack.ErrorCode.SUCCESS, lesson, 0);
            LogUtils.w("CourseLessonMgr", "getFetchedLessionByID  us db!" + fetchCallback.lessonId);
        } catch (Exception e) {
            // On a parse failure the listener still receives the LessonInfo object, possibly empty
            // or partly merged, together with FAIL_NO_VALUE, so callers must check the code rather
            // than test for null.
            fetchCallback.callback.onFetched(ListDataCacheCallBack.ErrorCode.FAIL_NO_VALUE, lesson, 0);
            LogUtils.e("CourseLessonMgr", "getFetchedLessionByID  us db failed!!");
        }
    }
}
