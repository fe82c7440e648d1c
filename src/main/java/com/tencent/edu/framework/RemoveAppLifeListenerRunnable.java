/*
 * Queued by removeAppLifeListener from threads other than the main one; it removes the listener
 * from the app listener set once the main looper runs it.
 */
package com.tencent.edu.framework;

class RemoveAppLifeListenerRunnable implements Runnable {
    final AppLifeMonitor monitor;
    final AppLifeMonitor.IAppLifeListener listener;

    RemoveAppLifeListenerRunnable(AppLifeMonitor monitor, AppLifeMonitor.IAppLifeListener listener) {
        this.monitor = monitor;
        this.listener = listener;
    }

    @Override
    public void run() {
        monitor.appLifeListeners.remove(listener);
    }
}
