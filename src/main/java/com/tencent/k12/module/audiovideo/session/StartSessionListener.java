/*
 * Start-session listener for EduLiveManager. When the room is created, it records the signal
 * report start time and then reports which live engine is in use, TRTC or the open SDK. The engine
 * is always logged, and it is also shown as a toast in debug builds or when the channel id is
 * 1002.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.module.signal.SignalReportMgr;

class StartSessionListener implements EduLiveManager.IStartSessionListener {
    private static final String TAG = "EduLive.EduSession";

    StartSessionListener(EduSession session) {
        this.session = session;
    }
    @Override
    public void onCreateRoom() {
        // The start time is set before the engine check, so it is recorded on both paths.
        SignalReportMgr.getInstance().setStartTime();
        if (EduLiveManager.getInstance().isTRTCLive()) {
            if (BuildDef.debug || KernelConfig.channelId == 1002) {
                MiscUtils.showToast("使用TRTC互动直播");
            }
            LogUtils.d(TAG, "使用TRTC互动直播");
        } else {
            if (BuildDef.debug || KernelConfig.channelId == 1002) {
                MiscUtils.showToast("使用opensdk互动直播");
            }
            LogUtils.d(TAG, "使用opensdk互动直播");
            // On the open SDK path, a current stream protocol of 107 from qosCliController is
            // logged as a TRTC validation error, together with the course, term, lesson and group
            // room ids from requestInfo2.
            if (session.qosCliController.getCurrentStreamProto() == 107) {
                LogUtils.k(TAG + "TRTC_VALID_ERROR", "六人小组课必须使用TRTC, cid:%s tid:%s lessonId:%s groupRoomId:%s",
                        session.requestInfo2.courseId, session.requestInfo2.termId, session.requestInfo2.lessonId, session.requestInfo2.groupRoomId);
            }
        }
    }
    EduSession session;
}
