package com.tencent.edu.eduvodsdk.player.datasource;

import com.tencent.edu.eduvodsdk.EduVodDataSource;

/**
 * Splits a lesson's data source into the source of one stream.
 */
public class DataSourceUtils {

    /**
     * The main stream takes the video file and direct play path; the other one the sub video file.
     */
    public static SingleVodDataSource convert(EduVodDataSource source, boolean isMain) {
        SingleVodDataSource single = new SingleVodDataSource();
        single.setVodDataSourceType(source.getVodDataSourceType());
        single.setLocalVideo(source.isLocalVideo());
        single.setTermId(source.getTermId());
        single.setCourseId(source.getCourseId());
        single.setTaskId(source.getTaskId());
        single.setVideoDefinition(source.getVideoDefinition());
        single.setEncryptQCloud(source.isEncryptQCloud());
        if (isMain) {
            single.setDirectPlayPath(source.getDirectPlayPath());
            single.setVideoFileId(source.getVideoFileId());
            single.setLocalVideoPath(source.getLocalVideoPath());
        } else {
            single.setVideoFileId(source.getSubVideoFileId());
            single.setLocalVideoPath(source.getSubLocalVideoPath());
        }
        return single;
    }
}
