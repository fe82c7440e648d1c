/*
 * Handles the result of the database lookup that tells whether the live gesture guide was already
 * shown. A stored result of 1 schedules a mode switch 5 seconds later. Any other result, including
 * a null bundle, shows the guide, and the guide's dismissal listener carries the flow on. The
 * optional exec callback runs in both cases, right after that branch's own work.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.os.Bundle;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.CommonInterface;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.newbieguide.NewbieVideoViewGuide;

class GuideCheckCallback implements UserDB.AsyncRunDBTask.IDBResultCallback {

    final ClassroomActivity activity;
    final CommonInterface.IExec exec;

    GuideCheckCallback(ClassroomActivity activity, CommonInterface.IExec exec) {
        this.activity = activity;
        this.exec = exec;
    }

    @Override
    public void onCallback(Bundle bundle) {
        if (bundle != null) {
            int iResult = bundle.getInt("return_int");
            if (iResult == 1) {
                LogUtils.d("ClassroomActivity", "live guide has show before");
                // SwitchModeRunnable calls activity.switchMode on the UI thread after 5000 ms.
                ThreadMgr.postToUIThread(new SwitchModeRunnable(this), 5000L);
                if (exec != null) {
                    exec.exec();
                }
                return;
            }
        }

        // 第一次查看
        NewbieVideoViewGuide.showNewbieLiveVideoGestureGuide(activity, new GuideDismissListener(this));

        if (exec != null) {
            exec.exec();
        }
    }
}
