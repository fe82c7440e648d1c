/*
 * Finishes the null-reply path of CourseLessonCallback by passing a cached lesson response, if one
 * was read, to the wrapped callback.
 */
package com.tencent.k12.module.datamgr;

import com.tencent.k12.kernel.IReadDBCallback;
import com.tencent.pbgetcourselessoninfo.PbGetCourseLessonInfo;

class CourseLessonDbSuccessCallback implements IReadDBCallback {
    final CourseLessonCallback lessonCallback;

    CourseLessonDbSuccessCallback(CourseLessonCallback lessonCallback) {
        this.lessonCallback = lessonCallback;
    }

    @Override
    public void onResult(Object o) {
        // If the cache holds nothing usable, neither onSucc nor onError is called on the wrapped
        // callback.
        if (o instanceof PbGetCourseLessonInfo.GetCourseLessonRsp) {
            this.lessonCallback.callback.onSucc((PbGetCourseLessonInfo.GetCourseLessonRsp) o);
        }

    }
}
