/*
 * Sends taskCountChangeAction only while the owner's notifyPending flag is set, then clears it;
 * later runs find it cleared and send nothing.
 */
package com.tencent.k12.module.download;

import com.tencent.k12.common.event.EventMgr;

class NotifyRunnable implements Runnable {

    final DownloadWrapper owner;

    NotifyRunnable(DownloadWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.notifyPending)
        {
            EventMgr.getInstance().notify(DownloadWrapper.taskCountChangeAction, null);
            this.owner.notifyPending = false;
        }
    }
}
