/*
 * Static helpers used before playback starts. createEduVodDataSourceFrom builds an
 * EduVodDataSource from a PlayVideoInfo: it copies the course ids and video metadata, then sets
 * either finished local download paths or online downgrade ids, depending on the download state
 * and the source type. getStartPosition picks a resume position from saved progress and restarts
 * from zero when that position is close to the end.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.text.TextUtils;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.k12.module.datamgr.VideoPlayProgressHelper;
import com.tencent.k12.module.txvideoplayer.player.ARMPlayerHelper;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;
import com.tencent.pblessoninfo.PbLessonInfo;

public class PlayInfoHelper {

    /**
     * 视频根据品质选择本地url和在线url
     */
    public static EduVodDataSource createEduVodDataSourceFrom(TXPlayVideoHelper.PlayVideoInfo playInfo, DownloadTaskInfo downloadTaskInfo, EduVodDataSourceType sourceType) {
        EduVodDataSource dataSource = new EduVodDataSource();
        // applyCourseInfo fills term, course and task ids before the video fields are set.
        applyCourseInfo(dataSource, playInfo);
        dataSource.setVodDataSourceType(sourceType);
        dataSource.setVideoDefinition(playInfo.definition);
        dataSource.setVideoFileId(playInfo.videoId);
        dataSource.setEncryptQCloud(playInfo.isOnline);
        // A non-empty token becomes the sub-video file id; the same test later decides whether a
        // sub local path is set.
        if (!TextUtils.isEmpty(playInfo.token)) {
            dataSource.setSubVideoFileId(playInfo.token);
        }

        // A null or unfinished download takes the online branch.
        if (downloadTaskInfo != null && downloadTaskInfo.isFinish()) {
            dataSource.setLocalVideo(true);
            // TVK sources use the main and sub vid absolute paths; every other source type uses
            // the Txc play paths.
            if (sourceType == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
                dataSource.setLocalVideoPath(downloadTaskInfo.getMainVidAbsolutePath());
                if (!TextUtils.isEmpty(playInfo.token)) {
                    dataSource.setSubLocalVideoPath(downloadTaskInfo.getSubVidAbsolutePath());
                }
            } else {
                dataSource.setLocalVideoPath(downloadTaskInfo.getTxcPlayPath());
                if (!TextUtils.isEmpty(playInfo.token)) {
                    dataSource.setSubLocalVideoPath(downloadTaskInfo.getTxcSubPlayPath());
                }
            }
        } else {
            dataSource.setLocalVideo(false);
            // Only source types accepted by isQCloudVod get downgrade ids, and for them
            // playBackVideoInfo must be non-null.
            if (ARMPlayerHelper.isQCloudVod(sourceType)) {
                PbLessonInfo.PlayBackVideoInfo videoInfo = playInfo.playBackVideoInfo;
                dataSource.setVodDowngradeVid(videoInfo.string_txcloud_fileId_unencrypted.get());
                dataSource.setVodDowngradeSubVid(videoInfo.string_txcloud_sub_fileId_unencrypted.get());
            }
        }

        return dataSource;
    }

    private static void applyCourseInfo(EduVodDataSource dataSource, TXPlayVideoHelper.PlayVideoInfo playInfo) {
        dataSource.setTermId(playInfo.termId);
        dataSource.setCourseId(playInfo.courseId);
        // The task id is filled from beginPos.
        dataSource.setTaskId(playInfo.beginPos);
    }


    /**
     * A non-negative startPos is kept and a negative one is replaced by the saved position; either
     * result is reset to 0 when it lies within 5000 of the saved duration. Example: duration
     * 600000, saved 597000, startPos -1 gives a diff of 3000, so playback starts at 0.
     */
    public static long getStartPosition(int courseId, String TaskId, long startPos) {
        long curPos = VideoPlayProgressHelper.loadCurPos(courseId, TaskId);
        if (startPos < 0) {
            startPos = curPos;
        }
        long videoDuration = VideoPlayProgressHelper.loadVideoDuration(courseId, TaskId);
        long diff = videoDuration - startPos;
        // A saved duration of 0 or less skips this check, so the position is returned as chosen.
        if (videoDuration > 0 && diff < 5 * 1000) { //小于5秒从头播放
            startPos = 0;
        }
        return startPos;
    }
}
