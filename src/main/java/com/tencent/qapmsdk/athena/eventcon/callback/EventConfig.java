/*
 * Static holder for settings copied from an AthenaConfigProvider by EventCon.init(). The cron
 * interval is not stored here but read live from EventCon's cronPeriod.
 */
package com.tencent.qapmsdk.athena.eventcon.callback;

public class EventConfig {

    private static int maxRetry = 3;
    private static boolean realtimeEnabled = true;
    private static boolean cronEnabled = true;
    private static String sceneTag = null;

    public static void apply(AthenaConfigProvider provider) {
        if (provider == null) return;
        // A non-positive retry count keeps the previous value, e.g. 0 leaves 3. The other fields
        // are overwritten unconditionally, sceneTag possibly with null.
        maxRetry = provider.getMaxRetry() <= 0 ? maxRetry : provider.getMaxRetry();
        realtimeEnabled = provider.isRealtimeEnabled();
        cronEnabled = provider.isCronEnabled();
        sceneTag = provider.getSceneTag();
    }

    public static int getMaxRetry() {
        return maxRetry;
    }

    public static boolean isRealtimeEnabled() {
        return realtimeEnabled;
    }

    public static boolean isCronEnabled() {
        return cronEnabled;
    }

    public static String getSceneTag() {
        return sceneTag;
    }


    public static int getCronIntervalMinutes() {
        return EventCon.getInstance().getCronPeriod();
    }
}
