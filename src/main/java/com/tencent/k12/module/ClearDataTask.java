/*
 * Posted to a worker thread a minute after the home page builds its views, this task clears stored
 * note and signal data and then reports a live event if one is due.
 */
package com.tencent.k12.module;

import com.tencent.k12.module.audiovideo.report.LiveEventReport;
import com.tencent.k12.module.note.NoteClearMgr;
import com.tencent.k12.module.signal.SignalClearMgr;

class ClearDataTask implements Runnable {
    final HomePageActivity activity;
    ClearDataTask(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NoteClearMgr.getInstance().clearNoteData();
        SignalClearMgr.getInstance().clear();
        LiveEventReport.reportLiveEventIfNeed();
    }
}
