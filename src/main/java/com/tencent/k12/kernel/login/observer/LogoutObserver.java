/*
 * Base for logout listeners: onEvent passes the "ev_Loginout" event's LoginDef.LoginParam and its
 * resultCode to onLogoutCompleted. Unlike LoginObserver, it drops other event names and a null
 * payload without logging.
 */
package com.tencent.k12.kernel.login.observer;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.misc.LoginDef;

public abstract class LogoutObserver extends EventObserver {
    public LogoutObserver(EventObserverHost host) {
        super(host);
    }

    @Override
    public void onEvent(String s, Object o) {
        if (s.equals("ev_Loginout")) {
            LoginDef.LoginParam param = (LoginDef.LoginParam) o;
            if (param != null) {
                onLogoutCompleted(param.resultCode, param);
            }
        }
    }

    abstract public void onLogoutCompleted(LoginDef.ResultCode errCode, LoginDef.LoginParam param);
}
