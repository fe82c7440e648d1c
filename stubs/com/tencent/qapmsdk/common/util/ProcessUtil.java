package com.tencent.qapmsdk.common.util;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for QAPM's process helper.
 */
public class ProcessUtil {
    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(Application.getProcessName());
    }
}
