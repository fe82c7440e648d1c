/*
 * Runs on a handler to switch jojo to a new state. It checks that the context and views exist,
 * then places the views from screen positions and plays the animation for that state.
 */
package com.tencent.k12.module.studygroup.face;

import com.tencent.k12.common.utils.LogUtils;

class JoJoStateChangeRunnable implements Runnable {
    final JoJoAnimationMgr jojoMgr;
    final int state;

    JoJoStateChangeRunnable(JoJoAnimationMgr mgr, int i) {
        this.jojoMgr = mgr;
        this.state = i;
    }

    @Override
    public void run() {
        // If any check fails, the manager's state stays unchanged and nothing is shown.
        if (jojoMgr.context == null) {
            LogUtils.d("JoJoAnimationMgr", "mContext == null, return");
        } else if (jojoMgr.parentView == null || jojoMgr.studentView == null) {
            LogUtils.d("JoJoAnimationMgr", "changeJoJoState, mRootView == null || mSGStudentView == null, return");
        } else if (jojoMgr.studentView.getRooView() == null) {
            LogUtils.d("JoJoAnimationMgr", "mSGStudentView.getRooView() == null, return");
        } else {
            LogUtils.d("JoJoAnimationMgr", "播放jojo动画: state = " + state);
            // The state is stored before layout so the close click later reports the state that
            // was actually shown.
            jojoMgr.state = state;
            int[] studentPos = new int[2];
            jojoMgr.studentView.getRooView().getLocationOnScreen(studentPos);
            int[] jojoPos = new int[2];
            jojoMgr.parentView.getLocationOnScreen(jojoPos);
            // Both positions are screen coordinates, so layoutViews can place jojo relative to the
            // student view within the parent.
            jojoMgr.layoutViews(studentPos, jojoPos, jojoMgr.state);
            jojoMgr.playAnimation(jojoMgr.state);
        }
    }
}
