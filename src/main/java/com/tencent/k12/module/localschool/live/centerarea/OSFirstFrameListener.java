/*
 * Handles render callbacks for one student's video stream. On the first rendered frame it logs,
 * sets that student's tile to screen state 1, and broadcasts the self-first-frame event when the
 * stream belongs to the signed-in account. Per-frame callbacks are ignored.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

class OSFirstFrameListener implements IEduLive.OnVideoFrameRenderListener {
    final OSLiveMainViewController controller;
    final String uin;
    final int index;
    OSFirstFrameListener(OSLiveMainViewController controller, String uin, int index) {
        this.controller = controller;
        this.uin = uin;
        this.index = index;
    }
    @Override
    public void onFirstFrame(int i) {
        LogUtils.i("EduLive.OSLiveMainViewController", "uin:" + uin +
                " index:" + index + " first frame come");
        SGStudent sgStudent = this.controller.findLocalStudent(this.uin);
        this.controller.studentGroupView.updateStudentScreen(sgStudent,
                1);
        // The null check comes first so that a missing uin never reaches equals. The event fires
        // only for the local user's own stream, never for a classmate's.
        if (this.uin != null
                && this.uin.equals(AccountMgr.getInstance().getCurrentAccountData().getAccountId())) {
            LogUtils.d("EduLive.OSLiveMainViewController", "自己的小组课画面首次渲染出来, uin = " + this.uin);
            // 通知自己的画面已首次渲染
            EventMgr.getInstance().notify("event_sg_self_first_frame_render", null);
        }
    }

    @Override
    public void onRenderFrame(int i) {

    }
}
