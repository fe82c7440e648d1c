package com.tencent.android.tpush;

import android.content.Context;

/** Stand-in for the XG/TPNS push SDK's XGPushConfig: keeps the switches it is given. */
public final class XGPushConfig {

    private static boolean huaweiDebug;

    /**
     * These vendor channel ids and keys are ignored here, while the SDK uses them to register
     * those push channels.
     */
    public static void setMiPushAppId(Context context, String id) {
    }

    public static void setMiPushAppKey(Context context, String key) {
    }

    public static void setMzPushAppId(Context context, String id) {
    }

    public static void setMzPushAppKey(Context context, String key) {
    }

    public static void setOppoPushAppId(Context context, String id) {
    }

    public static void setOppoPushAppKey(Context context, String key) {
    }

    public static void setHuaweiDebug(boolean debug) {
        huaweiDebug = debug;
    }

    public static boolean isHuaweiDebug() {
        return huaweiDebug;
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static void enableDebug(Context context, boolean enable) {
    }

    public static void enablePullUpOtherApp(Context context, boolean enable) {
    }
}
