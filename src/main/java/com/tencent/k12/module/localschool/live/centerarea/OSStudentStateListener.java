/*
 * Applies student push messages to the group view. An entering student's tile gets state 3, and a
 * forbid change goes to the matching tile. A group change prepares the new members' tiles and
 * starts the swap animation. Video for the changed members is requested only after the animation
 * ends, by OSGroupChangeAnimListener.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;
import com.tencent.k12.module.studygroup.live.push.SGPushMsgCenter;

import java.util.ArrayList;

/**
 * 课堂用户成员数据初始化成功-界面数据更新
 */
class OSStudentStateListener implements SGPushMsgCenter.OnStudentStateListener {
    final OSLiveMainViewController controller;

    OSStudentStateListener(OSLiveMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onStudentEnter(SGStudent student) {
        EduLog.i("EduLive.OSLiveMainViewController", "initSGRoomMsgCenter onStudentEnter:  sgStudent = %s", student.toString());
        this.controller.studentGroupView.updateStudentScreen(student, 3);
    }

    @Override
    public void updateStudentForbidState(String uin, int forbidState) {
        SGStudent student = this.controller.findLocalStudent(uin);
        this.controller.studentGroupView.updateStudentForbidState(student, forbidState);
    }

    @Override
    public void onGroupChange(ArrayList<SGStudent> changeStudents) {
        for (SGStudent mem : changeStudents) {
            // Each member is first set to state 3. Members the local user closed are then set to
            // state 4 and stay unsubscribed. All other members leave the unsubscribe set without a
            // request, so the animation listener can request them later.
            this.controller.studentGroupView.updateStudentScreen(mem, 3, true);

            if (K12GroupManager.getInstance().isCloseByMe(mem.getUinStr())) {
                // 本人主动关闭了该成员的画面，所以需要更新界面为关闭状态
                this.controller.studentGroupView.updateStudentScreen(mem, 4, true);
                LogUtils.i("EduLive.OSLiveMainViewController", "uin %s is close by me , no need to request", mem.getUinStr());
            } else {
                // 动画结束后请求视频，所以这里不请求
                this.controller.eduSession.removeUnsubscribeStudentWithOutRequest(String.valueOf(mem.getUin()));
            }
        }
        // The listener is set before startChangeGroup so that the end callback receives this
        // member list.
        this.controller.studentGroupView.setOSAnimationListener(new OSGroupChangeAnimListener(this, changeStudents));
        // 开始换组动画
        this.controller.studentGroupView.startChangeGroup();
    }
}
