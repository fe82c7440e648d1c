package com.tencent.qapmsdk.athena.trackrecord.core;

/**
 * Stand-in for QAPM's track recording callback, told each recorded line.
 */
public interface RecordCallback {
    void onLog(String rqdLog);
}
