package com.tencent.qapmsdk.base.config;

/**
 * Stand-in for QAPM's SDK switches.
 */
public class SDKConfig {
    public static boolean USE_ENCRYPT = false;
}
