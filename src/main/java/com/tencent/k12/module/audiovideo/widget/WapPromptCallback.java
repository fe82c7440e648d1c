/*
 * Callback for the prompt shown by UtilNetPrompt. OK refreshes the classroom, cancel finishes it,
 * and showing the prompt pauses the edu session if one exists. It reaches the activity through the
 * task that created it.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.UtilNetPrompt;

class WapPromptCallback implements UtilNetPrompt.OnPrompt {
    final WapPromptTask task;

    WapPromptCallback(WapPromptTask task) {
        this.task = task;
    }

    @Override
    public void onPromptOK() {
        this.task.activity.refresh();
    }

    @Override
    public void onCancel() {
        LogUtils.d("k12", getClass() + "---finish11---" + Thread.currentThread().getId());
        this.task.activity.finish();
    }

    @Override
    public void onShow() {
        if (this.task.activity.eduSession != null) {
            this.task.activity.eduSession.onPause();
        }
    }
}
