/*
 * Runnable that defers a package load. LAppPackageManager posts it to the UI handler on a cache
 * miss, and it forwards the app ID and listener to the manager's loadPackage.
 */
package com.tencent.edu.lapp.pm;

class LoadPackageTask implements Runnable {
    final LAppPackageManager manager;
    final String packageId;
    final LAppPackageManager.ILoadPacketInfoListener listener;

    LoadPackageTask(LAppPackageManager manager, String packageId, LAppPackageManager.ILoadPacketInfoListener listener) {
        this.manager = manager;
        this.packageId = packageId;
        this.listener = listener;
    }

    @Override
    public void run() {
        manager.loadPackage(packageId, listener);
    }
}
