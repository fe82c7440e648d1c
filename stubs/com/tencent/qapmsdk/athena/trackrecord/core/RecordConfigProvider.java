package com.tencent.qapmsdk.athena.trackrecord.core;

/**
 * Stand-in for QAPM's track recording configuration.
 */
public interface RecordConfigProvider {
    boolean isEnabled();

    boolean isAutoTrack();

    int getLevel();

    String getTag();
}
