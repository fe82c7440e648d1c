/*
 * Handles a click on a student tile by toggling whether that student's video is subscribed. Clicks
 * on the signed-in user's own tile are ignored. In states 1 and 2, the student is added to the
 * session's unsubscribe list and the tile is set to state 4. In state 4, the student is removed
 * from that list and the controller changes the view back, unless forbidState is 2. Both paths
 * report the click first, then stop after a log line when the session has no video source for that
 * uin.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;
import com.tencent.k12.module.studygroup.live.report.SGReport;

class StudentGroupClickListener implements SGStudentGroupView.ClickListener {
    final SGLiveMainViewController controller;

    StudentGroupClickListener(SGLiveMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(int index, String uin, int state, int forbidState) {
        // uin must not be null here, because equals is called on it before anything else.
        if (uin.equals(KernelUtil.getAccountId())) {
            LogUtils.d("EduLive.SGViewController", "group click uin equals account id");
            return;
        }
        // The student is looked up before the state is checked, so the lookup also runs for states
        // that the switch ignores.
        SGStudent student = controller.findLocalStudent(uin);
        // Any other state value matches no case, so nothing is reported and nothing changes.
        switch (state) {
            case 1:
            case 2: {
                SGReport.reportStudentVideoClick(controller.session.getRequestInfo().courseId, controller.session.getRequestInfo().termId, 0);
                if (!controller.session.getStudentVideoSources().contains(uin)) {
                    LogUtils.d("EduLive.SGViewController", "open/leaving group click  index %s uin %s  state %s, but user have no stream", index, uin, state);
                } else {
                    LogUtils.d("EduLive.SGViewController", "open/leaving group click index %s uin %s  state %s", index, uin, state);
                    controller.session.addUnsubscribeStudent(uin);
                    controller.studentGroupView.updateStudentScreen(student, 4);
                }
                break;
            }
            case 4:
                SGReport.reportStudentVideoClick(controller.session.getRequestInfo().courseId, controller.session.getRequestInfo().termId, 1);
                if (!controller.session.getStudentVideoSources().contains(uin)) {
                    LogUtils.d("EduLive.SGViewController", "closing group click  index %s uin %s  state %s, but user have no stream", index, uin, state);
                } else if (forbidState == 2) {
                    LogUtils.d("EduLive.SGViewController", "forbid == SGStudent.ForbidState.FORBID");
                } else {
                    controller.session.removeUnsubscribeStudent(uin);
                    controller.changeStudentView(student, uin);
                    LogUtils.d("EduLive.SGViewController", "closing group click  index %s uin %s  state %s", index, uin, state);
                }
                break;
        }
    }
}
