/*
 * Each run sets a playback timestamp, drains buffered signals up to that time and re-arms the
 * controller's bufferReadRunnable on the UI handler. The timestamp prefers the session's audio
 * clock, then its video clock, then wall time. It is kept strictly above the controller's
 * createdTime, which this task also updates.
 */
package com.tencent.k12.module.signal;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.signal.data.SignalStorageMgr;
import com.tencent.pblivesignal.PbLiveSignal;

import java.util.List;

class BufferReadTask implements Runnable {

    final LiveSignalController mController;

    BufferReadTask(LiveSignalController liveSignalController) {
        mController = liveSignalController;
    }

    @Override
    public void run() {
        long curTimeStamp = KernelUtil.currentTimeMillis();
        // With no session, curTimeStamp stays at wall time and createdTime is left alone. Example:
        // audio 0, video 5000, createdTime 4000 gives 5000; with createdTime 6000 it falls back to
        // wall time.
        if (mController.eduSession != null) {
            long audioTimeStamp = mController.eduSession.getAudioTimeStamp();
            long videoTimeStamp = mController.eduSession.getVideoTimeStamp();
            if (audioTimeStamp > 0) {
                curTimeStamp = audioTimeStamp;
            } else if (videoTimeStamp > 0) {
                curTimeStamp = videoTimeStamp;
            }
            if (curTimeStamp <= mController.createdTime) {
                curTimeStamp = KernelUtil.currentTimeMillis();
            }
            mController.createdTime = curTimeStamp;
        }

        // Only buffered signals past maxSeqNo and due by curTimeStamp are expected back; a null or
        // empty result skips handling.
        List<PbLiveSignal.LiveClassRoomSignaling> signalList = SignalStorageMgr.getInstance().readFromBuffer(mController.maxSeqNo, curTimeStamp);
        if (signalList != null && !signalList.isEmpty()) {
            mController.handleSignalList(signalList, true);
        }
        // Re-posting here makes the read a 100 ms loop that stops only when the runnable is
        // removed from the UI handler.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(mController.bufferReadRunnable, 100);

    }
}
