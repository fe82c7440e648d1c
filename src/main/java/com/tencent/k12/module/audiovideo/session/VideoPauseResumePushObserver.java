/*
 * Handles a video pause or resume push for the session's current term. Pushes for another term are
 * dropped. Status "1" pauses the media and runs the background handling, and status "0" resumes it
 * through the foreground handling.
 */
package com.tencent.k12.module.audiovideo.session;

import android.text.TextUtils;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.push.CSPush;

class VideoPauseResumePushObserver extends CSPush.CSPushObserver {
    private static final String TAG = "EduBaseSession";

    VideoPauseResumePushObserver(EduBaseSession session, EventObserverHost oberverHost) {
        super(oberverHost);
        this.session = session;
    }

    @Override
    public void onPushCome(String customTopic, PushMsgData commonHead) {
        // term_id is parsed with 0 as the fallback value, and the push is ignored unless the
        // result equals requestInfo.termId.
        int termID = Utils.parseInt(commonHead.get("term_id"), 0);
        if (session.requestInfo.termId != termID) {
            return;
        }
        String status = commonHead.get("status");
        // TextUtils.equals accepts null, so a missing or unknown status matches neither branch and
        // changes nothing.
        if (TextUtils.equals(status, "1")) {
            // mediaPaused is set before onEnterBackground runs, so that call already sees the
            // paused state; the resume branch does the same before onEnterForeground.
            session.mediaPaused = true;
            session.onEnterBackground();
            LogUtils.e(TAG, "Recv Video Pause Push! termId = %d.", termID);
        } else if (TextUtils.equals(status, "0")) {
            session.mediaPaused = false;
            session.onEnterForeground();
            LogUtils.e(TAG, "Recv Video Resume Push! termId = %d.", termID);
        }
    }
    EduBaseSession session;
}
