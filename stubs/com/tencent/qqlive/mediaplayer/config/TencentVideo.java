package com.tencent.qqlive.mediaplayer.config;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the TVK player SDK's global state: the context and app key given at init, the
 * user's QQ number and the installation guid.
 */
public class TencentVideo {
    public static final int PLATFORM = 10303;

    private static Context context;
    private static String appKey = "";
    private static String qq = "";
    private static String staGuid;

    public static void init(Context ctx, String key) {
        context = ctx == null ? null : ctx.getApplicationContext();
        appKey = key == null ? "" : key;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setQQ(String uin) {
        qq = uin == null ? "" : uin;
    }

    public static String getQQ() {
        return qq;
    }

    /** A random id made once per process (the SDK would persist it). */
    public static synchronized String getStaGuid() {
        if (staGuid == null) {
            staGuid = UUID.randomUUID().toString().replace("-", "");
        }
        return staGuid;
    }
}
