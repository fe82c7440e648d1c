/*
 * Runnable that finishes every activity tracked by the app lifecycle. PermissionsDispatcher posts
 * it 500 ms after a forced install-permission request comes back ungranted.
 */
package com.tencent.k12.common.permission;

import com.tencent.k12.kernel.AppRunTime;

/**
 * 退出整个APP
 */
class FinishAllRunnable implements Runnable {
    final PermissionsDispatcher dispatcher;

    FinishAllRunnable(PermissionsDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        AppRunTime.getInstance().getAppLife().finishAll();
    }
}
