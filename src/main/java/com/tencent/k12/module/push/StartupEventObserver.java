/*
 * Reacts to the startup-finished event by telling the push layer that startup is done. It then
 * schedules its own removal on the UI thread one minute later.
 */
package com.tencent.k12.module.push;

import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;

class StartupEventObserver extends EventObserver {

    final PushModule module;

    StartupEventObserver(PushModule module, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.module = module;
    }

    @Override
    public void onEvent(String event, Object msg) {
        if (TextUtils.equals(event, "ev_startup_total_finish")) {
            CSPush.onStartupFinished();

            // 推迟1分钟再把监听器移除
            ThreadMgr.getInstance().postToUIThread(new RemoveStartupObserverTask(this), 60 * 1000);
        }
    }
}
