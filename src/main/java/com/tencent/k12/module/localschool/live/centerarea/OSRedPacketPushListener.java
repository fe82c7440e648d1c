/*
 * Forwards a red packet push to the group view. The pushed uin is resolved to its local student
 * record, and that student's tile receives the new personal and hot counts.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import com.tencent.k12.module.studygroup.live.bean.SGStudent;
import com.tencent.k12.module.studygroup.live.interactmsg.SGRedPacketController;

/**
 * 发红包回调监听器-界面数据更新
 */
class OSRedPacketPushListener implements SGRedPacketController.RedPacketPushListener {
    final OSLiveMainViewController controller;

    OSRedPacketPushListener(OSLiveMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onRedPacketPush(String userUin, int myRedPacketCount, int hotRedPacketCount) {
        SGStudent student = this.controller.findLocalStudent(userUin);
        this.controller.studentGroupView.onRedPacketCome(student, myRedPacketCount, hotRedPacketCount);
    }
}
