/*
 * Logs out one account, or every account when the id is null, as a queued login task. The task
 * ends on the ev_Loginout event, which lets the controller start the next one.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.action.Logout;

/**
 * 退出登录任务(WNS接口)，收到 ev_Loginout 后执行下一个任务
 */
public class LogoutTask extends LoginTaskController.LoginTask {
    private static final String TAG = "LoginTask.Logout";
    /**
     * Null logs out every account.
     */
    private final String accountId;
    EventObserver eventObserver = new LogoutEventObserver(this, null);

    public LogoutTask(String accountId) {
        this.accountId = accountId;
    }

    @Override
    void execute() {
        // Registered before the logout call so an ev_Loginout sent during the call is not missed.
        EventMgr.getInstance().addEventObserver("ev_Loginout", eventObserver);
        LogUtils.i(TAG, "begin execute logout " + accountId);
        if (accountId == null) {
            Logout.logout();
        } else {
            Logout.logout(accountId);
        }
    }
}
