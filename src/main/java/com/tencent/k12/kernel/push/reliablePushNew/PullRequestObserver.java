/*
 * Reacts to each published event by wrapping its payload in a PullRequestRunner and passing that
 * to ThreadMgr.executeOnSubThread1, so the handler itself does none of the pull work.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class PullRequestObserver extends EventObserver {
    PullRequestObserver(ReliablePushCenter center, EventObserverHost addObserverHost) {
        super(addObserverHost);
    }

    @Override
    public void onEvent(String pubId, Object pubData) {
        ThreadMgr.getInstance().executeOnSubThread1(new PullRequestRunner(this, pubData));
    }
}
