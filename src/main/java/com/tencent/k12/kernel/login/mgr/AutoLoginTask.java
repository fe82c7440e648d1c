/*
 * Runs one automatic login as a step in the login task chain: it listens for ev_Login, starts
 * LoginMgr.autoLogin, and on a result, success or failure alike, advances to the next task and
 * then stops listening.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;

public class AutoLoginTask extends LoginTaskController.LoginTask {
    private static final String TAG = "LoginTask.AutoLogin";

    private EventObserver loginResultObserver = new EventObserver(null) {
        @Override
        public void onEvent(String key, Object event) { // 登录返回
            // 无论成功或失败, 都执行下一个LoginTask
            LogUtils.i(TAG, "receive login result message, execute next login task");
            AutoLoginTask.this.executeNextTask();

            // Removal is posted to a later UI-thread turn, so the observer is not removed from
            // within its own callback.
            ThreadMgr.postToUIThread(new Runnable() { // 延迟移除监听
                @Override
                public void run() {
                    LogUtils.i(TAG, "delay to delEventObserver");
                    EventMgr.getInstance().delEventObserver("ev_Login", loginResultObserver);
                }
            });
        }
    };

    @Override
    void execute() {
        // The observer is added before autoLogin starts, so a result delivered during that call is
        // still seen.
        EventMgr.getInstance().addEventObserver("ev_Login", loginResultObserver);

        LogUtils.i(TAG, "begin execute auto login");
        LoginMgr.getInstance().autoLogin();
    }
}
