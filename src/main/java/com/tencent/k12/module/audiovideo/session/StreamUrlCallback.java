/*
 * Callback for the stream URL request of a live session. On success it reports the result and asks
 * the WNS protocol for a TLS privilege key, passing a TlsPrivilegeKeyCallback that carries this
 * object and the returned data source. On error it reports the failure and falls back to
 * session.initEduLive with the same completion runnable. The mode and runnable are stored here and
 * are read later by TlsPrivilegeKeyCallback.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.av.ErrorModule;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.edulivesdk.internal.IWnsProtocol;
import com.tencent.edulivesdk.internal.InternalApplication;
import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.module.audiovideo.qwebrtc.LebRTCLiveDataSource;
import com.tencent.k12.module.audiovideo.report.LebLiveReport;

class StreamUrlCallback implements Callback<LebRTCLiveDataSource> {
    private static final String TAG = "EduLive.EduSession";

    StreamUrlCallback(EduSession session, int mode, Runnable runnable) {
        this.session = session;
        this.mode = mode;
        this.runnable = runnable;
        // The room option is built once, in the constructor, so both reports and the key request
        // use the config as it was when this callback was created.
        liveConfig = session.buildRoomOption();
    }
    @Override
    public void onSucc(LebRTCLiveDataSource data) {
        LebLiveReport.reportGetStreamUrlSuccess(liveConfig);
        TlsPrivilegeKeyCallback callback = new TlsPrivilegeKeyCallback(this, data);
        IWnsProtocol wns = InternalApplication.get().getWns();
        // Without a WNS instance no key can be requested, so a RoomCreatedError with code -1 is
        // sent and the flow stops.
        if (wns == null) {
            EduLog.e(TAG, "IWnsProtocol wns null");
            session.notifyEvent(IEduLiveEvent.EvtType.RoomCreatedError, new EduLiveEvent.RoomCreateError(ErrorModule.GetTlsPrivilegeKey, -1, "Wns null"));
            return;
        }
        // The group room id from requestInfo2 serves as the video room id in the key request.
        int videoRoomId = session.requestInfo2.groupRoomId;
        wns.getTlsPrivilegeKey(liveConfig.getTXCloudAppId(),
                liveConfig.getLongCourseId(),
                liveConfig.getTermId(),
                liveConfig.getLessonId(),
                liveConfig.getNickName(),
                session.getDefaultStreamTag(),
                videoRoomId,
                callback);
    }

    @Override
    public void onError(int errCode, String errInfo) {
        LebLiveReport.reportGetStreamUrlFail(liveConfig);
        session.initEduLive(session.requestInfo2, runnable);
    }
    EduSession session;
    int mode;
    Runnable runnable;
    ILiveConfig liveConfig;
}
