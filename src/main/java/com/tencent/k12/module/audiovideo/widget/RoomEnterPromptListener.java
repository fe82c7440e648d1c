/*
 * Handles the answer to the network prompt shown before entering the room. On OK, a request
 * without an absId needs a lesson id and fetches that lesson's info first, while a request with an
 * absId starts the classroom logic directly. Cancel finishes the activity.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.UtilNetPrompt;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;

class RoomEnterPromptListener implements UtilNetPrompt.OnPrompt {
    private final ClassroomActivity activity;

    RoomEnterPromptListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPromptOK() {
        if (activity.requestInfo.absId == 0) {
            if (activity.requestInfo.lessonId == 0) {
                LogUtils.assertCondition(false, "ClassroomActivity", "无法打开房间，lessonid为0");
                // A zero lesson id cannot be entered, so the page shows load failed and refresh is
                // enabled. Because this returns early, the system UI is not hidden.
                activity.loadingPageView.setPageState(LoadingPageLayoutView.PageState.LoadingFailed);
                activity.refreshEnabled = true;
                return;
            }
            activity.fetchCourseLessonInfo(activity.requestInfo.courseId, activity.requestInfo.lessonId);
        } else {
            if (activity.requestInfo.termId == 0) {
                LogUtils.d("ClassroomActivity", "mAbstractId is %d", activity.requestInfo.absId);
                activity.requestInfo.termId = (int) activity.requestInfo.absId;
            }
            activity.initClassroomLogics();
        }
        activity.hideSystemUI(activity.getWindow().getDecorView());
    }

    @Override
    public void onCancel() {
        LogUtils.d("k12", getClass() + "---finish222---" + Thread.currentThread().getId());
        activity.finish();
    }

    @Override
    public void onShow() {

    }
}
