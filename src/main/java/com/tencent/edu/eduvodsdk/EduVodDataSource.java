/*
 * Playback data source for on-demand video that adds download file ids, local file paths and
 * backup vids for a main video and a subtitle video on top of BaseVodDataSource. Identity is
 * narrower than the stored data. equals and hashCode use only the video file id, the definition
 * and the data source type. Two sources that differ only in local paths, subtitle ids or backup
 * vids therefore count as the same.
 */
package com.tencent.edu.eduvodsdk;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.player.datasource.BaseVodDataSource;

/**
 * 点播使用的数据源
 */
public class EduVodDataSource extends BaseVodDataSource {

    private String videoFileId; // 视频下载文件Id
    private String localVideoPath; // 本地视频文件路径
    private String subVideoFileId; // 字幕视频下载文件Id
    private String subLocalVideoPath; // 字幕本地视频文件路径
    private String vodDowngradeVid;         //备份下载vid
    private String vodDowngradeSubVid;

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

    public String getSubVideoFileId() {
        return subVideoFileId;
    }

    public void setSubVideoFileId(String subVideoFileId) {
        this.subVideoFileId = subVideoFileId;
    }

    public String getSubLocalVideoPath() {
        return subLocalVideoPath;
    }

    public void setSubLocalVideoPath(String subLocalVideoPath) {
        this.subLocalVideoPath = subLocalVideoPath;
    }

    public String getVodDowngradeVid() {
        return vodDowngradeVid;
    }

    public void setVodDowngradeVid(String vodDowngradeVid) {
        this.vodDowngradeVid = vodDowngradeVid;
    }

    public String getVodDowngradeSubVid() {
        return vodDowngradeSubVid;
    }

    public void setVodDowngradeSubVid(String vodDowngradeSubVid) {
        this.vodDowngradeSubVid = vodDowngradeSubVid;
    }

    @Override
    public boolean equals(Object obj) {
        // Null and other types are never equal. The instanceof test lets subclasses compare equal
        // to this class.
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof EduVodDataSource)) {
            return false;
        }

        // TextUtils.equals treats two null file ids as equal, so sources without a file id match
        // when their definition and type agree.
        EduVodDataSource dataSource = (EduVodDataSource) obj;

        // 以vid + 码率 + type  作为标识
        boolean isSameVodDeviation = TextUtils.equals(dataSource.videoFileId, videoFileId)
                && TextUtils.equals(dataSource.getVideoDefinition(), getVideoDefinition())
                && dataSource.getVodDataSourceType() == getVodDataSourceType();

        return isSameVodDeviation;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields as equals, so equal sources hash alike. Starting from 17,
        // each step multiplies by 37 and adds a field hash. A null file id contributes 0, while
        // the definition and type must be non-null here.
        final int prime = 37;
        int result = 17;
        result = prime * result + (videoFileId == null ? 0 : videoFileId.hashCode());
        result = prime * result + getVideoDefinition().hashCode();
        result = prime * result + getVodDataSourceType().hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints fields outside the identity too, so two equal sources may print differently.
        return "EduVodDataSource{" +
                "mVodDataSourceType=" + getVodDataSourceType() +
                ", mVideoFileId='" + videoFileId + '\'' +
                ", mSubVideoFileId='" + subVideoFileId + '\'' +
                ", mDirectPlayPath='" + directPlayPath + '\'' +
                ", mIsLocalVideo=" + isLocalVideo() +
                ", mTermId=" + getTermId() +
                ", mCourseId=" + getCourseId() +
                ", mLocalVideoPath='" + localVideoPath + '\'' +
                ", mSubLocalVideoPath='" + subLocalVideoPath + '\'' +
                ", mVideoDefinition='" + getVideoDefinition() + '\'' +
                '}';
    }
}
