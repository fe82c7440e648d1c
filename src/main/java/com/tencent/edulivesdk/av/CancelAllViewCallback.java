/*
 * Receives the result of a cancel-all-view request and only writes its result code and message to
 * the warning log; nothing else is notified.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVCallback;
import com.tencent.edu.utils.EduLog;

class CancelAllViewCallback implements AVCallback {
    CancelAllViewCallback(RoomMultiCtrlImpl roomMultiCtrl) {
        this.roomMultiCtrl = roomMultiCtrl;
    }

    final RoomMultiCtrlImpl roomMultiCtrl;

    @Override
    public void onComplete(int result, String errorMessage) {
        EduLog.w("EduLive.RoomMultiCtrlImpl", "cancelAllView: --onComplete:" + result + " errorMessage:" + errorMessage);
    }
}
