/*
 * Shows the smaller close-exam button when run, unless smallerButtonHidden is set at that moment.
 * ExamHideAnimationListener clears that flag.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import android.util.Log;
import android.view.View;

class ShowViewRunnable implements Runnable {
    final ExamHelper helper;

    ShowViewRunnable(ExamHelper examHelper) {
        this.helper = examHelper;
    }

    public void run() {
        if (!this.helper.smallerButtonHidden) {
            this.helper.closeExamButton.setVisibility(View.VISIBLE);
            Log.i("samtest", "visibily");
        }
    }
}
