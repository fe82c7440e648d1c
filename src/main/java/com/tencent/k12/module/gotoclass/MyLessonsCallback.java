/*
 * Passes a lessons fetch result to an optional lesson listener, logging failures first.
 */
package com.tencent.k12.module.gotoclass;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pblessonsummary.pblessonsummary;

final class MyLessonsCallback implements Callback<pblessonsummary.GetMyLessonsRsp> {

    final CourseCSMgr.IFetchLessonListener listener;

    MyLessonsCallback(CourseCSMgr.IFetchLessonListener l) {
        listener = l;
    }

    @Override
    public void onSucc(pblessonsummary.GetMyLessonsRsp getMyLessonsRsp) {
        // A null listener means a successful response is dropped.
        if (listener != null) {
            listener.onSuccess(getMyLessonsRsp);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Only the error code is passed on; the message goes to the log alone.
        LogUtils.i("CourseCSMgr", "filter course onReceived error, errorCode is %d, errorMsg = %s", errorCode, errorMsg);
        if (listener != null) {
            listener.onFail(errorCode);
        }
    }
}
