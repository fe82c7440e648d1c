/*
 * Runnable posted to the UI thread that logs and then removes the owning task's loginObserver from
 * the "ev_Login" event through the EventMgr singleton.
 */
package com.tencent.k12.kernel.login2;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;

class AutoLoginObserverRemover implements Runnable {

    final AutoLoginObserver observer;

    AutoLoginObserverRemover(AutoLoginObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        LogUtils.i("K12ChannelAutoLogin", "delay to delEventObserver");
        EventMgr.getInstance().delEventObserver("ev_Login", observer.task.loginObserver);
    }
}
