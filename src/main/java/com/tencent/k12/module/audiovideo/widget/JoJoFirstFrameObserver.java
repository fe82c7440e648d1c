/*
 * Observer for the event fired when the user's own video first renders. If JoJo is enabled, it
 * plays the JoJo entry animation once and links the face preview managers to the live session. The
 * activity's hasShownFirstFrameAnimation flag is the shared state that makes every later event
 * return early.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.studygroup.face.FacePreResultMgr;
import com.tencent.k12.module.studygroup.face.FacePreviewMgr;
import com.tencent.k12.module.studygroup.live.centerarea.SGLiveMainViewController;

class JoJoFirstFrameObserver extends EventObserver {
    final ClassroomActivity activity;

    JoJoFirstFrameObserver(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.k12.common.event.EventObserver
    public void onEvent(String s, Object obj) {
        boolean isJoJoOpen = SettingUtil.getJoJoEnable();
        LogUtils.d("ClassroomActivity", "收到自己首次渲染画面，mHasShowFirstFrameAnimation = " + this.activity.hasShownFirstFrameAnimation + " enableJoJo = " + isJoJoOpen);
        // Returns early when JoJo is off, the animation already ran, or there is no animation
        // manager. The flag is set only after all three checks pass.
        if (!isJoJoOpen || this.activity.hasShownFirstFrameAnimation || this.activity.joJoAnimationMgr == null) {
            return;
        }
        this.activity.hasShownFirstFrameAnimation = true;
        // mainVideoController is cast to SGLiveMainViewController, so it must be of that type
        // whenever this path runs.
        this.activity.joJoAnimationMgr.setSGStudentView(((SGLiveMainViewController) this.activity.mainVideoController).getMineSGStudentView());
        // The enter type stays 0 unless the current time is before planClassBeginTime. For
        // example, now at 1000 ms with a begin time of 5000 ms gives 1. Without requestInfo the
        // type stays 0.
        int enterRoomType = 0;
        if (this.activity.requestInfo != null) {
            LogUtils.d("zyh_test", "上课时间 = " + this.activity.requestInfo.planClassBeginTime);
            if (System.currentTimeMillis() < this.activity.requestInfo.planClassBeginTime) {
                enterRoomType = 1;
            }
        }
        this.activity.joJoAnimationMgr.changeJoJoState(enterRoomType);
        // The preview managers are wired only on this first successful pass, together with the
        // animation.
        FacePreviewMgr.getInstance().setEduLiveManager(EduLiveManager.getInstance().getEduLive());
        FacePreResultMgr.getInstance().setJoJoPreviewListener(this.activity.jojoPreviewListener);
    }
}
