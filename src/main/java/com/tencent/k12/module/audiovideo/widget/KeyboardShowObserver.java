/*
 * Reacts to an Integer keyboard-state event for the classroom. A non-zero value sets pipLocked,
 * hides the exam entry, hand-up icon, note button and panel, and switches to full screen. Zero
 * brings back the exam entry and hand-up icon. Both paths re-hide the system bars. Events with
 * null info, or those arriving before the activity has a session, are ignored.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class KeyboardShowObserver extends EventObserver {
    final ClassroomActivity activity;

    KeyboardShowObserver(ClassroomActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onEvent(String key, Object info) {
        if (info == null || activity.eduSession == null) {
            return;
        }
        // The info must be an Integer; any other type makes this cast throw.
        int value = (Integer) info;
        if (activity.pipEnabled && value == 0) {
            boolean needShowPip = !activity.pipVisible;
        }
        // HideMaskRunnable reads this flag and leaves the overlay alone while it is true.
        activity.pipLocked = value != 0;
        LogUtils.d("ClassroomActivity", "isShowKeyBoard = " + activity.pipLocked);
        if (activity.pipLocked) {
            if (activity.examController != null) {
                activity.examController.hideOpenExamView();
            }
            if (activity.handsupController != null) {
                activity.handsupController.hideHandupIcon();
            }
            activity.switchToFullScreen(true);
            activity.hideSystemUI(activity.getWindow().getDecorView());
            if (activity.noteControl != null) {
                activity.noteControl.hideNoteButton();
                activity.noteControl.hideNotePanel();
            }

            // Modes 8 and 11 are the ones LiveAVHorizontalController.build maps to their own
            // controllers, and only those modes get their blank placeholder hidden here.
            if (activity.requestInfo.courseMode == 8
                    || activity.requestInfo.courseMode == 11) {
                if (null != activity.avHorizontalController) {
                    activity.avHorizontalController.setBlankViewGone();
                }
            }
        } else {
            if (activity.examController != null) {
                activity.examController.showOpenExamView();
            }
            if (activity.handsupController != null) {
                activity.handsupController.showHandupIcon();
            }
            activity.hideSystemUI(activity.getWindow().getDecorView());
        }
    }
}
