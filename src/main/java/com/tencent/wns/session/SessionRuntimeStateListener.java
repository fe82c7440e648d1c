/*
 * Reacts to runtime-state changes by storing the new state on the manager and then acting on it.
 * In Background it posts handler messages 7 and 15 when the current session has no request. In
 * PowerSaving it records whether the server manager needs a reset and enters power-saving mode. In
 * Foreground it clears that flag, leaves power saving when coming from it, and starts wifi-auth
 * detection and a TCP check with no delay.
 */
package com.tencent.wns.session;

import com.tencent.wns.service.WnsGlobal;

class SessionRuntimeStateListener implements WnsGlobal.RuntimeStateListener {
    final SessionManager sessionManager;

    SessionRuntimeStateListener(SessionManager manager) {
        this.sessionManager = manager;
    }

    public void onRuntimeStateListener(WnsGlobal.RuntimeState oldState, WnsGlobal.RuntimeState newState) {
        sessionManager.mRunTimeState = newState;
        Session session;
        if (sessionManager.mRunTimeState == WnsGlobal.RuntimeState.Background) {
            session = sessionManager.getSession();
            if (session != null && session.isNoRequest() && sessionManager.mHandler != null) {
                sessionManager.mHandler.sendEmptyMessage(7);
                sessionManager.mHandler.sendEmptyMessage(15);
            }

        } else {
            if (sessionManager.mRunTimeState == WnsGlobal.RuntimeState.PowerSaving) {
                if (sessionManager.mServerManager != null) {
                    // Without a server manager, the earlier mIsNeedBackGroudReset value is kept.
                    sessionManager.mIsNeedBackGroudReset = sessionManager.mServerManager.isNeedReset();
                }

                sessionManager.enterPowerSavingMode();
            } else {
                if (sessionManager.mRunTimeState == WnsGlobal.RuntimeState.Foreground) {
                    sessionManager.mIsNeedBackGroudReset = false;
                    // exitPowerSavingMode runs only on a direct change from PowerSaving to
                    // Foreground.
                    if (oldState == WnsGlobal.RuntimeState.PowerSaving) {
                        sessionManager.exitPowerSavingMode();
                    }

                    sessionManager.detectWifiAuth();
                    sessionManager.checkAndTryTcp(0L);
                }

            }
        }
    }
}
