/*
 * Runnable that only logs that the qleb session start is complete. It neither reads nor changes
 * the session it holds.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.edu.utils.EduLog;

class StartSessionCompleteRunnable implements Runnable {
    private static final String TAG = "EduLive.EduSession";

    StartSessionCompleteRunnable(EduSession session) {
        this.session = session;
    }
    @Override
    public void run() {
        EduLog.i(TAG, "qleb startSession complete");
    }
    EduSession session;
}
