/*
 * Handles a tap on a finished lesson row. It first checks that the downloaded file still exists.
 * It then opens either the material preview page or a recorded-video page chosen by task type, and
 * for videos it reports the playback through the item view.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.downloadedlesson;

import android.view.View;

import com.tencent.edu.download.DownloadTaskType;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.download.DownloadExceptionHandler;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.txvideoplayer.player.ARMPlayerHelper;

/**
 * 课程下载项的点击监听器。
 */
class LessonItemClickListener implements View.OnClickListener {
    final DownloadedLessonItemView itemView;

    LessonItemClickListener(DownloadedLessonItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // When the file is gone, the handler is asked to re-download with a UI tip, and no page
        // opens.
        if (!DownloadWrapper.getInstance().isTaskFileExist(itemView.task)) {

            DownloadExceptionHandler.reDownloadWithUITipIfFileNotExist(itemView.task);
            return;
        }

        // Material opens the preview page with the lesson id, the lesson-info task id and the
        // material file id.
        if (DownloadWrapper.getInstance().isMaterialTask(itemView.task)) {
            // 讲义
            LocalUri.openPage("referencepreview?lessonid=%d&taskid=%s&fileid=%d",
                              itemView.task.getLessonId(),
                              itemView.task.getLessonInfoTaskId(),
                              itemView.task.getMaterialFileId());
        } else {
            // 回放
            LogUtils.i("回放入口","下载onClick  lesson id %s course mode %s",itemView.task.getLessonId(),itemView.task.getCourseMode());

            // TXV_PlaybackVideo passes the main vid, and QCloud tasks pass the TXC file id. A type
            // that matches neither opens nothing and reports nothing.
            if (itemView.task.getType() == DownloadTaskType.TXV_PlaybackVideo) {
                // 腾讯视频的回放
                LocalUri.openPage("recordvideo?lessonid=%d&vid=%s&coursemode=%d",
                                  itemView.task.getLessonId(),
                                  itemView.task.getMainVid(),
                                  itemView.task.getCourseMode());

                // Reported after the page is asked to open, with the main and sub vids.
                itemView.reportPlayback(itemView.task.getMainVid(),itemView.task.getSubVid());
            } else if (ARMPlayerHelper.isQCloudTask(itemView.task.getType())) {
                // 腾讯云的下载
                LocalUri.openPage("recordvideo?lessonid=%d&fid=%s&coursemode=%d",
                                  itemView.task.getLessonId(),
                                  itemView.task.getTxcFid(),
                                  itemView.task.getCourseMode());

                itemView.reportPlayback(itemView.task.getTxcFid(),itemView.task.getTxcSubFid());
            }
        }
    }
}
