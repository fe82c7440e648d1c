/*
 * Runs the delay-stage tasks that the controller schedules to run later on the UI thread.
 */
package com.tencent.k12.kernel.StartupInitial;

import com.tencent.k12.common.event.EventMgr;

class DelayStageRunnable implements Runnable {
  final StartupInitialControllerBase controller;

  DelayStageRunnable(StartupInitialControllerBase controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    // Tasks run one after another in list order, reading the controller's package-private list and
    // context.
    for (int i = 0; i < this.controller.delayTasks.size(); i++) {
      StartupInitialBase task = this.controller.delayTasks.get(i);
      task.init(this.controller.context);
    }

    // The broadcast is sent only after every delay task's init has returned.
    EventMgr.getInstance().notify("ev_startup_delay_stage", null);

    // The subclass hook runs last.
    this.controller.onDelayStage();
  }
}
