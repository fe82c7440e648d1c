/*
 * Auto-hides the classroom overlay while the status bar container is visible and pipLocked is off.
 * It then hides that container, the system bars, the note button and panel, the mask background
 * and the add-note guide.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

class HideMaskRunnable implements Runnable {

    final ClassroomActivity activity;

    HideMaskRunnable(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // KeyboardShowObserver sets pipLocked while its keyboard event value is non-zero, so the
        // overlay is kept as it is then.
        if (activity.pipLocked) {
            return;
        }

        boolean showMask = activity.statusBarContainer.getVisibility() == View.VISIBLE;
        if (!showMask) {
            return;
        }

        // 自动隐藏UI
        activity.statusBarContainer.setVisibility(View.INVISIBLE);
        activity.hideSystemUI(activity.getWindow().getDecorView());
        activity.noteControl.hideNoteButton();
        activity.noteControl.hideNotePanel();
        activity.hideMaskBackground();
        activity.noteControl.hideAddNoteGuide();
    }
}
