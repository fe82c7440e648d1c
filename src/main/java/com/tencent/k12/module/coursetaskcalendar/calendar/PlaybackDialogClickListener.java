/*
 * Dialog button handler that dismisses the dialog, logs, and opens the recordvideo page with the
 * wrapper's lesson id and course mode. It then reports the playback open using the first item of
 * the playback list.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.content.DialogInterface;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.List;

class PlaybackDialogClickListener implements EduCustomizedDialog.OnDialogBtnClickListener {
    final TaskDownloadVideoItemWrapper wrapper;
    /**
     * Raw list of PbLessonInfo.PlayBackVideoInfo; it must be non-empty, since element 0 is read
     * and cast on click.
     */
    final List playbackList;

    PlaybackDialogClickListener(TaskDownloadVideoItemWrapper wrapper, List playbackList) {
        this.wrapper = wrapper;
        this.playbackList = playbackList;
    }

    @Override
    public void onClick(DialogInterface dialog, EduCustomizedDialog.DialogBtn button) {
        dialog.dismiss();
        LogUtils.i("回放入口", "file does not exist 下载 lesson id  %s  course mode %s", this.wrapper.lessonInfo.uint64_lesson_id.get(), this.wrapper.lessonInfo.course_mode.get());
        LocalUri.openPage("recordvideo?lessonid=%d&coursemode=%d", this.wrapper.lessonInfo.uint64_lesson_id.get(), this.wrapper.lessonInfo.course_mode.get());
        this.wrapper.reportPlaybackOpen((PbLessonInfo.PlayBackVideoInfo) this.playbackList.get(0));
    }
}
