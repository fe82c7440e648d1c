package com.tencent.qapmsdk.crash.anr;

/**
 * Stand-in for QAPM's native ANR hook; the native library isn't loaded here.
 */
public class NativeAnr {
    public static void init() {
    }
}
