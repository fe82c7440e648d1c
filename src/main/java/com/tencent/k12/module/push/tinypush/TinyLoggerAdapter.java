/*
 * Routes the tiny channel library's log calls to LogUtils with the same tag and message, one
 * method per level across five levels, so its output lands in the app log.
 */
package com.tencent.k12.module.push.tinypush;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.tiny.TinyChannel;

class TinyLoggerAdapter implements TinyChannel.TinyLogger {
    final TinyService service;

    TinyLoggerAdapter(TinyService service) {
        this.service = service;
    }


    /**
     * Each override forwards directly with no filtering or reformatting.
     */
    @Override
    public void i(String tag, String msg) {
        LogUtils.i(tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        LogUtils.v(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        LogUtils.d(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        LogUtils.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        LogUtils.e(tag, msg);
    }
}
