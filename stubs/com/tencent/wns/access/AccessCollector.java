package com.tencent.wns.access;

import com.tencent.wns.debug.WnsLog;

/** Stand-in for the WNS SDK's AccessCollector: reports go to the log, nothing is uploaded. */
public final class AccessCollector {

    private static final AccessCollector INSTANCE = new AccessCollector();
    private volatile int runMode;

    public static AccessCollector getInstance() {
        return INSTANCE;
    }

    public void setRunMode(int mode) {
        runMode = mode;
    }

    public Statistic create() {
        return new Statistic();
    }

    public void collect(Statistic stat) {
        WnsLog.i("AccessCollector", "mode=" + runMode + " " + stat);
    }

    public void forceDeliver() {
    }

    public void flush() {
    }
}
