/*
 * WNS client backend whose level methods forward straight to WnsClientLog. Readiness needs two
 * things: inited() must have been called, which sets a static flag shared by every instance, and
 * storage permission must currently be held. Permission is re-checked on every hasInit() call, so
 * a later revoke makes it report false again.
 */
package com.tencent.k12.common.utils.log;

import com.tencent.k12.common.permission.PermissionsDispatcher;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.wns.client.WnsClientLog;

public class K12WnsLog extends IK12Log {
    private static volatile boolean initialized = false;
    /**
     * Has to be called once the WNS client is ready; until then hasInit() stays false and
     * K12WnsTinyLog skips this backend.
     */
    public static void inited() {
        initialized = true;
    }

    @Override
    public boolean hasInit() {
        return initialized && PermissionsDispatcher.checkSelfPermission(AppRunTime.getInstance().getApplication(), PermissionsDispatcher.STORAGE_PERMISSIONS);
    }

    @Override
    public void v(String tag, String msg) {
        WnsClientLog.v(tag, msg);
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        WnsClientLog.v(tag, msg, tr);
    }

    @Override
    public void d(String tag, String msg) {
        WnsClientLog.d(tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        WnsClientLog.d(tag, msg, tr);
    }

    @Override
    public void i(String tag, String msg) {
        WnsClientLog.i(tag, msg);
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        WnsClientLog.i(tag, msg, tr);
    }

    @Override
    public void w(String tag, String msg) {
        WnsClientLog.w(tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        WnsClientLog.w(tag, msg, tr);
    }

    @Override
    public void e(String tag, String msg) {
        WnsClientLog.e(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        WnsClientLog.e(tag, msg, tr);
    }
}
