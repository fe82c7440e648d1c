/*
 * After a successful login, asks OfflinePackageMgr and CSCMgr for an update with the first
 * argument true, whereas the periodic task passes false. Other result codes do nothing. It neither
 * reads nor updates the manager's lastCheckTime, so the periodic throttle does not apply here.
 */
package com.tencent.k12.module.configcheck;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;
import com.tencent.k12.module.webapi.OfflinePackageMgr;

/**
 * 登录成功后执行更新
 */
class LoginCompletedObserver extends LoginObserver {
    final ConfigCheckMgr mgr;

    LoginCompletedObserver(ConfigCheckMgr mgr, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.mgr = mgr;
    }

    @Override
    public void onLoginCompleted(LoginDef.ResultCode code, LoginDef.LoginParam loginParam) {
        if (code == LoginDef.ResultCode.SUCCESS) {
            OfflinePackageMgr.getInstance().checkUpdate(true, null);
            CSCMgr.getInstance().checkUpdate(true);
        }
    }
}
