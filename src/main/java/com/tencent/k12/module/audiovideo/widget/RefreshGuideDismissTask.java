/*
 * After the refresh guide closes, it hides the status bar, shows the note button and schedules the
 * delayed status bar hide. It then moves on to the eye-protection guide check.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

class RefreshGuideDismissTask implements Runnable {
    private final RefreshGuideDismissListener parent;

    RefreshGuideDismissTask(RefreshGuideDismissListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.statusBarContainer.setVisibility(View.GONE);
        parent.parent.activity.noteControl.showNoteButton();
        parent.parent.activity.delayHideStatusBar();
        parent.parent.activity.checkEyeProtectGuide();
    }
}
