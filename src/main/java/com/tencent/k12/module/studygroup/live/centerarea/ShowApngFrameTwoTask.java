/*
 * Runnable that swaps a student tile's head animation image for the APNG asset whose path is
 * glassesPathFormat formatted with 2, loaded through the image view's own context.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import com.github.penfeizhou.animation.apng.APNGDrawable;

class ShowApngFrameTwoTask implements Runnable {
    final SGStudentView studentView;

    ShowApngFrameTwoTask(SGStudentView studentView) {
        this.studentView = studentView;
    }

    @Override
    public void run() {
        String glassesPath = String.format(studentView.glassesPathFormat, 2);
        APNGDrawable apngDrawable = APNGDrawable.fromAsset(studentView.headAnimationImg.getContext(), glassesPath);
        studentView.headAnimationImg.setImageDrawable(apngDrawable);
    }
}
