/*
 * Polls the lag monitor on the thread that runs it: while monitor.lagging stays true it calls
 * checkLagWindow and sleeps for the delay it returns, then logs and exits once the flag is
 * cleared.
 */
package com.tencent.edu.eduvodsdk.player;

import android.os.SystemClock;

import com.tencent.edu.utils.EduLog;

/**
 * 此 Runnable 用 [lagging] 控制循环执行
 */
class NetLagMonitorLoop implements Runnable {
    private static final String TAG = "NetLagMonitor";

    private final NetLagMonitor monitor;

    NetLagMonitorLoop(NetLagMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        EduLog.i(TAG, "startMonitoring");
        while (monitor.lagging) {
            long nextCheckDelayMs = monitor.checkLagWindow();
            // A zero or negative delay falls back to 1000 ms, so the loop never spins without
            // sleeping; a return of 0 sleeps one second. The flag is read once per pass, so a stop
            // takes effect only after the current sleep ends.
            if (nextCheckDelayMs <= 0) {
                nextCheckDelayMs = 1000;
            }
            SystemClock.sleep(nextCheckDelayMs);
        }

        EduLog.i(TAG, "stopMonitoring");
    }
}
