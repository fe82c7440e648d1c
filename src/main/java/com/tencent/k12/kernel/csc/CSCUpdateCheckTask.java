/*
 * Second delayed step: loads local configs into CSCMgr, which marks them loaded, and then runs a
 * silent update check.
 */
package com.tencent.k12.kernel.csc;

class CSCUpdateCheckTask implements Runnable {

    final CSCMgr manager;

    CSCUpdateCheckTask(CSCMgr manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loadLocalConfigs();
        manager.checkUpdate(true);
    }
}
