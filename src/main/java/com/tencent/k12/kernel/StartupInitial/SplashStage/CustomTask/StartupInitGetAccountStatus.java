/*
 * Requests account status after the login state settles. onInitialize only registers a "ev_Login"
 * observer and ends. Each event calls getAccountStatus, which after 2000 ms runs a check task if
 * the login is valid and a query task otherwise. The observer is removed on loginSuccess.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.content.Context;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.KernelEvent;

public class StartupInitGetAccountStatus extends StartupInitInSplashBase {
    private static final String logTag ="StartupInitGetAccountStatus";
    static int delay = 2000; // 2s后再启动
    private EventObserver loginObserver = new AccountStatusLoginObserver();

    class AccountStatusLoginObserver extends EventObserver {
        @Override
        public void onEvent(String key, Object data) {
            getAccountStatus();
            // Other keys still call getAccountStatus but keep the observer registered, so repeated
            // events post repeated tasks.
            if (key.equals(KernelEvent.loginSuccess)) {
                EventMgr.getInstance().delEventObserver("ev_Login", loginObserver);
            }
        }
    }

    final void getAccountStatus() {
        LogUtils.d(logTag, "getAccountStatus with check login status");
        if (MiscUtils.isUserLoginStatusValid()) {
            ThreadMgr.postToSubThread(new AccountStatusCheckTask(this), delay);
        } else {
            ThreadMgr.postToSubThread(new AccountStatusQueryTask(this), delay);
        }
    }


    @Override
    protected void onInitialize(Context context) {
        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver);
        notifyEndEvent();
    }
}
