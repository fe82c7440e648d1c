/*
 * Runs as a TinyLoginMgr task. With a stored login, it fast-logs in through TinyLoginInternal
 * using the saved uin, types, app id and A2, then waits for ev_Login. Without a stored login it
 * ends at once. runNextTask hands control back to the manager.
 */
package com.tencent.k12.kernel.login2;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.info.K12LoginInfo;
import com.tencent.k12.kernel.login2.info.K12LoginInfoDB;
import com.tencent.k12.kernel.login2.tinylogin.TinyLoginInternal;

/**
 * 自动登录任务(Tiny接口)：用保存的登录信息快速登录
 */
class TinyAutoLoginTask implements Runnable {
    private static final String TAG = "K12ChannelAutoLogin";
    final TinyLoginMgr mgr;
    EventObserver loginObserver = new AutoLoginObserver(this, null);

    TinyAutoLoginTask(TinyLoginMgr mgr) {
        this.mgr = mgr;
    }

    /**
     * Without a stored login there is nothing to log in, and the next task runs at once.
     */
    @Override
    public void run() {
        // The stored info is read only while LoginStatus reports a login, so info left after a
        // logout is ignored.
        K12LoginInfo info = LoginStatus.isLogin() ? K12LoginInfoDB.getLoginInfo() : null;
        if (info == null) {
            LogUtils.i(TAG, "no login info, skip auto login");
            runNextTask();
            return;
        }
        // Registered before fastLogin so a result sent during the call is not missed.
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
        TinyLoginInternal.getInstance().fastLogin(info.getUidUin(), info.getUidType(),
                info.getUidOriginUidType(), info.getUidAppId(), info.getUidA2());
    }

    void runNextTask() {
        // Passes itself so the manager can start its next task.
        mgr.onTaskEnd(this);
    }
}
