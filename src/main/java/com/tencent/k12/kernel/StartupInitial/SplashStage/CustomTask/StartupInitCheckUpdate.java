/*
 * Runs an app update check once the user is logged in. If already logged in, the check runs
 * immediately; otherwise a "ev_Login" observer runs it on loginSuccess. Completion is signalled
 * right away in both cases.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.content.Context;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.kernel.KernelEvent;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.module.appupdate.AppUpdateMgr;

public class StartupInitCheckUpdate extends StartupInitInSplashBase {
    private static final String logTag = "InitCheckUpdate";
    EventObserver loginObserver = null;

    @Override
    protected void onInitialize(Context context) {
        boolean isLogin = K12LoginMgr.getInstance().isLogin();
        if (!isLogin) {
            registerLoginObserver();
        } else {
            AppUpdateMgr.getInstance().checkUpdate(true, null);
        }

        notifyEndEvent();
    }

    private void registerLoginObserver() {
        // The null guard keeps a repeated call from registering a second observer while one is
        // still pending.
        if (loginObserver != null) {
            return;
        }
        loginObserver = new CheckUpdateLoginObserver();
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
    }

    class CheckUpdateLoginObserver extends EventObserver {
        @Override
        public void onEvent(String key, Object data) {
            // Other "ev_Login" keys are ignored, and the observer stays registered.
            if (key.equals(KernelEvent.loginSuccess)) {
                AppUpdateMgr.getInstance().checkUpdate(true, null);
                EventMgr.getInstance().delEventObserver("ev_Login", loginObserver);
                // Cleared so that a later registerLoginObserver call can register a fresh
                // observer.
                loginObserver = null;
            }
        }
    }
}
