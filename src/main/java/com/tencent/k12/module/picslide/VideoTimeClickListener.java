/*
 * When the time view is clicked, opens the recorded-video page for the view's current note.
 * Playback starts at the note's timestamp, and the lesson id and course mode are passed along.
 */
package com.tencent.k12.module.picslide;

import android.view.View;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;

class VideoTimeClickListener implements View.OnClickListener
{
    private final VideoTimeView timeView;

    VideoTimeClickListener(VideoTimeView timeView)
    {
        this.timeView = timeView;
    }

    @Override
    public void onClick(View v)
    {
        // Clicks do nothing until a note has been set on the time view.
        if (null != timeView.noteData) {
            long playPos = timeView.noteData.getTimeStamp();
            // 笔记类型为 3 时，时间戳需除以 1000 再作为播放位置
            if (timeView.noteData.getNoteType() == 3) {
                // For type 3 notes the stamp is divided by 1000 with truncation, e.g. 65999
                // becomes 65. Other types use the stamp unchanged.
                playPos /= 1000;
            }
            LogUtils.i("回放入口", "笔记 onClick lesson id %s course mode %s", timeView.noteData.getLessonId(), timeView.noteData.getCourseMode());
            LocalUri.openPage("recordvideo?lessonid=%d&startpos=%d&coursemode=%d", timeView.noteData.getLessonId(), playPos, timeView.noteData.getCourseMode());
        }
    }
}
