/*
 * Receives the result of the TLS step of a room switch. It stores the new room id in the static
 * EduSession.curVideoRoomId, announces a teacher change when the room option names one, and
 * broadcasts ev_switch_room. It then shows the switching view if asked, and continues with either
 * the open SDK restart path or the demote path.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.subclass.BaseLiveSubClassController;

class SwitchRoomTlsCallback implements BaseLiveSubClassController.SwitchTlsCallback {
    private static final String TAG = "EduLive.EduSession";

    SwitchRoomTlsCallback(EduSession session, boolean showSwitchView, boolean restart) {
        this.session = session;
        this.showSwitchView = showSwitchView;
        this.restart = restart;
    }
    @Override
    public void onResult(int newRoomId, int resultCode) {
        EduSession.curVideoRoomId = newRoomId;
        // A teacher uin of "0" is treated as no teacher, so onTeacherChange is skipped.
        if (!("0").equals(session.roomOption.getTeacherUin())) {
            LogUtils.i(TAG, "switchRoom onResult mRoomOption.getTeacherUin() != 0");
            session.onTeacherChange(session.roomOption.getTeacherUin());
        }
        EventMgr.getInstance().notify("ev_switch_room", null);
        if (session.videoView != null && showSwitchView) {
            EduLog.i(TAG, "show switch room view");
            session.videoView.switchToSwitchRoomView();
        }
        // restart selects handleSwitchRoomOpenSdk; otherwise handleSwitchRoomDemote runs.
        if (restart) {
            session.handleSwitchRoomOpenSdk();
        } else {
            session.handleSwitchRoomDemote();
        }
    }
    EduSession session;
    boolean showSwitchView;
    boolean restart;
}
