/*
 * When run, raises event 4099 through the RedPacketEventCenter singleton, carrying the data
 * manager's current red packet and term ids, but only while the shared timer's autoCloseRunning
 * flag is set.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import android.util.Log;

import com.tencent.k12.module.audiovideo.hongbao.RedPacketEventInfo;

class AutoCloseTask implements Runnable {
    final RedPacketDataMgr.RankingTimer state;

    AutoCloseTask(RedPacketDataMgr.RankingTimer state) {
        this.state = state;
    }

    @Override
    public void run() {
        // The flag is read at run time, so clearing it before the task runs turns the task into a
        // no-op.
        if (this.state.autoCloseRunning) {
            Log.i("RedPacketDataMgr", "auto close cause 5 min");
            RedPacketEventInfo info = new RedPacketEventInfo();
            info.redId = this.state.dataMgr.mCurrentRedPacketId;
            info.termId = this.state.dataMgr.mCurrentTermId;
            RedPacketEventCenter.getInstance().notifyEvent(4099, info);
        }
    }
}
