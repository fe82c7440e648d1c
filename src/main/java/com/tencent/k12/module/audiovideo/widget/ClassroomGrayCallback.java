/*
 * Handles the gray-result reply for the live classroom: two flags, cocos and flower, come from the
 * reply or, on failure, from values cached per course in UserDB, and are written back under keys
 * built from courseId. The cocos flag is kept in sessionCount and the flower flag in forbidCount.
 * Both the success path and the failure path end in initExamController, so the exam controller is
 * set up whether or not the request succeeded.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.popup.PopupRequester;
import com.tencent.pbactivitypopup.PbActivityPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时课中，也拉灰度
 */
class ClassroomGrayCallback implements PopupRequester.IGetGrayResultCallback {
    final ClassroomActivity activity;

    ClassroomGrayCallback(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PbActivityPopup.GetGrayResultResp getGrayResultResp) {
        List<PbActivityPopup.GrayResult> list = new ArrayList<>();
        list = getGrayResultResp.grayResult.get();
        // On a null list nothing is cached and both flags keep their current values.
        if (list == null) {
            this.activity.initExamController();
            return;
        }
        for (PbActivityPopup.GrayResult grayResult : list) {
            LogUtils.i("ClassroomActivity", "grayResult.key.get()" + grayResult.key.get() + "grayResult.result.get()" + grayResult.result.get());
            // Only a result of 1 sets a flag; any other value leaves it as it was, so this loop
            // never resets a flag to 0.
            if (TextUtils.equals(grayResult.key.get(), "cocos") && grayResult.result.get() == 1) {
                activity.sessionCount = 1;
                LogUtils.i("ClassroomActivity", "222 mIsGrayCocos" + activity.sessionCount);
            } else if (TextUtils.equals(grayResult.key.get(), "flower") && grayResult.result.get() == 1) {
                activity.forbidCount = 1;
                // A flower result also notifies the message session, when one exists.
                if (activity.msgSession != null) {
                    activity.msgSession.isCourseGrayFlower();
                }
            }
        }
        // Keys are the course id followed by a fixed suffix, for example course 123 gives
        // 123isCocosGrayResult.
        UserDB.writeValueAsync(activity.requestInfo.courseId + "isCocosGrayResult", activity.sessionCount, null);
        UserDB.writeValueAsync(activity.requestInfo.courseId + "isFlowerGrayResult", activity.forbidCount, null);
        this.activity.initExamController();
    }

    @Override
    public void onFailed() {
        // The cached value is used only while the in-memory flag is still 0: sessionCount 1 stays
        // 1, while 0 takes whatever was cached.
        this.activity.pendingRetryCount = UserDB.readIntValue(activity.requestInfo.courseId + "isCocosGrayResult");
        if (activity.sessionCount == 0) {
            activity.sessionCount = activity.pendingRetryCount;
        }
        UserDB.writeValueAsync(activity.requestInfo.courseId + "isCocosGrayResult", activity.sessionCount, null);
        this.activity.retryCount = UserDB.readIntValue(activity.requestInfo.courseId + "isFlowerGrayResult");
        if (activity.forbidCount == 0) {
            activity.forbidCount = activity.retryCount;
        }
        UserDB.writeValueAsync(activity.requestInfo.courseId + "isFlowerGrayResult", activity.forbidCount, null);
        this.activity.initExamController();
    }
}
