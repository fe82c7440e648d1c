/*
 * Reads max_notify_times from the net_laggy_monitor config once through CSCMgr.queryInt and
 * returns the stored number on later calls.
 */
package com.tencent.k12.kernel.csc.config;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.kernel.csc.CSCMgr;

public class NetLaggyMonitorCscMgr extends AppMgrBase {
    public static final String CONFIG_NAME = "net_laggy_monitor";
    public static final String MAX_NOTIFY_TIMES_KEY = "max_notify_times";

    private boolean queried;
    private int notifyTimes;

    public NetLaggyMonitorCscMgr() {
        queried = false;
        // -1 before the first query. After the first getNotifyTimes call it holds whatever
        // queryInt returned and never changes.
        notifyTimes = -1;
    }

    public static NetLaggyMonitorCscMgr getInstance() {
        return getAppCore().getAppMgr(NetLaggyMonitorCscMgr.class);
    }

    @Override
    protected void onTerminate() {

    }

    public int getNotifyTimes() {
        if (queried) {
            return notifyTimes;
        }

        queried = true;
        notifyTimes = CSCMgr.getInstance().queryInt(CONFIG_NAME, MAX_NOTIFY_TIMES_KEY);

        return notifyTimes;
    }
}
