/*
 * Callback for the stream-type QoS query that decides how the session starts. On success it logs
 * and reports the returned stream_proto value and calls startByStreamProto with it. On failure it
 * reports the error and falls back to initEduLive with requestInfo2. Both paths pass on the same
 * completion runnable and report against one room option.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.module.audiovideo.report.LebLiveReport;
import com.tencent.pbliveqoscli.PbLiveQosCli;

class StreamTypeCallback implements Callback<PbLiveQosCli.CliQosCtlRsp> {
    final EduSession session;
    final Runnable onComplete;
    ILiveConfig liveConfig;
    StreamTypeCallback(EduSession session,Runnable runnable){
        this.session = session;
        this.onComplete = runnable;
        // The room option is built once, when the callback is created, so both reports describe
        // the settings as they stood when the query was issued.
        liveConfig = session.buildRoomOption();
    }
    @Override
    public void onSucc(PbLiveQosCli.CliQosCtlRsp cliQosCtlRsp) {
        int type = cliQosCtlRsp.stream_proto.get();
        EduLog.d("EduLive.EduSession", "后台流类型：type = " + type);
        LebLiveReport.reportGetStreamTypeSuccess(type, liveConfig);
        session.startByStreamProto(type,onComplete);
    }

    @Override
    public void onError(int code, String message) {
        LebLiveReport.reportGetStreamTypeFail(code, message, liveConfig);
        session.initEduLive(session.requestInfo2, onComplete);
    }

}
