/*
 * Runnable that replaces a student tile's head animation image with the APNG asset at
 * jojoMissingEndPath. The path is read when the task runs, not when it is created.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import com.github.penfeizhou.animation.apng.APNGDrawable;

class ShowJojoMissingEndTask implements Runnable {
    final SGStudentView studentView;

    ShowJojoMissingEndTask(SGStudentView studentView) {
        this.studentView = studentView;
    }

    @Override
    public void run() {
        String jojoPath = studentView.jojoMissingEndPath;
        APNGDrawable apngDrawable = APNGDrawable.fromAsset(studentView.headAnimationImg.getContext(), jojoPath);
        studentView.headAnimationImg.setImageDrawable(apngDrawable);
    }
}
