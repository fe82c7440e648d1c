/*
 * App manager that creates a PushModule when it is constructed and initializes it only when start
 * is called. Termination releases nothing.
 */
package com.tencent.k12.module.external;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.module.push.PushModule;

public class KernelExtMgr extends AppMgrBase {

    PushModule pushModule;

    public KernelExtMgr() {
        pushModule = new PushModule();
    }

    public static KernelExtMgr getInstance() {
        return getAppCore().getAppMgr(KernelExtMgr.class);
    }

    public void start() {
        pushModule.init();
    }

    @Override
    protected void onTerminate() {

    }
}
