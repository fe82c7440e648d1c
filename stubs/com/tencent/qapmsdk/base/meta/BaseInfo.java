package com.tencent.qapmsdk.base.meta;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for QAPM's global state: the application and the user/app metadata sent with reports.
 */
public class BaseInfo {
    public static Application app;
    public static Context context;
    public static final UserMeta userMeta = new UserMeta();

    public static class UserMeta {
        public int appId;
        public String userId = "";
        public String version = "";
        public String buildId = "";
        public String deviceId = "";
        public String model = android.os.Build.MODEL;
        public String os = String.valueOf(android.os.Build.VERSION.SDK_INT);
        public String sdkVersion = "";
    }
}
