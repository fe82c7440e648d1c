/*
 * Passes the result of the course tab request to the listener held by its CourseTabInfoFetcher,
 * logging failures first.
 */
package com.tencent.k12.module.gotoclass;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pblessonsummary.pblessonsummary;

class CourseTabInfoCallback implements Callback<pblessonsummary.GetCourseTabInfoRsp> {

    final CourseTabInfoFetcher fetcher;

    CourseTabInfoCallback(CourseTabInfoFetcher f) {
        fetcher = f;
    }

    @Override
    public void onSucc(pblessonsummary.GetCourseTabInfoRsp rsp) {
        // The listener is read when the callback arrives and may be null, in which case the
        // response is dropped.
        if (fetcher.listener != null) {
            fetcher.listener.onSuccess(rsp);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Only the error code reaches the listener; the message goes to the log alone.
        LogUtils.i("CourseCSMgr", "fetch todotask onReceived error, errorCode is %d, errorMsg = %s", errorCode, errorMsg);
        if (fetcher.listener != null) {
            fetcher.listener.onFail(errorCode);
        }
    }
}
