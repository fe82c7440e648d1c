/*
 * Handles a tap on a classmate's video tile by reporting the tap and toggling whether that stream
 * is watched. Taps on one's own tile, and on uins without a local student record, are ignored. A
 * tile in state 1 or 2 is closed: the uin joins the session's unsubscribe set and the manager's
 * closed-by-me set, and the tile shows state 4. A tile in state 4 is reopened by removing it from
 * both sets and requesting the view again.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;
import com.tencent.k12.module.studygroup.live.centerarea.SGStudentGroupView;
import com.tencent.k12.module.studygroup.live.report.SGReport;

/**
 * 监听课堂视频窗口事件-操作并打点
 */
class OSGroupClickListener implements SGStudentGroupView.ClickListener {
    final OSLiveMainViewController controller;

    OSGroupClickListener(OSLiveMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(int index, String uin, int state, int forbidState) {
        // uin must be non-null here, because equals is called on it.
        if (uin.equals(KernelUtil.getAccountId())) {
            // 不能点自己的头像
            LogUtils.d("EduLive.OSLiveMainViewController", "group click uin equals account id");
            return;
        }
        SGStudent sgStudent = this.controller.findLocalStudent(uin);
        if (sgStudent == null) {
            LogUtils.e("EduLive.OSLiveMainViewController", "onClick sgStudent == null");
            return;
        }
        switch (state) {
            case 1:
            case 2:
                // The last report argument is 0 for a close tap; the case-4 branch sends 1 for a
                // reopen tap.
                SGReport.reportStudentVideoClick(this.controller.eduSession.getRequestInfo().courseId,
                        this.controller.eduSession.getRequestInfo().lessonId, 0);

                // Without a current video source there is nothing to unsubscribe, so the tile and
                // both sets stay unchanged. The report has already been sent at this point.
                if (!this.controller.eduSession.getStudentVideoSources().contains(uin)) {
                    LogUtils.d("EduLive.OSLiveMainViewController",
                            "open/leaving group click  index %s uin %s  state %s, but user have no stream",
                            index, uin, state);
                    return;
                }
                LogUtils.d("EduLive.OSLiveMainViewController", "open/leaving group click index %s uin %s  state %s",
                        index, uin, state);
                // Both sets are updated together so that the group-change and video-source
                // listeners, which check closed-by-me, keep this tile at state 4.
                this.controller.eduSession.addUnsubscribeStudent(uin);
                this.controller.studentGroupView.updateStudentScreen(sgStudent, 4);
                K12GroupManager.getInstance().addToCloseByMeSet(uin);
                break;
            case 4:
                SGReport.reportStudentVideoClick(this.controller.eduSession.getRequestInfo().courseId,
                        this.controller.eduSession.getRequestInfo().lessonId, 1);

                if (!this.controller.eduSession.getStudentVideoSources().contains(uin)) {
                    LogUtils.d("EduLive.OSLiveMainViewController",
                            "closing group click  index %s uin %s  state %s, but user have no stream",
                            index, uin, state);
                    return;
                }

                // A student in forbid state 2 (logged as FORBID) is not reopened by a tap.
                if (forbidState == 2) {
                    LogUtils.d("EduLive.OSLiveMainViewController", "forbid == SGStudent.ForbidState.FORBID");
                    return;
                }

                this.controller.eduSession.removeUnsubscribeStudent(uin);
                this.controller.requestStudentView(sgStudent, uin);
                K12GroupManager.getInstance().removeFromCloseByMeSet(uin);

                LogUtils.d("EduLive.OSLiveMainViewController", "closing group click  index %s uin %s  state %s", index, uin, state);
                break;
        }
    }
}
