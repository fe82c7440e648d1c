/*
 * Listens for pull-response events on behalf of ReliablePushCenter and moves each value onto a
 * sub-thread as a PullResponseHandleTask. The key is ignored.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class PullResponseEventObserver extends EventObserver {

    final ReliablePushCenter center;

    PullResponseEventObserver(ReliablePushCenter center, EventObserverHost host) {
        super(host);
        this.center = center;
    }

    public void onEvent(String key, Object value) {
        ThreadMgr.getInstance().executeOnSubThread1(new PullResponseHandleTask(this, value));
    }
}
