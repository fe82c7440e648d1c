/*
 * Logs the module name from each startup-module start event. TaskStatusObserver registers this
 * observer for the start key.
 */
package com.tencent.k12.kernel.StartupInitial;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class TaskStartObserver extends EventObserver {
  final StartupInitialControllerBase.TaskStatusObserver taskStatusObserver;

  TaskStartObserver(StartupInitialControllerBase.TaskStatusObserver taskStatusObserver,
                    EventObserverHost host) {
    super(host);
    this.taskStatusObserver = taskStatusObserver;
  }

  @Override
  public void onEvent(String key, Object notifyKey) {
    // Events that carry no data are logged and ignored.
    if (notifyKey == null) {
      LogUtils.d("TaskStatusObserver", "task start, data is null");
      return;
    }

    // Only a Bundle can carry the module name, so any other payload is ignored.
    if (!(notifyKey instanceof Bundle)) {
      LogUtils.d("TaskStatusObserver", "task start, data is not bundle");
      return;
    }

    // Checked again because onEvent receives the key, and only the start key is logged here.
    if (TextUtils.equals(key, "ev_startup_module_init_start")) {
      String moduleName = ((Bundle) notifyKey).getString(StartupInitialBase.MODULE_NAME_KEY);
      String log = String.format("task: %s is start", moduleName);
      Log.i("jdoe", log);
      LogUtils.i("TaskStatusObserver", log);
    }
  }
}
