/*
 * Adapts the HTTP library's log printer interface to LogUtils. Each of the four levels, with or
 * without a throwable, passes tag and message unchanged to the LogUtils method of the same level.
 * Every method returns 0 whatever was logged, so the return value carries no written length.
 */
package com.tencent.k12.kernel.component;

import com.tencent.edu.http.log.IHttpLogPrinter;
import com.tencent.k12.common.utils.LogUtils;

public class HttpLogPrinter implements IHttpLogPrinter {

    @Override
    public int d(String tag, String msg) {
        LogUtils.d(tag, msg);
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
