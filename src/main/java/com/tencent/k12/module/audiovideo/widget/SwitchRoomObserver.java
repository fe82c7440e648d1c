/*
 * Tears down in-class interaction when the room is switched. It closes the vote, hands-up, exam
 * web view, sign-up tips and red packet through whichever controllers exist. The PPT is closed
 * only while it is shown. When picture-in-picture is enabled, a PIPOpt event is sent through the
 * activity.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class SwitchRoomObserver extends EventObserver {
    final ClassroomActivity activity;

    SwitchRoomObserver(ClassroomActivity classroomActivity, EventObserverHost host) {
        super(host);
        this.activity = classroomActivity;
    }

    @Override
    public void onEvent(String event, Object data) {
        // This is logged for every event, before the event name is checked.
        EduLog.i("EduLive", "mSwitchRoomObserver");
        if(!"ev_switch_room".equals(event)) {
            return;
        }

        // Each controller may be null, so each close is guarded on its own and a missing
        // controller does not stop the others.
        if(this.activity.voteController != null) {
            this.activity.voteController.closeVote();
        }

        if(this.activity.handsupController != null) {
            this.activity.handsupController.closeHandsUp();
        }

        if(this.activity.examController != null) {
            this.activity.examController.closeWebWiew();
        }

        if(this.activity.teacherSignupController != null) {
            this.activity.teacherSignupController.fourceHideTips();
        }

        if(this.activity.redPacketDataMgr != null) {
            this.activity.redPacketDataMgr.closeRedPacket();
        }

        if(this.activity.signalController != null && this.activity.pptShown) {
            this.activity.signalController.closePPT();
        }

        EduLog.i("EduLive", "mHasPIP:" + this.activity.pipEnabled);
        if(this.activity.pipEnabled) {
            this.activity.notifyEvent(IEduLiveEvent.EvtType.PIPOpt, new EduLiveEvent.PIPOpt(false, false, true, ""));
        }
    }
}
