/*
 * Takes the TLS privilege key response that follows a stream URL fetch, and then either fails room
 * creation or starts QWebRTC. It reads the session, liveConfig, mode and runnable from the
 * StreamUrlCallback that created it. It keeps the data source passed from that callback's onSucc
 * for initQWebRTC.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.av.ErrorModule;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.IWnsProtocol;
import com.tencent.k12.module.audiovideo.qwebrtc.LebRTCLiveDataSource;

class TlsPrivilegeKeyCallback implements IWnsProtocol.IGetTRtcTlsPrivilegeKeyCallback {
    private static final String TAG = "EduLive.EduSession";

    TlsPrivilegeKeyCallback(StreamUrlCallback streamUrlCallback, LebRTCLiveDataSource data) {
        this.streamUrlCallback = streamUrlCallback;
        this.data = data;
    }
    @Override
    public void onComplete(int errorCode, String message, IWnsProtocol.TRtcTlsPrivilegeKeyRsp rsp) {
        // Any nonzero errorCode counts as a failure: a fail report is sent, then a
        // RoomCreatedError with the same code and message, and rsp is not read.
        if (0 != errorCode) {
            streamUrlCallback.session.getUrlInfoFailReport(streamUrlCallback.liveConfig);

            EduLog.e(TAG, "getTlsPrivilegeKey--onError:" + errorCode + " message:" + message);
            streamUrlCallback.session.notifyEvent(IEduLiveEvent.EvtType.RoomCreatedError, new EduLiveEvent.RoomCreateError(ErrorModule.GetTlsPrivilegeKey, errorCode, message));
        } else {
            EduLog.w(TAG, "getTlsPrivilegeKey--onComplete---");
            // On success, the teacher uin from the response is sent as TEACHER_INFO and the
            // success report is made, both before initQWebRTC runs.
            EduLiveEvent.TeacherInfo teacherInfo = new EduLiveEvent.TeacherInfo(rsp.teacherUin);
            streamUrlCallback.session.notifyEvent(IEduLiveEvent.EvtType.TEACHER_INFO, teacherInfo);
            streamUrlCallback.session.getUrlInfoSuccReport(streamUrlCallback.liveConfig, rsp);
            streamUrlCallback.session.initQWebRTC(streamUrlCallback.mode, data, streamUrlCallback.runnable);
        }
    }

    StreamUrlCallback streamUrlCallback;
    LebRTCLiveDataSource data;
}
