/*
 * Removes the module's startup observer from the startup-finished event. The startup observer
 * posts this task to run one minute after it handles that event.
 */
package com.tencent.k12.module.push;

import com.tencent.k12.common.event.EventMgr;

class RemoveStartupObserverTask implements Runnable {

    final StartupEventObserver task;

    RemoveStartupObserverTask(StartupEventObserver task) {
        this.task = task;
    }

    @Override
    public void run() {
        EventMgr.getInstance().delEventObserver("ev_startup_total_finish", task.module.startupObserver);
    }

}
