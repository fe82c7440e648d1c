/*
 * Lets the report SDK write its logs through LogUtils. Each level, with or without a Throwable,
 * forwards the tag and message unchanged, and every method returns 0 regardless of what LogUtils
 * does.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.reportsdk.log.ILogPrinter;

class TinyReportLogPrinter implements ILogPrinter{
    final TinyReport report;

    TinyReportLogPrinter(TinyReport report) {
        this.report = report;
    }

    @Override
    public int d(String tag, String msg) {
        LogUtils.d(tag, msg);
        // The int result required by ILogPrinter is fixed at 0, so callers cannot tell from it
        // whether anything was written.
        return 0;
    }

    @Override
    public int d(String tag, String msg, Throwable tr) {
        LogUtils.d(tag, msg, tr);
        return 0;
    }

    @Override
    public int i(String tag, String msg) {
        LogUtils.i(tag, msg);
        return 0;
    }

    @Override
    public int i(String tag, String msg, Throwable tr) {
        LogUtils.i(tag, msg, tr);
        return 0;
    }

    @Override
    public int w(String tag, String msg) {
        LogUtils.w(tag, msg);
        return 0;
    }

    @Override
    public int w(String tag, String msg, Throwable tr) {
        LogUtils.w(tag, msg, tr);
        return 0;
    }

    @Override
    public int e(String tag, String msg) {
        LogUtils.e(tag, msg);
        return 0;
    }

    @Override
    public int e(String tag, String msg, Throwable tr) {
        LogUtils.e(tag, msg, tr);
        return 0;
    }
}
