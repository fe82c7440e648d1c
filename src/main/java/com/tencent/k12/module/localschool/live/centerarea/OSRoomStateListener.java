/*
 * Prepares the local video once the room exists. It first chooses where the camera preview is
 * drawn, based on the overlay-window permission. It then either opens the camera or, when
 * updateInitialStudents returns true, shows the local tile in state 4 and switches the group view
 * to its class-over display.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import com.tencent.k12.common.permission.FloatWindowManager;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.studygroup.live.IStudyGroupLive;

/**
 * 课堂状态改变-界面更新
 */
class OSRoomStateListener implements IStudyGroupLive.StudyGroupRoomStateListener {
    final OSLiveMainViewController controller;

    OSRoomStateListener(OSLiveMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onRoomCreated() {
        LogUtils.i("EduLive.OSLiveMainViewController", "onRoomCreated");
        // Without the float window permission, the preview is parented to the in-page group view.
        // With it, nothing is set here, and the log states that the floating-window preview is
        // used.
        if (!FloatWindowManager.checkPermission(AppRunTime.getInstance().getCurrentActivity())) {
            // 如果未授予权限, 则设置surface相机preview
            LogUtils.d("EduLive.OSLiveMainViewController", "未授予权限，设置surface相机preview");
            this.controller.eduSession.setCustomSelfPreviewParent(this.controller.studentGroupView);
        } else {
            LogUtils.d("EduLive.OSLiveMainViewController", "已授予权限，使用悬浮窗surface相机preview");
        }

        if (!this.controller.updateInitialStudents()) {
            this.controller.eduSession.openCamera();
        } else {
            this.controller.studentGroupView.updateStudentScreen(this.controller.findLocalStudent(KernelUtil.getAccountId()), 4);
            this.controller.studentGroupView.onClassOver();
        }
    }
}
