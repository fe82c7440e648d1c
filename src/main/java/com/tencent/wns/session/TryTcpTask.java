/*
 * Runnable for one numbered attempt to probe TCP while the manager is in HTTP mode. It enforces
 * spacing between attempts through lastTryTcpTime and requires mState 3 or 4, HTTP mode and an
 * available network. It then tries the master session's HTTP profile and falls back to the
 * slave's. Attempts below 3 schedule the next one 300000 ms later.
 */
package com.tencent.wns.session;

import com.tencent.base.os.info.NetworkDash;
import com.tencent.wns.debug.WnsLog;

class TryTcpTask implements Runnable {
    final SessionManager sessionManager;
    final int time;

    TryTcpTask(SessionManager manager, int tryTime) {
        this.sessionManager = manager;
        this.time = tryTime;
    }

    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        // The first attempt waits 30 minutes since the last one, later attempts 5 minutes
        if (this.time == 1 && sessionManager.lastTryTcpTime > 0L) {
            if (currentTimeMillis - sessionManager.lastTryTcpTime < 1800000L) {
                return;
            }
        } else if (this.time > 1 && sessionManager.lastTryTcpTime > 0L) {
            if (currentTimeMillis - sessionManager.lastTryTcpTime < 300000L) {
                return;
            }
        } else if (this.time > 1 && sessionManager.lastTryTcpTime == 0L) {
            return;
        }

        if (sessionManager.mState != 3 && sessionManager.mState != 4) {
            return;
        }

        if (!sessionManager.isHttpMode()) {
            return;
        }

        if (!NetworkDash.isAvailableFast()) {
            return;
        }

        WnsLog.i("SessionManager", "begin detecting tcp now");
        // The timestamp is stored before probing, so a failed probe still counts toward the
        // spacing.
        sessionManager.lastTryTcpTime = currentTimeMillis;
        if (!sessionManager.tryTcpWithHttpProfile(sessionManager.mMasterSession)) {
            sessionManager.tryTcpWithHttpProfile(sessionManager.mSlaverSession);
        }

        // Any early return ends the chain. Otherwise attempt 2 schedules attempt 3, and attempt 3
        // schedules none.
        if (this.time < 3) {
            sessionManager.checkAndTryTcp(this.time + 1, 300000L);
        }

        WnsLog.i("SessionManager", "try tcp times=" + this.time);
    }
}
