package com.tencent.k12.module.audiovideo.widget;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class SwitchRoomObserver extends EventObserver {
    final ClassroomActivity other;

    SwitchRoomObserver(ClassroomActivity classroomActivity, EventObserverHost host) {
        super(host);
        this.other = classroomActivity;
    }

    @Override
    public void onEvent(String event, Object data) {
        // This is logged for every event, before the event name is checked.
        EduLog.i("EduLive", "mSwitchRoomObserver");
        if(!"ev_switch_room".equals(event)) {
            return;
        }

        // Each in-room overlay is closed for the room switch. A controller may still be null, so
        // each one is checked.
        if(this.other.voteController != null) {
            this.other.voteController.closeVote();
        }

        if(this.other.handsupController != null) {
            this.other.handsupController.closeHandsUp();
        }

        if(this.other.examController != null) {
            this.other.examController.closeWebWiew();
        }

        if(this.other.teacherSignupController != null) {
            this.other.teacherSignupController.fourceHideTips();
        }

        if(this.other.redPacketDataMgr != null) {
            this.other.redPacketDataMgr.closeRedPacket();
        }

        // The PPT is closed only while one is shown.
        if(this.other.signalController != null && this.other.pptShown) {
            this.other.signalController.closePPT();
        }

        EduLog.i("EduLive", "mHasPIP:" + this.other.pipEnabled);
        if(this.other.pipEnabled) {
            this.other.notifyEvent(IEduLiveEvent.EvtType.PIPOpt, new EduLiveEvent.PIPOpt(false, false, true, ""));
        }
    }
}
