/*
 * Forwards a red packet push for a student uin to the group view. The controller first resolves
 * the uin to its local student, and the count and interval are passed through unchanged.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import com.tencent.k12.module.studygroup.live.bean.SGStudent;
import com.tencent.k12.module.studygroup.live.interactmsg.SGRedPacketController;

class RedPacketPushAdapter implements SGRedPacketController.RedPacketPushListener {
    final SGLiveMainViewController controller;

    RedPacketPushAdapter(SGLiveMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onRedPacketPush(String uin, int num,  int interval) {
        SGStudent student = controller.findLocalStudent(uin);
        controller.studentGroupView.onRedPacketCome(student, num, interval);
    }
}
