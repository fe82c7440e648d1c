/*
 * Deferred form of addAppLifeListener: posted to the UI handler from other threads, it adds the
 * listener when the main looper runs it.
 */
package com.tencent.edu.framework;

class AddAppLifeListenerRunnable implements Runnable {
    final AppLifeMonitor monitor;
    final AppLifeMonitor.IAppLifeListener listener;

    AddAppLifeListenerRunnable(AppLifeMonitor monitor, AppLifeMonitor.IAppLifeListener listener) {
        this.monitor = monitor;
        this.listener = listener;
    }

    @Override
    public void run() {
        monitor.appLifeListeners.add(listener);
    }
}
