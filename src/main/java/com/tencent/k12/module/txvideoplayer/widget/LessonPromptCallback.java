/*
 * Answers the mobile data prompt raised before online playback. Confirming plays the lesson
 * through playDownloadedLesson and hides the system UI; cancelling closes the activity.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.utils.UtilNetPrompt;
import com.tencent.pblessoninfo.PbLessonInfo;

class LessonPromptCallback implements UtilNetPrompt.OnPrompt
{
    final LessonFetchCallback lessonCallback;
    final PbLessonInfo.LessonInfo lessonInfo;

    LessonPromptCallback(LessonFetchCallback lessonCallback, PbLessonInfo.LessonInfo lessonInfo)
    {
        this.lessonCallback = lessonCallback;
        this.lessonInfo = lessonInfo;
    }

    public void onPromptOK()
    {
        this.lessonCallback.activity.playDownloadedLesson(this.lessonInfo);
        this.lessonCallback.activity.hideSystemUI();
    }

    public void onCancel()
    {
        this.lessonCallback.activity.finish();
    }

    /**
     * Nothing happens when the prompt appears.
     */
    public void onShow() {}
}
