/*
 * Passes the result of a course filter request to an optional listener, logging failures first.
 */
package com.tencent.k12.module.gotoclass;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pblessonsummary.pblessonsummary;

final class FilterCourseCallback implements Callback<pblessonsummary.FilterCourseRsp> {

    final CourseCSMgr.IFilterCourseListener listener;

    FilterCourseCallback(CourseCSMgr.IFilterCourseListener l) {
        listener = l;
    }

    @Override
    public void onSucc(pblessonsummary.FilterCourseRsp filterCourseRsp) {
        // With a null listener, a successful response is dropped without trace.
        if (listener != null) {
            listener.onSuccess(filterCourseRsp);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Logged under the tag "CourseCSMgr"; only the error code is passed on, and with a null
        // listener the log entry is all that remains.
        LogUtils.i("CourseCSMgr", "filter course onReceived error, errorCode is %d, errorMsg = %s", errorCode, errorMsg);
        if (listener != null) {
            listener.onFail(errorCode);
        }
    }
}
