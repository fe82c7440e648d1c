/*
 * Adapts the ARM library's logging interface to EduLog, so ARM log output goes through the app's
 * logger. Each level, and its Throwable overload, calls the EduLog method of the same name with
 * the same arguments. Every method returns 0.
 */
package com.tencent.edu.eduvodsdk.download.arm;

import com.tencent.edu.arm.common.log.IARMLogPrinter;
import com.tencent.edu.utils.EduLog;

public class EduARMLogPrinter implements IARMLogPrinter {

    @Override
    public int d(String tag, String msg) {
        EduLog.d(tag, msg);
        // The result is fixed at 0 whatever EduLog does, so the return value carries no
        // information to callers.
        return 0;
    }

    @Override
    public int d(String tag, String msg, Throwable tr) {
        EduLog.d(tag, msg, tr);
        return 0;
    }

    @Override
    public int i(String tag, String msg) {
        EduLog.i(tag, msg);
        return 0;
    }

    @Override
    public int i(String tag, String msg, Throwable tr) {
        EduLog.i(tag, msg, tr);
        return 0;
    }

    @Override
    public int w(String tag, String msg) {
        EduLog.w(tag, msg);
        return 0;
    }

    @Override
    public int w(String tag, String msg, Throwable tr) {
        EduLog.w(tag, msg, tr);
        return 0;
    }

    @Override
    public int e(String tag, String msg) {
        EduLog.e(tag, msg);
        return 0;
    }

    @Override
    public int e(String tag, String msg, Throwable tr) {
        EduLog.e(tag, msg, tr);
        return 0;
    }
}
