/*
 * Reacts to the first rendered video frame for one student. It logs the frame, finds that student
 * through the controller and sets the student's screen to state 1 on the group view. When the
 * stream belongs to the signed-in account, it also broadcasts an event. Per-frame callbacks are
 * ignored.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

class FirstFrameRenderListener implements IEduLive.OnVideoFrameRenderListener {
    final SGLiveMainViewController controller;
    final String uin;
    final int index;

    FirstFrameRenderListener(SGLiveMainViewController controller, String uin, int index) {
        this.controller = controller;
        this.uin = uin;
        this.index = index;
    }

    @Override
    public void onFirstFrame(int identifier) {
        LogUtils.i("EduLive.SGViewController", "uin:" + uin + " index:" + index + " first frame come");

        SGStudent student = controller.findLocalStudent(uin);
        controller.studentGroupView.updateStudentScreen(student,
                1);

        // uin is checked for null first so equals is never called on null; the event is sent with
        // no payload.
        if (uin != null && uin.equals(AccountMgr.getInstance().getCurrentAccountData().getAccountId())) {
            LogUtils.d("EduLive.SGViewController", "自己的小组课画面首次渲染出来, uin = " + uin);
            EventMgr.getInstance().notify("event_sg_self_first_frame_render", null);
        }
    }

    @Override
    public void onRenderFrame(int index) {

    }
}
