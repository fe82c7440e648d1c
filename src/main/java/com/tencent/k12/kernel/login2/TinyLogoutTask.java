/*
 * Logout step run by TinyLoginMgr's queue. The observer is registered before the login info is
 * deleted and LogoutRunnable is posted, so an ev_Loginout raised by those steps reaches it. The
 * queue moves on only when that observer calls runNextTask.
 */
package com.tencent.k12.kernel.login2;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.kernel.login2.info.K12LoginInfoDB;

/**
 * 退出登录任务(Tiny接口)：清除本地登录信息，收到 ev_Loginout 后执行下一个任务
 */
class TinyLogoutTask implements Runnable {
    final TinyLoginMgr mgr;
    EventObserver logoutObserver = new TinyLogoutResultObserver(this, null);

    TinyLogoutTask(TinyLoginMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        EventMgr.getInstance().addEventObserver("ev_Loginout", logoutObserver);
        K12LoginInfoDB.deleteLoginInfo();
        ThreadMgr.postToUIThread(new LogoutRunnable());
    }

    /**
     * Passes this task so the manager can match it against runningTask.
     */
    void runNextTask() {
        mgr.onTaskEnd(this);
    }
}
