/*
 * Completes a switch for one room id once the stream address request returns. Both outcomes report
 * to LebLiveReport, update the controller's player if one is attached, and send RoomSwitched to
 * the listener. The RoomSwitchResult carries 0 on success and the error code and text on failure.
 */
package com.tencent.k12.module.audiovideo.subclass;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.module.audiovideo.qwebrtc.LebRTCLiveDataSource;
import com.tencent.k12.module.audiovideo.report.LebLiveReport;

class DemoteStreamCallback implements Callback<LebRTCLiveDataSource> {
    final DemoteLiveSubClassController controller;
    final int roomId;

    DemoteStreamCallback(DemoteLiveSubClassController controller, int roomId) {
        this.controller = controller;
        this.roomId = roomId;
    }

    @Override
    public void onSucc(LebRTCLiveDataSource source) {
        LebLiveReport.reportGetStreamUrlSuccess(controller.liveOption);
        if (controller.player != null) {
            controller.player.changeDataSource(source, 2);
        }
        // Runs before the event, so liveConnect has already entered the new room when the listener
        // learns of success.
        controller.handleRoomSwitch(roomId);
        controller.switchListener.notifyEvent(IEduLiveEvent.EvtType.RoomSwitched, new EduLiveEvent.RoomSwitchResult(0, ""));
    }

    @Override
    public void onError(int code, String errInfo) {
        EduLog.e("EduLive.DemoteLiveSubClassController", "code:%s, msg:%s", code, errInfo);
        LebLiveReport.reportGetStreamUrlFail(controller.liveOption);
        if (controller.player != null) {
            // On failure the player is given a null source.
            controller.player.changeDataSource(null, 2);
        }
        controller.switchListener.notifyEvent(IEduLiveEvent.EvtType.RoomSwitched, new EduLiveEvent.RoomSwitchResult(code, errInfo));
    }
}
