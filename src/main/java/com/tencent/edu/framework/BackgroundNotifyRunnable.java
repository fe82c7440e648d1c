/*
 * Posted by the dispatcher one second after the started-activity count reaches zero; when run, it
 * logs and calls onBackground on each app listener.
 */
package com.tencent.edu.framework;

import com.tencent.edu.utils.EduLog;

class BackgroundNotifyRunnable implements Runnable {
    final AppLifeMonitor monitor;

    BackgroundNotifyRunnable(AppLifeMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        EduLog.d("edu_AppLifeMonitor", "app is running on background.");
        for (AppLifeMonitor.IAppLifeListener listener : monitor.appLifeListeners) {
            listener.onBackground();
        }
    }
}
