/*
 * Runs one auto-login through LoginMgr and stays active until an ev_Login event arrives. The
 * observer then ends the task and removes itself.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;

/**
 * 自动登录任务(WNS接口)
 */
public class WnsAutoLoginTask extends LoginTaskController.LoginTask {
    private static final String TAG = "WnsAutoLoginTask.AutoLogin";
    /**
     * Created with a null host; RemoveLoginObserverRunnable later removes this same instance.
     */
    EventObserver observer = new AutoLoginEventObserver(this, null);

    @Override
    public void execute() {
        // The observer is added before autoLogin starts, so the result event of that attempt is
        // caught.
        EventMgr.getInstance().addEventObserver("ev_Login", observer);
        LogUtils.i(TAG, "begin execute wns auto login" + AppRunTime.getInstance().getCurrentActivity());
        LoginMgr.getInstance().autoLogin();
    }

}
