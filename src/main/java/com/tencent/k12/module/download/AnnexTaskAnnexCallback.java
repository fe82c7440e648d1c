/*
 * First step of starting a to-do playback video task. When the annex index URL lookup answers, it
 * stores the URL, or an empty string, on the task info. It then requests lesson info and hands
 * itself to an AnnexTaskGroupCallback, which finishes the start. The fields carry the start
 * arguments unchanged across both asynchronous steps.
 */
package com.tencent.k12.module.download;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.group.presenter.GroupRequester;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.pbtodovideos.pbtodovideos;

class AnnexTaskAnnexCallback implements AnnexProvider.FetchAnnexUrlCallback {

    final DownloadWrapper owner;
    final DownloadTaskInfo taskInfo;
    final pbtodovideos.PlaybackTask task;
    final EduVodDataSourceType sourceType;
    final int index;

    AnnexTaskAnnexCallback(DownloadWrapper owner, DownloadTaskInfo taskInfo, pbtodovideos.PlaybackTask task, EduVodDataSourceType sourceType, int index) {
        this.owner = owner;
        this.taskInfo = taskInfo;
        this.task = task;
        this.sourceType = sourceType;
        this.index = index;
    }

    @Override
    public void onResult(String annexUrl) {

        LogUtils.i("DownloadWrapper", "fetch annex index url before start video task:%s", annexUrl);
        // Null and empty URLs are both stored as an empty string, so the task info never receives
        // null from here.
        if (TextUtils.isEmpty(annexUrl))
        {
            taskInfo.setAnnexIndexFileUrl("");
        }
        else
        {
            taskInfo.setAnnexIndexFileUrl(annexUrl);
        }
        // The video task is not started here; AnnexTaskGroupCallback reads this object's fields
        // and calls startTodoPlaybackVideoTask once the lesson lookup answers.
        GroupRequester.fetchLessonInfo(taskInfo.getLessonId(), new AnnexTaskGroupCallback(this));
    }
}
