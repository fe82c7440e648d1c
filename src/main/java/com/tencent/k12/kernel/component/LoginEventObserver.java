/*
 * Turns the app's login and logout events into framework account change notices, using the handler
 * it was built with for the current uin.
 */
package com.tencent.k12.kernel.component;

import com.tencent.edu.framework.EduFramework;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.mgr.UserIdentityMgr;
import com.tencent.k12.kernel.report.Report;

class LoginEventObserver extends EventObserver {

    final AccountInfoHandler handler;
    LoginEventObserver(AccountInfoHandler handler, EventObserverHost host) {
        super(host);
        this.handler = handler;
    }

    @Override
    public void onEvent(String key, Object o) {
        // Runs for every delivered event before the key is checked, so report data picks up the
        // current uin on login and logout alike.
        Report.initUin();
        if ("ev_Login".equals(key)) {
            EduFramework.getAccountManager().notifyAccountChange(true, handler.getUin());
            UserIdentityMgr.getInstance().fetchUserIdentity(0);
        } else if ("ev_Loginout".equals(key)) {
            EduFramework.getAccountManager().notifyAccountChange(false, null);
        }
    }
}
