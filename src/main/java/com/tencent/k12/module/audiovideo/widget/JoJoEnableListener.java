/*
 * Reacts to the JoJo study-companion switch in the setting panel: it toasts and reports the new
 * state, and when enabled in a study-group live view it gives the face preview the live SDK
 * instance, hooks the activity's preview listener and sets the animation to state 0. When disabled
 * it tells the face preview the classroom is being left.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.face.FacePreResultMgr;
import com.tencent.k12.module.studygroup.face.FacePreviewMgr;
import com.tencent.k12.module.studygroup.face.JoJoAnimationMgr;
import com.tencent.k12.module.studygroup.live.centerarea.SGLiveMainViewController;
import com.tencent.k12.module.txvideoplayer.settingpanel.VideoSettingView;

class JoJoEnableListener implements VideoSettingView.OnJoJoEnableListener {
    final ClassroomActivity activity;

    JoJoEnableListener(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void enable(boolean enabled) {
        LogUtils.d("ClassroomActivity", "enable JoJo accompany:" + enabled);
        ToastUtil.showToast(String.format("啾啾伴学功能已%s", enabled ? "打开" : "关闭"));
        JoJoAnimationMgr.reportJoJoEnable(enabled);
        // Setup runs only when enabled and the main video controller is an
        // SGLiveMainViewController, since the student view is read from that type.
        if (!enabled || !(this.activity.mainVideoController instanceof SGLiveMainViewController)) {
        } else {
            FacePreviewMgr.getInstance().setEduLiveManager(EduLiveManager.getInstance().getEduLive());
            FacePreResultMgr.getInstance().setJoJoPreviewListener(this.activity.jojoPreviewListener);
            this.activity.joJoAnimationMgr.setSGStudentView(((SGLiveMainViewController) this.activity.mainVideoController).getMineSGStudentView());
            this.activity.joJoAnimationMgr.changeJoJoState(0);
        }
        if (enabled) return;
        FacePreviewMgr.getInstance().onLeavingClassRoom();
    }
}
