/*
 * Watches startup-task events and closes the startup stage once every task is done. Events whose
 * data is null or not a Bundle are dropped before any check. For a module-end event it also logs
 * the module name. It then asks StartupInitialControllerBase whether all tasks have finished; if
 * so, it broadcasts the total-finish event, stops the timeout monitor and ends the controller.
 */
package com.tencent.k12.kernel.StartupInitial;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class StartupTaskObserver extends EventObserver {

    final StartupInitialControllerBase.TaskStatusObserver controller;

    StartupTaskObserver(StartupInitialControllerBase.TaskStatusObserver observer, EventObserverHost host) {
        super(host);
        controller = observer;
    }

    @Override
    public void onEvent(String key, Object data) {
        if (data == null) {
            LogUtils.d("TaskStatusObserver", "task end, data is null");
            return;
        }

        if (!(data instanceof Bundle)) {
            LogUtils.d("InitTimeCollecter", "task end, data is not bundle");
            return;
        }

        if (TextUtils.equals(key, "ev_startup_module_init_end")) {
            Bundle bundle = (Bundle) data;
            String log = String.format("task: %s is end.", bundle.getString("modulename"));
            Log.i("jdoe", log);
            LogUtils.i("TaskStatusObserver", log);

        }

        // This check runs for any event whose data is a Bundle, not only for the module-end key.
        if (StartupInitialControllerBase.isAllTaskFinished()) {
            Log.i("jdoe", "all has finished, notify");
            LogUtils.i("startup", "all has finished, notify");

            EventMgr.getInstance().notify("ev_startup_total_finish", null);
            // 结束超时监控
            controller.outer.stopTimeoutMonitor();
            controller.end();
        }
    }
}
