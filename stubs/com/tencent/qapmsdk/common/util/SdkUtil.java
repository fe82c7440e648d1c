package com.tencent.qapmsdk.common.util;

/**
 * Stand-in for QAPM's SDK checks: the breadcrumb (Athena) module is part of this SDK.
 */
public class SdkUtil {
    public static boolean isAthenaSupported() {
        return true;
    }
}
