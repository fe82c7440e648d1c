/*
 * Mirrors the application state tracker's foreground and background callbacks into the
 * trackerForeground flag of the shared AppRunTime: true on foreground, false on background.
 */
package com.tencent.k12.kernel;

import com.tencent.k12.common.applife.ApplicationStateTacker;

class AppStateListener implements ApplicationStateTacker.AppStateChangeListener {
    final AppRunTime appRunTime;

    AppStateListener(AppRunTime appRunTime) {
        this.appRunTime = appRunTime;
    }

    @Override
    public void appTurnIntoForeground() {
        appRunTime.trackerForeground = true;
    }

    @Override
    public void appTurnIntoBackGround() {
        appRunTime.trackerForeground = false;
    }
}
