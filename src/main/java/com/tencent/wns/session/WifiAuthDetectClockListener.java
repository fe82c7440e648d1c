/*
 * Clock callback that checks whether a wifi or ethernet link needs authentication while the
 * manager is in state 0, 1 or 2. It always clears needWifiAuth first. It returns false when the
 * WifiAuthDetectSwitch setting is 0, when the state is any other, or when the link is neither wifi
 * nor ethernet. Otherwise it runs the check on WnsThreadPool and returns true.
 */
package com.tencent.wns.session;

import com.tencent.base.os.WnsThreadPool;
import com.tencent.base.os.clock.Clock;
import com.tencent.base.os.clock.OnClockListener;
import com.tencent.base.os.info.NetworkDash;
import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.debug.WnsLog;

class WifiAuthDetectClockListener implements OnClockListener {
    final SessionManager sessionManager;

    WifiAuthDetectClockListener(SessionManager manager) {
        this.sessionManager = manager;
    }

    public boolean onClockArrived(Clock clock) {
        this.sessionManager.needWifiAuth = false;
        // The long setting is narrowed to int before the comparison, and the default of 1 keeps
        // detection on.
        if ((int)ConfigManager.getInstance().getSetting().getLong("WifiAuthDetectSwitch", 1L) == 0) {
            WnsLog.i("SessionManager", "wifi auth detect switch is closed");
            return false;
        } else if (this.sessionManager.mState != 0 && this.sessionManager.mState != 1 && this.sessionManager.mState != 2) {
            WnsLog.i("SessionManager", "wifi auth detect network connected, cancel timer");
            return false;
        } else if (!NetworkDash.isWifi() && !NetworkDash.isEthernet()) {
            WnsLog.i("SessionManager", "wifi auth detect not wifi ");
            return false;
        } else {
            WnsThreadPool.getInstance().execute(new Runnable() {
                public void run() {
                    // The state is tested again on the pool thread because it can change between
                    // the clock firing and this task running.
                    if (sessionManager.mState != 0 && sessionManager.mState != 1 && sessionManager.mState != 2) {
                        WnsLog.i("SessionManager", "wifi auth detect network connected");
                    } else {
                        WnsLog.i("SessionManager", "handleTimer after detecting wifi auth, getAuthState=" + NetworkDash.getAuthState());
                        // NO_INTERNET sets needWifiAuth, removes any pending message 7 and posts
                        // message 10. READY reopens through internalOpen, and any other auth state
                        // does nothing.
                        switch(NetworkDash.getAuthState()) {
                        case NO_INTERNET:
                            sessionManager.needWifiAuth = true;
                            sessionManager.mHandler.removeMessages(7);
                            sessionManager.mHandler.sendEmptyMessage(10);
                            break;
                        case READY:
                            sessionManager.internalOpen();
                        }

                    }
                }
            });
            return true;
        }
    }
}
