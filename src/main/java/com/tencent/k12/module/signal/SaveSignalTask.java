/*
 * Writes the signalings of a fetched page to storage with the false flag, for pages that are not
 * the current one. FetchSignalListener posts it to a sub thread.
 */
package com.tencent.k12.module.signal;

import com.tencent.k12.module.signal.data.SignalStorageMgr;
import com.tencent.pblivesignal.PbLiveSignal;

class SaveSignalTask implements Runnable {

    final FetchSignalListener mFetchListener;
    final PbLiveSignal.LiveClassRoomPageInfo mPageInfo;

    SaveSignalTask(FetchSignalListener fetchSignalListener, PbLiveSignal.LiveClassRoomPageInfo pageInfo) {
        mFetchListener = fetchSignalListener;
        mPageInfo = pageInfo;
    }

    @Override
    public void run() {
        SignalStorageMgr.getInstance().save(mPageInfo.signalings.get(), false);
    }
}
