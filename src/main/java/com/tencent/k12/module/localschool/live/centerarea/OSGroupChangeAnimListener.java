/*
 * Finishes a group change once the swap animation ends. For each student in the new group, it
 * switches the tile to that student's stream if the session currently lists a video source for
 * them. It then clears the unsubscribe entry keyed "0" and refreshes the microphone state.
 * OSStudentStateListener.onGroupChange creates it with the changed student list, and it reaches
 * the controller through that listener.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

import java.util.ArrayList;

class OSGroupChangeAnimListener implements OSStudentGroupAnimView.OSAnimationListener {
    final OSStudentStateListener stateListener;
    final ArrayList<SGStudent> students;

    OSGroupChangeAnimListener(OSStudentStateListener stateListener, ArrayList<SGStudent> students) {
        this.stateListener = stateListener;
        this.students = students;
    }

    @Override
    public void onAnimationEnd() {
        LogUtils.i("GroupAnimView", "OS onAnimationEnd");
        // Students are matched to sources by the decimal string of their numeric uin. A student
        // without a source is skipped, so their tile keeps the state set before the animation.
        for (SGStudent student : this.students) {
            if (!this.stateListener.controller.eduSession.getStudentVideoSources().contains(String.valueOf(student.getUin()))) {
                LogUtils.d("EduLive.OSLiveMainViewController",
                        "onGroupChange request render,index %s  uin %s , but user have no stream",
                        student.getIndex(), String.valueOf(student.getUin()));
                continue;
            }

            this.stateListener.controller.changeStudentView(student, String.valueOf(student.getUin()));
            LogUtils.d("EduLive.OSLiveMainViewController", "onGroupChange  index %s uin %s ", student.getIndex(), String.valueOf(student.getUin()));
        }
        LogUtils.i("EduLive.OSLiveMainViewController", "onGroupChange %s", this.stateListener.controller.eduSession.getUnsubscribeStudentSources().toString());
        this.stateListener.controller.eduSession.removeUnsubscribeStudent("0");

        this.stateListener.controller.updateStudentMicroState();
    }
}
