/*
 * Receives the lesson-info response for one lesson id and hands it to the activity, which restores
 * the lesson info and starts the classroom logic. On error it shows the load-failed page with a
 * message naming the lesson id.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbgetcourselessoninfo.PbGetCourseLessonInfo;

class CourseLessonInfoCallback implements Callback<PbGetCourseLessonInfo.GetCourseLessonRsp> {
    private final ClassroomActivity activity;
    private final long lessonId;

    CourseLessonInfoCallback(ClassroomActivity activity, long lessonId) {
        this.activity = activity;
        this.lessonId = lessonId;
    }

    @Override
    public void onSucc(PbGetCourseLessonInfo.GetCourseLessonRsp rsp) {
        // A null response finishes the activity, and this check runs before the destroyed check.
        if (null == rsp) {
            LogUtils.i("ClassroomActivity", "rsp is empty");
            activity.finish();
            return;
        }
        if (activity.isActivityDestroyed()) {
            EduLog.i("ClassroomActivity", "getCourseLessonInfoForLive but activity has destroyed");
            return;
        }
        activity.revertLessonInfoAndInitLogic(lessonId, rsp);
    }

    @Override
    public void onError(int errCode, String msg) {
        // The message carries lessonId and the error text msg; errCode is not used in it.
        String errorMsg = String.format("获取课程%d信息失败,errorcode:%s", lessonId, msg);
        LogUtils.e("ClassroomActivity", errorMsg);
        activity.showLoadFailedPage(errorMsg);
    }
}
