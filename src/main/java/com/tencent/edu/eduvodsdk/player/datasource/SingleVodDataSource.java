/*
 * Data source for one video, identified by a cloud file id and optionally a local path, with both
 * added to the shared base fields.
 */
package com.tencent.edu.eduvodsdk.player.datasource;

/**
 * 单一点播数据源
 */
public class SingleVodDataSource extends BaseVodDataSource {
    protected String videoFileId;
    protected String localVideoPath;

    public String getVideoFileId() {
        return videoFileId;
    }

    public void setVideoFileId(String videoFileId) {
        this.videoFileId = videoFileId;
    }

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
    }

    @Override
    public String toString() {

        // Covers every field of this class and the base class for logging. The labels keep
        // m-prefixed names that differ from the field names, and a null string prints as 'null'
        // inside the quotes.
        return "SingleVodDataSource{" +
                "mVideoFileId='" + videoFileId + '\'' +
                ", mLocalVideoPath='" + localVideoPath + '\'' +
                ", mDirectPlayPath='" + directPlayPath + '\'' +
                ", mVodDataSourceType=" + vodDataSourceType +
                ", mIsLocalVideo=" + localVideo +
                ", mTermId=" + termId +
                ", mCourseId=" + courseId +
                ", mTaskId=" + taskId +
                ", mVideoDefinition='" + videoDefinition + '\'' +
                ", mIsEncryptQCloud=" + encryptQCloud +
                '}';
    }
}
