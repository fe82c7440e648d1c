/*
 * Unregisters the given LAppManagerService from the framework's activity life monitor when run.
 */
package com.tencent.edu.lapp;

import com.tencent.edu.framework.EduFramework;

/**
 * 移除生命周期监听器
 */
class RemoveLifeListenerTask implements Runnable {
    final LAppManagerService service;

    RemoveLifeListenerTask(LAppManagerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        EduFramework.getAppLifeMonitor().removeActivityLifeListener(service);
    }
}
