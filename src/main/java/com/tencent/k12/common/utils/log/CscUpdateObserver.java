/*
 * Listens for the event it is registered under and, on each one, persists TINY mode when
 * Csc.enable() passes and WNS otherwise, for later build() calls.
 */
package com.tencent.k12.common.utils.log;

import com.tencent.k12.common.event.EventObserver;

class CscUpdateObserver extends EventObserver {

    final IK12Log logger;

    CscUpdateObserver(IK12Log logger) {
        this.logger = logger;
    }

    @Override
    public void onEvent(String name, Object object) {
        IK12Log.setLogMode(IK12Log.Csc.enable() ? IK12Log.Mode.TINY : IK12Log.Mode.WNS);
    }
}
