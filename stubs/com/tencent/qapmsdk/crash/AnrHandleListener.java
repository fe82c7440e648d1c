package com.tencent.qapmsdk.crash;

/**
 * Stand-in for QAPM's ANR listener, told about an ANR caught as a crash.
 */
public interface AnrHandleListener {
    void onCrash(String threadName, Throwable throwable, String message);
}
