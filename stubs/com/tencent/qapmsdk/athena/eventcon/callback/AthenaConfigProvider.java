package com.tencent.qapmsdk.athena.eventcon.callback;

/**
 * Stand-in for QAPM's breadcrumb configuration; a provider overrides what it sets.
 */
public interface AthenaConfigProvider {
    boolean isDebug();

    boolean isEnabled();

    boolean isTest();

    int getLevel();

    String getTag();

    default int getMaxRetry() {
        return 3;
    }

    default boolean isRealtimeEnabled() {
        return true;
    }

    default boolean isCronEnabled() {
        return true;
    }

    default String getSceneTag() {
        return null;
    }

    default boolean isLogStoreEnabled() {
        return true;
    }
}
