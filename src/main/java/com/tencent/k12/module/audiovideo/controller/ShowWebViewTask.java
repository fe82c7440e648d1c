/*
 * Runnable that makes the web view's close button visible. If the controller has marked the
 * smaller button hidden, it does nothing.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.util.Log;
import android.view.View;

class ShowWebViewTask
        implements Runnable {

    final ExamController controller;

    ShowWebViewTask(final ExamController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (this.controller.smallerButtonHidden) {
            return;
        }
        this.controller.closeExamButton.setVisibility(View.VISIBLE);
        Log.i("demotest", "visibily");
    }
}
