/*
 * First step of starting a playback video task from lesson info. When the annex index URL lookup
 * answers, it stores the URL, empty when none, and the lesson's course mode on the task info. It
 * then requests lesson info for the task's lesson. PlaybackVideoGroupCallback finishes the chain
 * by reading this object's fields and calling startPlaybackVideoTask.
 */
package com.tencent.k12.module.download;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.group.presenter.GroupRequester;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.pblessoninfo.PbLessonInfo;

class PlaybackVideoAnnexCallback implements AnnexProvider.FetchAnnexUrlCallback {

    final DownloadWrapper owner;
    final DownloadTaskInfo taskInfo;
    final PbLessonInfo.LessonInfo lessonInfo;
    final PbLessonInfo.PlayBackVideoInfo videoInfo;
    final EduVodDataSourceType sourceType;

    PlaybackVideoAnnexCallback(DownloadWrapper owner, DownloadTaskInfo taskInfo, PbLessonInfo.LessonInfo lessonInfo, PbLessonInfo.PlayBackVideoInfo videoInfo, EduVodDataSourceType sourceType) {
        this.owner = owner;
        this.taskInfo = taskInfo;
        this.lessonInfo = lessonInfo;
        this.videoInfo = videoInfo;
        this.sourceType = sourceType;
    }

    @Override
    public void onResult(String annexUrl) {

        LogUtils.i("DownloadWrapper", "fetch annex index url before start video task:%s", annexUrl);
        // Null and empty URLs are both stored as an empty string.
        if (TextUtils.isEmpty(annexUrl))
        {
            taskInfo.setAnnexIndexFileUrl("");
        }
        else
        {
            taskInfo.setAnnexIndexFileUrl(annexUrl);
        }
        LogUtils.d("DownloadWrapper", "startPlaybackVideoTask setCourseMode %s", lessonInfo.course_mode.get());
        // The course mode comes from the lessonInfo given at construction, not from the lesson
        // info fetched next, and a null lessonInfo would throw here.
        taskInfo.setCourseMode(lessonInfo.course_mode.get());
        GroupRequester.fetchLessonInfo(taskInfo.getLessonId(), new PlaybackVideoGroupCallback(this));
    }
}
