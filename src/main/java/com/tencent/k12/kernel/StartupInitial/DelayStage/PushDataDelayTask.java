/*
 * Startup delay task that asks PushDataMgr to report push data, then reports itself finished
 * without waiting for that report.
 */
package com.tencent.k12.kernel.StartupInitial.DelayStage;

import android.content.Context;

import com.tencent.k12.module.push.pushreport.PushDataMgr;

public class PushDataDelayTask extends StartupInitialDelayTaskBase {
    @Override
    protected void onInitialize(Context context) {
        PushDataMgr.getInstance().reportPushData();
        notifyEndEvent();
    }
}
