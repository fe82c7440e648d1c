/*
 * Adds one activity listener to the monitor's set when run. AppLifeMonitor posts it to the UI
 * handler, so additions made off the main thread reach the HashSet there.
 */
package com.tencent.edu.framework;

class AddActivityLifeListenerRunnable implements Runnable {
    final AppLifeMonitor monitor;
    final AppLifeMonitor.IActivityLifeListener listener;

    AddActivityLifeListenerRunnable(AppLifeMonitor monitor, AppLifeMonitor.IActivityLifeListener listener) {
        this.monitor = monitor;
        this.listener = listener;
    }

    @Override
    public void run() {
        monitor.activityLifeListeners.add(listener);
    }
}
