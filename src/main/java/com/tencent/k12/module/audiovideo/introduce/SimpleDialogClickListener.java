/*
 * Counterpart of MgrDialogClickListener for LiveSimpleInfoDialog: both buttons dismiss
 * simpleInfoDialog and report the choice, and leaving also schedules SimpleLeaveBackTask after a
 * delay of 80L.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.k12.common.core.ThreadMgr;

/**
 * 简单直播信息弹窗的按钮回调：离开时关闭弹窗并延迟回调返回，同时上报用户的选择
 */

class SimpleDialogClickListener implements LiveSimpleInfoDialog.OnClickListener {
    final LiveIntroduceMgr mgr;

    SimpleDialogClickListener(LiveIntroduceMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onKeepLeaving() {
        // With no backListener, leaving keeps the dialog open and only reports.
        if (mgr.backListener != null) {
            mgr.simpleInfoDialog.dismiss();
            ThreadMgr.postToUIThread(new SimpleLeaveBackTask(this), 80L);
        }
        IntroduceReport.clickAutoStay(mgr.courseId, mgr.lessonId, "leave");
    }

    @Override
    public void onContinuing() {
        mgr.simpleInfoDialog.dismiss();
        IntroduceReport.clickAutoStay(mgr.courseId, mgr.lessonId, "stay");
    }
}
