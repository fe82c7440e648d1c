/*
 * Base for login listeners: onEvent accepts only the "ev_Login" event and passes its
 * LoginDef.LoginParam, with that param's resultCode, to the subclass's onLoginCompleted. Other
 * event names and a null payload are only logged.
 */
package com.tencent.k12.kernel.login.observer;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.misc.LoginDef;

public abstract class LoginObserver extends EventObserver {
    private String logTag = "LoginObserver";
    public LoginObserver(EventObserverHost host) {
        super(host);
    }

    @Override
    public void onEvent(String s, Object o) {
        if (s.equals("ev_Login")) {
            // A payload of another type throws ClassCastException here, while null passes the cast
            // and is caught by the check below.
            LoginDef.LoginParam loginParam = (LoginDef.LoginParam) o;
            if (loginParam != null) {
                onLoginCompleted(loginParam.resultCode, loginParam);
            } else {
                LogUtils.e(logTag, "LoginParam == null");
            }
        } else {
            LogUtils.e(logTag, "eventName not equals KernelEvent.EVENT_LOGIN");
        }
    }

    abstract public void onLoginCompleted(LoginDef.ResultCode errCode, LoginDef.LoginParam param);
}
