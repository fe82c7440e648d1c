/*
 * Observer for a restart-Cocos event. If the classroom activity is resumed, Cocos is reopened one
 * second later on the UI thread. Otherwise the current time is stored in the activity's
 * cocosPauseMillis.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;

class CocosRestartObserver extends EventObserver {
    final ClassroomActivity activity;

    CocosRestartObserver(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override // com.tencent.k12.common.event.EventObserver
    public void onEvent(String s, Object obj) {
        LogUtils.d("ClassroomActivity", "收到restart cocos事件, mIsClassroomOnResume = %s", Boolean.valueOf(this.activity.activityResumed));
        if (this.activity.activityResumed) {
            LogUtils.d("ClassroomActivity", "classroom onResume, open cocos directly");
            // The 1000 ms delay goes to ThreadMgr.postToUIThread. DelayedCocosOpenTask reaches the
            // activity through this observer's field.
            ThreadMgr.postToUIThread(new DelayedCocosOpenTask(this), 1000L);
            return;
        }
        LogUtils.d("ClassroomActivity", "classroom is not onResume, record time");
        // Wall-clock milliseconds. Each event that arrives while the activity is not resumed
        // overwrites the earlier value.
        this.activity.cocosPauseMillis = System.currentTimeMillis();
    }
}
