/*
 * Deletes stored signals between the two range bounds for a term and lesson. Both ids are read
 * from the controller when the task runs, not when it is created.
 */
package com.tencent.k12.module.signal;

import com.tencent.k12.module.signal.data.SignalStorageMgr;

class SignalDeleteTask implements Runnable {

    final LiveSignalController mController;
    final long mRangeStart;
    final long mRangeEnd;

    SignalDeleteTask(LiveSignalController liveSignalController, long rangeStart, long rangeEnd) {
        mController = liveSignalController;
        mRangeStart = rangeStart;
        mRangeEnd = rangeEnd;
    }

    @Override
    public void run() {
        SignalStorageMgr.getInstance().delete(mController.termId, mController.lessonId,
                mRangeStart, mRangeEnd);
    }
}
