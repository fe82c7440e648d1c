/*
 * Handles the two buttons of LiveInfoDialog for LiveIntroduceMgr; both paths dismiss the dialog
 * and report the choice, and leaving also schedules LeaveBackTask after a delay of 80L.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.k12.common.core.ThreadMgr;

/**
 * 直播信息弹窗的按钮回调：离开时关闭弹窗并延迟回调返回，同时上报用户的选择
 */

class MgrDialogClickListener implements LiveInfoDialog.OnClickListener {
    final LiveIntroduceMgr mgr;
    MgrDialogClickListener(LiveIntroduceMgr mgr) {
        this.mgr = mgr;
    }
    @Override
    public void onKeepLeaving() {
        // With no backListener the dialog stays open on leave, but the choice is still reported.
        if (mgr.backListener != null) {
            mgr.infoDialog.dismiss();
            ThreadMgr.postToUIThread(new LeaveBackTask(this), 80L);
        }
        IntroduceReport.clickAutoStay(mgr.courseId, mgr.lessonId, "leave");
    }

    @Override
    public void onContinuing() {
        mgr.infoDialog.dismiss();
        IntroduceReport.clickAutoStay(mgr.courseId, mgr.lessonId, "stay");
    }


}
