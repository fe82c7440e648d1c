package com.tencent.base.util;

import android.app.ActivityManager;
import android.content.Context;

/** Stand-in for the WNS base library's ProcessUtils: names the current process. */
public final class ProcessUtils {

    public static String myProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(myProcessName(context));
    }
}
