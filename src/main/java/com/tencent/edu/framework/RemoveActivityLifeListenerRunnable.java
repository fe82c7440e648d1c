/*
 * Removes one activity listener from the monitor's set when the UI handler runs it; it is queued
 * when removeActivityLifeListener is called off the main thread.
 */
package com.tencent.edu.framework;

class RemoveActivityLifeListenerRunnable implements Runnable {
    final AppLifeMonitor monitor;
    final AppLifeMonitor.IActivityLifeListener listener;

    RemoveActivityLifeListenerRunnable(AppLifeMonitor monitor, AppLifeMonitor.IActivityLifeListener listener) {
        this.monitor = monitor;
        this.listener = listener;
    }

    @Override
    public void run() {
        monitor.activityLifeListeners.remove(listener);
    }
}
