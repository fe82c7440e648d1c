/*
 * Carries one fetch result to the UI thread, where LessonFetchCallback posts it, and replays it
 * unchanged to the wrapped listener.
 */
package com.tencent.k12.module.datamgr;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.pblessoninfo.PbLessonInfo;

class LessonFetchRunnable implements Runnable {
    final LessonFetchCallback fetchCallback;
    final ListDataCacheCallBack.ErrorCode error;
    final PbLessonInfo.LessonInfo lessonInfo;
    final int position;

    LessonFetchRunnable(LessonFetchCallback fetchCallback, ListDataCacheCallBack.ErrorCode error, PbLessonInfo.LessonInfo lessonInfo, int position) {
        this.fetchCallback = fetchCallback;
        this.error = error;
        this.lessonInfo = lessonInfo;
        this.position = position;
    }

    @Override
    public void run() {
        // The listener is reached through the LessonFetchCallback, and it receives the same error
        // code, lesson and position that onFetched got.
        this.fetchCallback.callback.onFetched(this.error, this.lessonInfo, this.position);
    }
}
