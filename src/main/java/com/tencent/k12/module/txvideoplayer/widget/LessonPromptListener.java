/*
 * Handles the network prompt shown before playing a downloaded lesson. Confirming plays the stored
 * lesson info and hides the system UI again. Cancelling finishes the activity, and showing needs
 * no action.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.utils.UtilNetPrompt;
import com.tencent.pblessoninfo.PbLessonInfo;

class LessonPromptListener implements UtilNetPrompt.OnPrompt {
    final TXVideoPlayerLiveActivity activity;
    final PbLessonInfo.LessonInfo info;

    LessonPromptListener(TXVideoPlayerLiveActivity activity, PbLessonInfo.LessonInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onPromptOK() {
        activity.playDownloadedLesson(info);
        activity.hideSystemUI();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onShow() {
    }
}
