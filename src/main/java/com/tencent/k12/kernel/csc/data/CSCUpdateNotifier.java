/*
 * Runnable that, when run, broadcasts the "csc_update" event with no payload to the subscribers
 * registered with EventMgr.
 */
package com.tencent.k12.kernel.csc.data;

import com.tencent.k12.common.event.EventMgr;

class CSCUpdateNotifier implements Runnable {

    final CSCFetcher fetcher;

    CSCUpdateNotifier(CSCFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        // 通知所有的订阅者
        EventMgr.getInstance().notify("csc_update", null);
    }
}
