/*
 * Timeout listener that makes the controller log the state of every splash task.
 */
package com.tencent.k12.kernel.StartupInitial;

class TimeoutLogTrigger implements StartupInitialTimeoutMonitor.ITimeoutListener {
  final StartupInitialControllerBase controller;

  TimeoutLogTrigger(StartupInitialControllerBase controller) {
    this.controller = controller;
  }

  @Override
  public void onTimeout() {
    this.controller.logTaskStates();
  }
}
