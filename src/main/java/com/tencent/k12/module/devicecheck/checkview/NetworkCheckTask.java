/*
 * Runnable wrapper that sends one race request through the given network check manager when run.
 */
package com.tencent.k12.module.devicecheck.checkview;

class NetworkCheckTask implements Runnable {
    final NetworkCheckMgr manager;
    @Override
    public void run()
    {
        this.manager.sendRaceRequest();
    }

    // Constructor
    NetworkCheckTask(NetworkCheckMgr manager) {
        this.manager = manager;
    }
}
