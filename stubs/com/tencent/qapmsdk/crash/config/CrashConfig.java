package com.tencent.qapmsdk.crash.config;

/**
 * Stand-in for QAPM's crash settings: which catchers are on, debug, and whether stored reports are
 * sent (never: there is no crash server here).
 */
public class CrashConfig {
    private static final CrashConfig INSTANCE = new CrashConfig();
    private int catcherSwitch;
    private boolean debug;

    public static CrashConfig getInstance() {
        return INSTANCE;
    }

    public CrashConfig setCatcherSwitch(int catcherSwitch) {
        this.catcherSwitch = catcherSwitch;
        return this;
    }

    public CrashConfig setDebug(Boolean debug) {
        this.debug = Boolean.TRUE.equals(debug);
        return this;
    }

    public boolean shouldSendReports() {
        return false;
    }
}
