/*
 * Runs a login flow from the current activity. The constructor stores a non-null holder and hooks
 * an ActivityLifeCycleListener into that activity, and login shows the login dialog there,
 * optionally for a given LoginType. setLoginProcessCallBack keeps the callback and subscribes a
 * LoginProcessObserver to "ev_Login" events, so it must run before login for the observer to see
 * the result.
 */
package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;

public class LoginProcessHelper {
    /**
     * Static, so the LoginProcessObserver of every helper instance is given this one host.
     */
    private static EventObserverHost observerHost = new EventObserverHost();
    public Object holder = null;
    LoginProcessCallBack callBack = null;
    LoginDialogWrapper dialogWrapper = new LoginDialogWrapper();
    LoginObserver loginObserver = new LoginProcessObserver(this, observerHost);

    /**
     * A null holder throws before the listener is added; the current activity must be a
     * BaseActivity, or the cast throws ClassCastException.
     */
    public LoginProcessHelper(Object holder) {
        setHolder(holder);

        ((BaseActivity) AppRunTime.getInstance().getCurrentActivity()).addLifeCycleListener(
                new ActivityLifeCycleListener(this, null)
        );
    }

    public void login(LoginCustomView.LoginType type) {
        dialogWrapper.show(AppRunTime.getInstance().getCurrentActivity(), type);
    }

    public void login() {
        dialogWrapper.show(AppRunTime.getInstance().getCurrentActivity());
    }

    public void setLoginProcessCallBack(LoginProcessCallBack call) {
        if (call == null) throw new IllegalArgumentException("call back is null");
        callBack = call;
        // 先移除再添加，避免重复注册观察者
        EventMgr.getInstance().delEventObserver("ev_Login", loginObserver);
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
    }

    private void setHolder(Object holder) {
        if (holder == null) throw new IllegalArgumentException("illegal holder~");
        this.holder = holder;
    }

    final void clearHolder() {
        holder = null;
    }

    public interface LoginProcessCallBack {
        void onLoginComplete(LoginDef.ResultCode code, LoginDef.LoginParam param);
    }
}
