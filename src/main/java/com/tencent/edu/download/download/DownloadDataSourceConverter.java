/*
 * Builds the player's EduVodDataSource from a downloaded task. There is one variant for each kind
 * of task fields: TXV fields use the vid and absolute paths, and TXC fields use the fid and play
 * paths. The isMain flag chooses whether the main video or the sub video supplies the definition,
 * file id and local path. Both variants set the source type from the task type.
 */
package com.tencent.edu.download.download;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.utils.EduLog;

public class DownloadDataSourceConverter {
    private static final String TAG = "DownloadDataSourceConverter";

    /**
     * The TXV variant carries course id, term id and lesson task id. The main/sub choice only
     * changes the definition, vid and absolute path that are copied.
     */
    public static EduVodDataSource convertTxvTaskInfoToDataSource(DownloadTaskInfo taskInfo, boolean isMain) {
        EduVodDataSource dataSource = new EduVodDataSource();
        dataSource.setVodDataSourceType(getVodDataSourceType(taskInfo));
        dataSource.setCourseId(taskInfo.getCourseId());
        dataSource.setTermId(taskInfo.getTermId());
        dataSource.setTaskId(taskInfo.getLessonInfoTaskId());
        if (isMain) {
            dataSource.setVideoDefinition(taskInfo.getDefinition());
            dataSource.setVideoFileId(taskInfo.getMainVid());
            dataSource.setLocalVideoPath(taskInfo.getMainVidAbsolutePath());
        } else {
            dataSource.setVideoDefinition(taskInfo.getSubVideoDefinition());
            dataSource.setVideoFileId(taskInfo.getSubVid());
            dataSource.setLocalVideoPath(taskInfo.getSubVidAbsolutePath());
        }

        EduLog.d(TAG, "convertTxvTaskInfoToDataSource:%s", dataSource);
        return dataSource;
    }

    /**
     * Unlike the TXV variant, this sets neither course id nor task id. It adds the encryption flag
     * and takes ids and paths from the TXC fields.
     */
    public static EduVodDataSource convertTxcTaskInfoToDataSource(DownloadTaskInfo taskInfo, boolean isMain) {
        EduVodDataSource dataSource = new EduVodDataSource();
        dataSource.setVodDataSourceType(getVodDataSourceType(taskInfo));
        dataSource.setTermId(taskInfo.getTermId());
        dataSource.setEncryptQCloud(taskInfo.isEncryptQCloud());

        if (isMain) {
            dataSource.setVideoDefinition(taskInfo.getDefinition());
            dataSource.setVideoFileId(taskInfo.getTxcFid());
            dataSource.setLocalVideoPath(taskInfo.getTxcPlayPath());
        } else {
            // A sub-video definition of "hd" in any case, such as "HD", is stored as "sd". Values
            // like "fhd", or null, are passed on unchanged.
            if ("hd".equalsIgnoreCase(taskInfo.getSubVideoDefinition())) {
                dataSource.setVideoDefinition("sd");
            } else {
                dataSource.setVideoDefinition(taskInfo.getSubVideoDefinition());
            }
            dataSource.setVideoFileId(taskInfo.getTxcSubFid());
            dataSource.setLocalVideoPath(taskInfo.getTxcSubPlayPath());
        }

        EduLog.d(TAG, "convertTxcTaskInfoToDataSource:%s", dataSource);
        return dataSource;
    }

    /**
     * Only TXV_PlaybackVideo maps to the TVK source type. Every other type, including null, maps
     * to ARMQCloud.
     */
    private static EduVodDataSourceType getVodDataSourceType(DownloadTaskInfo taskInfo) {
        return taskInfo.getType() == DownloadTaskType.TXV_PlaybackVideo ?
                EduVodDataSourceType.EduVodDataSourceTypeTVK : EduVodDataSourceType.EduVodDataSourceTypeARMQCloud;
    }
}
