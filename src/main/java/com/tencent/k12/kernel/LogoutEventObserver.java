package com.tencent.k12.kernel;

import com.tencent.imsdk.TIMManager;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LogoutObserver;
import com.tencent.k12.kernel.report.Report;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles logout completion by reporting the change, logging out of the IM SDK and reporting
 * whether the logout succeeded.
 */
class LogoutEventObserver extends LogoutObserver {
    final AppRunTime appRunTime;

    LogoutEventObserver(AppRunTime appRunTime, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.appRunTime = appRunTime;
    }

    @Override
    public void onLogoutCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam loginParam) {
        Report.onLoginCompleted("999");
        // A null callback means the result of the IM logout is not awaited or checked.
        TIMManager.getInstance().logout(null);
        // Any result other than SUCCESS is reported as state 1.
        int state = resultCode == LoginDef.ResultCode.SUCCESS ? 0 : 1;
        Map<String, String> map = new HashMap<>();
        map.put("state", String.valueOf(state));
        Report.reportCustomData("wns_logout_state", true, 0L, map, true);
    }
}
