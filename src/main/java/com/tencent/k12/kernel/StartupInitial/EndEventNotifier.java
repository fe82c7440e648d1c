/*
 * Posted to the UI thread to broadcast that a startup module finished, carrying the module name
 * under "modulename".
 */
package com.tencent.k12.kernel.StartupInitial;

import android.os.Bundle;

import com.tencent.k12.common.event.EventMgr;

class EndEventNotifier implements Runnable {
  final StartupInitialBase owner;
  final Bundle bundle;

  EndEventNotifier(StartupInitialBase task, Bundle bd) {
    this.owner = task;
    this.bundle = bd;
  }

  @Override
  public void run() {
    EventMgr.getInstance().notify("ev_startup_module_init_end", this.bundle);
  }
}
