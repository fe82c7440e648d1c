/*
 * Finishes the error path of CourseLessonCallback once the cached lesson has been read from the
 * DB.
 */
package com.tencent.k12.module.datamgr;

import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.pbgetcourselessoninfo.PbGetCourseLessonInfo;

class CourseLessonDbErrorCallback implements IReadDBCallback {
    final CourseLessonCallback outer;
    final int errorCode;
    final String errorMsg;

    CourseLessonDbErrorCallback(CourseLessonCallback outer, int errorCode, String errorMsg) {
        this.outer = outer;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public void onResult(Object o) {
        // A cached response turns the network error into a success; anything else, null included,
        // reports the original error code and message, so on this path the caller gets one answer
        // either way.
        if (o instanceof PbGetCourseLessonInfo.GetCourseLessonRsp) {
            this.outer.callback.onSucc((PbGetCourseLessonInfo.GetCourseLessonRsp) o);
        } else {
            this.outer.callback.onError(this.errorCode, this.errorMsg);
        }

    }
}
