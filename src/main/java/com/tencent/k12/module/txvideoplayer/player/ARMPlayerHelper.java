/*
 * Static helpers that map download task types to VOD data source types and build download task
 * infos for a chosen player type. currentVodPlayer is process-wide static state that starts at the
 * ARM QCloud type and changes only through setCurrentVodPlayer. Both createPlaybackTaskInfo
 * overloads pick a DownloadTaskInfoBuilder method by player type: ARM QCloud and TVK each have a
 * builder, and any other type yields null. isQCloudTask groups TXC and ARM_QCloud playback
 * together, while isVodPlaybackTask also accepts TXV playback.
 */
package com.tencent.k12.module.txvideoplayer.player;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.k12.module.download.DownloadTaskInfoBuilder;
import com.tencent.pblessoninfo.PbLessonInfo;
import com.tencent.pbtodovideos.pbtodovideos;

public class ARMPlayerHelper {
    /**
     * Being static, one value is shared by every caller; it is set from getQCloudDefaultVodPlayer
     * when the class loads.
     */
    private static EduVodDataSourceType currentVodPlayer = getQCloudDefaultVodPlayer();

    /**
     * 获取客户端默认的播放器
     */
    public static EduVodDataSourceType getQCloudDefaultVodPlayer() {
        return EduVodDataSourceType.EduVodDataSourceTypeARMQCloud;
    }


    // 是不是腾讯云播放器的id
    public static boolean isQCloudVod(EduVodDataSourceType playerType) {
        // Only the ARM QCloud constant matches; any other type, or null, returns false.
        return playerType == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud;
    }

    public static EduVodDataSourceType getCurrentVodPlayer() {
        return currentVodPlayer;
    }

    public static void setCurrentVodPlayer(EduVodDataSourceType player) {
        currentVodPlayer = player;
    }

    /**
     * DownloadTaskType 类型转换为 EduVodDataSourceType 的值
     */
    public static int getVodPlayerFromDownloadTaskType(DownloadTaskType downloadType) {
        // Starts from the ARM QCloud value, so any type not named below, including null, maps to
        // it. For example, TXV_PlaybackVideo gives the TVK value and TXC_PlaybackVideo gives the
        // ARM QCloud value.
        int player = EduVodDataSourceType.EduVodDataSourceTypeARMQCloud.getValue();
        if (downloadType == DownloadTaskType.TXV_PlaybackVideo) {
            player = EduVodDataSourceType.EduVodDataSourceTypeTVK.getValue();
        } else if (downloadType == DownloadTaskType.ARM_QCloud_PlaybackVideo
                || downloadType == DownloadTaskType.TXC_PlaybackVideo) {
            player = EduVodDataSourceType.EduVodDataSourceTypeARMQCloud.getValue();
        }
        return player;
    }

    /**
     * 创建下载点播视频的任务信息
     */
    public static DownloadTaskInfo createPlaybackTaskInfo(EduVodDataSourceType vodPlayer, PbLessonInfo.LessonInfo lessonInfo,
                                                          PbLessonInfo.PlayBackVideoInfo playBackVideoInfo, String resolution, boolean bSaveSnapshot) {
        // The result stays null when vodPlayer is neither ARM QCloud nor TVK, so callers must
        // handle a null result.
        DownloadTaskInfo downloadTaskInfo = null;
        if (vodPlayer == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud) {
            downloadTaskInfo = DownloadTaskInfoBuilder.makeARMQCloudPlaybackTaskInfo(lessonInfo, playBackVideoInfo, resolution, bSaveSnapshot);
        } else if (vodPlayer == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
            downloadTaskInfo = DownloadTaskInfoBuilder.makeTxvPlaybackTaskInfo(lessonInfo, playBackVideoInfo, resolution, bSaveSnapshot);
        }
        return downloadTaskInfo;
    }


    public static boolean isQCloudTask(DownloadTaskType downloadTaskType) {
        // TXV_PlaybackVideo is not counted here, although getVodPlayerFromDownloadTaskType maps it
        // to the TVK value.
        boolean result = (downloadTaskType == DownloadTaskType.TXC_PlaybackVideo
                || downloadTaskType == DownloadTaskType.ARM_QCloud_PlaybackVideo);
        return result;
    }


    public static boolean isVodPlaybackTask(DownloadTaskType downloadTaskType) {
        // Accepts all three playback task types; any other type, or null, gives false.
        boolean result = (downloadTaskType == DownloadTaskType.ARM_QCloud_PlaybackVideo
                || downloadTaskType == DownloadTaskType.TXC_PlaybackVideo
                || downloadTaskType == DownloadTaskType.TXV_PlaybackVideo);
        return result;
    }

    /**
     * 创建下载点播视频的任务信息
     */
    public static DownloadTaskInfo createPlaybackTaskInfo(EduVodDataSourceType vodPlayer, pbtodovideos.PlaybackTask backTask,
                                                          int vid, String videoId, int bitrate, String pushFileId, boolean bSaveSnapshot) {
        // Uses the same player dispatch as the lesson-info overload, but builds from a playback
        // task with an explicit vid, video id, bitrate and push file id; any other player type
        // returns null.
        DownloadTaskInfo downloadTaskInfo = null;
        if (vodPlayer == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud) {
            downloadTaskInfo = DownloadTaskInfoBuilder.makeARMQCloudPlaybackTaskInfo(backTask, vid, videoId, bitrate, pushFileId, bSaveSnapshot);
        } else if (vodPlayer == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
            downloadTaskInfo = DownloadTaskInfoBuilder.makeTxvPlaybackTaskInfo(backTask, vid, videoId, bitrate, pushFileId, bSaveSnapshot);
        }
        return downloadTaskInfo;
    }
}
