/*
 * Runs when a startup timeout elapses. It calls the listener's onTimeout if a listener was given,
 * then always reports its timeoutId to the monitor's onTick, even when the listener is null.
 */
package com.tencent.k12.kernel.StartupInitial;

class StartupTimeoutRunnable implements Runnable {
    final StartupInitialTimeoutMonitor monitor;
    final StartupInitialTimeoutMonitor.ITimeoutListener listener;
    final int timeoutId;

    StartupTimeoutRunnable(StartupInitialTimeoutMonitor monitor,
                           StartupInitialTimeoutMonitor.ITimeoutListener listener,
                           int timeoutId) {
        this.monitor = monitor;
        this.listener = listener;
        this.timeoutId = timeoutId;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onTimeout();
        }
        monitor.onTick(timeoutId);
    }
}
