/*
 * Task that reports collected push data, then posts the activity's pendingTask on the UI handler
 * after 10 * 60 * 1000 = 600000 ms, which repeats the report every ten minutes while pendingTask
 * is this task.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.push.pushreport.PushDataMgr;

class PushReportRunnable implements Runnable {
    final ClassroomActivity activity;

    PushReportRunnable(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PushDataMgr.getInstance().reportPushData();
        // 循环触发检查
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this.activity.pendingTask, 10 * 60 * 1000); //10分钟上报一次
    }
}
