/*
 * Runnable that calls showDlgAskUserContinueIfInWap for the classroom with the label text, handing
 * over a WapPromptCallback bound to this task.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.utils.UtilNetPrompt;

class WapPromptTask implements Runnable {
    final ClassroomActivity activity;

    WapPromptTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UtilNetPrompt.showDlgAskUserContinueIfInWap(this.activity, "上课", new WapPromptCallback(this));
    }
}
