/*
 * Chooses the config endpoint: the debug URL when KernelConfig.DebugConfig.p equals 1, and the
 * release URL for any other value.
 */
package com.tencent.k12.module.configcheck;

import com.tencent.k12.kernel.KernelConfig;

public class ConfigUrlHelper {

    public static final String releaseUrl = "https://config-release.example/config";
    public static final String debugUrl = "https://config-debug.example/config";

    public static String getConfigUrl() {
        String url;
        if (KernelConfig.DebugConfig.p == 1) {
            url = debugUrl;
        } else {
            url = releaseUrl;
        }
        return url;
    }
}
