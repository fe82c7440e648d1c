/*
 * Task that reports study time, checks for class-over timeout, and then posts the activity's
 * focusCheckTask on the UI handler again after 2 * 60 * 1000 = 120000 ms.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.core.ThreadMgr;

class PeriodicRefreshRunnable implements Runnable {
    final ClassroomActivity activity;

    PeriodicRefreshRunnable(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.reportStudyTime();
        this.activity.notifyClassOverTimeout();
        // 循环触发检查
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this.activity.focusCheckTask, 2 * 60 * 1000);  //每个两分钟判断一次
    }
}
