/*
 * Forwards each debug, info, warning and error call from the HttpDNS library's logger to EduLog,
 * with the same tag, message and optional throwable.
 */
package com.tencent.k12.module.httpdns;

import com.tencent.edu.arm.armhttpdnslib.log.IARMLogPrinter;
import com.tencent.edu.utils.EduLog;

public class HttpDNSLogPrinter implements IARMLogPrinter {

    @Override
    public int d(String tag, String msg) {
        EduLog.d(tag, msg);
        // Every method returns 0 whatever EduLog does, so the library never sees a count or status
        // from this printer.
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
