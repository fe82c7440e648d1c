/*
 * Holds global runtime settings as static fields read across the app. checkDebugStatus derives
 * every other top-level value and the debug flag from platform, so it must be called after
 * platform is written for readers to see the new values. DebugConfig groups the debug-environment
 * switches, each 0 by default.
 */
package com.tencent.k12.kernel;

import android.content.Context;

import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.utils.LogUtils;

/**
 * 内核的全局配置. 1002 表示打开了调试模式（关于页连点 6 次），
 * platform 写入后由 checkDebugStatus 同步到其它读取的字段.
 */
public class KernelConfig {
    private static final int DEBUG_MODE = 1002;

    public static int platform = 0;
    public static int env = 0;
    public static int envType = 0;
    public static int channelId = 0;
    public static int buildType = 0;
    public static int buildVersion = 0;
    public static int appType = 0;
    public static int signerType = 0;
    public static int currentEnv = 0;
    public static int svrId = 0;
    public static boolean debug = false;

    /**
     * 同步调试模式的开关
     */
    public static void checkDebugStatus(Context context) {
        // The chained assignment copies platform into each of these fields in one statement, so
        // after the call they all hold the same number.
        env = envType = channelId = buildType = buildVersion = appType = signerType = currentEnv = platform;
        // Debug is on when the build is a debug build or when platform equals DEBUG_MODE, even in
        // a release build.
        debug = BuildDef.debug || platform == DEBUG_MODE;
        if (debug) {
            // Logged only when debug is on, recording which environment value is active.
            LogUtils.i("KernelConfig", "debug status on, environment=" + DebugConfig.environment);
        }
    }

    /**
     * 调试环境的开关，0 都是正式环境
     */
    public static class DebugConfig {
        public static int environment = 0;
        // wns 环境: 0 正式, 1 测试
        public static int env = 0;
        public static int envType = 0;
        public static int wnsEnvType = 0;
        public static int debugEnvType = 0;
        public static int serverEnv = 0;
        public static int serverEnvId = 0;
        public static int serverMode = 0;
        public static int sdkEnv = 0;
        public static int audioVideoEnv = 0;
        public static int viewServerMode = 0;
        public static int noHostEnv = 0;
        public static int webSocketEnv = 0;
        public static int websocketServerType = 0;
        public static int serverlessEnv = 0;
        public static int serverlessEnvType = 0;
        public static int pushServerType = 0;
        public static int pushReportDomainType = 0;
        public static int WNS_TEST = 0;
        public static int NOHOST_FLAG = 0;
        public static int WEBSOCKET_TEST = 0;
        public static int SERVERLESS_TEST = 0;
        // 测试环境的 wns 地址，指向本机
        public static String debugIp = "127.0.0.1";
        public static String WNS_DEBUG_IP = "127.0.0.1";
        // 可靠推送拉取: 0 正式地址
        public static int d = 0;
        // push 上报代理: j == 1 时使用代理 k
        public static int j = 0;
        public static String k = "";
        // 运营商一键登录的业务 id（不能为 0，SDK 拒绝 0）
        public static int o = 1;
        // 配置检查: 1 使用测试地址
        public static int p = 0;
    }
}
