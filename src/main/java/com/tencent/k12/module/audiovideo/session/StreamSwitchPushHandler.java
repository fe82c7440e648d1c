/*
 * Handles a QoS push that carries new stream addresses for the session's player. It drops pushes
 * for a teacher other than the one being watched, and pushes whose utime_ms fails the session's
 * isUinAboveMin check. For an accepted push it stores utime_ms in the session's minTeacherUin,
 * builds a LebRTCLiveDataSource from the main and aux streams and hands it to lebRTCPlayer. All of
 * this state is read and written through the shared EduSession.
 */
package com.tencent.k12.module.audiovideo.session;

import android.text.TextUtils;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.flowcontrol.LiveQosCliController;
import com.tencent.k12.module.audiovideo.qwebrtc.LebRTCLiveDataSource;
import com.tencent.pbpushqos.PbPushQos;

class StreamSwitchPushHandler implements LiveQosCliController.IPushCallback {
    final EduSession session;

    StreamSwitchPushHandler(EduSession eduSession) {
        this.session = eduSession;
    }

    @Override
    public void onPush(PbPushQos.MsgBody msgBody) {

        String curTeacherUin = session.buildRoomOption().getTeacherUin();
        int curTeacherRoomId = session.buildRoomOption().getTeacherVideoRoomId();

        LogUtils.i("EduLive.EduSession", "receive push 258, leb changeDataSource, roomId:%s roomUid:%s curTeacherUin:%s teacherRoomId:%s",
                msgBody.room_id.get(), msgBody.room_uid.get(), curTeacherUin, curTeacherRoomId);

        // An empty current teacher uin accepts a push from any room_uid; a push is rejected only
        // when a non-empty uin differs from it.
        if (!TextUtils.isEmpty(curTeacherUin) && !TextUtils.equals(curTeacherUin, msgBody.room_uid.get())) {
            LogUtils.e("EduLive.EduSession", "receive push 258, leb changeDataSource, but receive push teachUin != currentWatchingTeacherUin");
            return;
        }
        //进行时间戳校验
        String uTimeMsStr = msgBody.utime_ms.get();
        if (!session.isUinAboveMin(uTimeMsStr)) {
            EduLog.i("EduLive.EduSession", "receive push 258, but current qos push is not newest, "
                            + " continue , uTimeMs = %s, currentQosPushUTimeMs = %d",
                    uTimeMsStr, session.minTeacherUin);
            return;
        }

        // This runs after the staleness check, so the check sees the raw string. An empty value is
        // then stored as zero: "" becomes "0", and minTeacherUin becomes 0.
        if (TextUtils.isEmpty(uTimeMsStr) || TextUtils.equals("0", uTimeMsStr)) {
            uTimeMsStr = "0";
        }

        EduLog.i("EduLive.EduSession", "receive push 258, update currentQosPushUTimeMs, uTimeMs = %s, currentQosPushUTimeMs = %d",
                uTimeMsStr, session.minTeacherUin);
        session.minTeacherUin = Long.parseLong(uTimeMsStr);

        //更新streamInfo
        final PbPushQos.StreamInfo mainStream = msgBody.main.get();
        final PbPushQos.StreamInfo auxStream = msgBody.aux.get();

        LebRTCLiveDataSource.StreamUrl auxStreamSource = new LebRTCLiveDataSource.StreamUrl(auxStream);
        LebRTCLiveDataSource.StreamUrl mainStreamSource = new LebRTCLiveDataSource.StreamUrl(mainStream);

        // The constructor takes aux before main. With no player attached, an accepted push still
        // advances minTeacherUin.
        LebRTCLiveDataSource livedataSource = new LebRTCLiveDataSource(auxStreamSource, mainStreamSource);
        if (session.lebRTCPlayer != null) {
            session.lebRTCPlayer.changeDataSource(livedataSource, 1);
        }
    }

}
