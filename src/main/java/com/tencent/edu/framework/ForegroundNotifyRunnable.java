/*
 * Posted one second after the first activity starts. It logs the started-activity count at run
 * time, which may differ from the count when it was posted, then calls onForeground on each app
 * listener.
 */
package com.tencent.edu.framework;

import com.tencent.edu.utils.EduLog;

class ForegroundNotifyRunnable implements Runnable {
    final AppLifeMonitor monitor;

    ForegroundNotifyRunnable(AppLifeMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        EduLog.d("edu_AppLifeMonitor", "app is running on foreground. count = " + monitor.startedActivityCount);

        for (AppLifeMonitor.IAppLifeListener listener : monitor.appLifeListeners) {
            listener.onForeground();
        }
    }
}
