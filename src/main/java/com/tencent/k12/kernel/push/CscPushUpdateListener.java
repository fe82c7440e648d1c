/*
 * Reacts to configuration updates: when the "push" module is refreshed, the shared
 * IsNewReliablePush re-reads both of its push settings.
 */
package com.tencent.k12.kernel.push;

import com.tencent.k12.kernel.csc.CSCMgr;

/**
 * 监听配置变更
 */
class CscPushUpdateListener implements CSCMgr.OnCSCUpdateListener {
    final IsNewReliablePush reliablePush;

    CscPushUpdateListener(IsNewReliablePush reliablePush) {
        this.reliablePush = reliablePush;
    }

    @Override
    public void onUpdated(String module) {
        // Updates for any other module are ignored, and a null module name throws here.
        if (module.equals("push")) {
            reliablePush.readReliablePushCsc();
            reliablePush.readPushNewCsc();
        }
    }

    @Override
    public void onUpdateFailed(String module) {

    }
}
