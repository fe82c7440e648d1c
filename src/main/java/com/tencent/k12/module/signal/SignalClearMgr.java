/*
 * An app manager fetched from the app core by its class, whose terminate hook and clear method are
 * both empty.
 */
package com.tencent.k12.module.signal;

import com.tencent.k12.common.core.AppMgrBase;

public class SignalClearMgr extends AppMgrBase {

    public static SignalClearMgr getInstance() {
        return getAppCore().getAppMgr(SignalClearMgr.class);
    }

    @Override
    protected void onTerminate() {
    }

    public void clear() {
    }
}
