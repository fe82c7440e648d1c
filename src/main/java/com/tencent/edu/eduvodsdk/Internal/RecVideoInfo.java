/*
 * Result for one video file: a numeric file id, a dk string, and the transcode entries whose urls
 * the request code rewrites in place with an auth token. Fields stay 0 or null until they are set,
 * and toString prints all three for logging.
 */
package com.tencent.edu.eduvodsdk.Internal;

import com.tencent.edu.eduvodsdk.qcloud.qcloud.TranscodeItem;

import java.util.List;

public class RecVideoInfo {
    private long fileId;
    private String dk;
    private List<TranscodeItem> videoInfos;

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setDk(String dk) {
        this.dk = dk;
    }

    public void setVideoInfos(List<TranscodeItem> videoInfos) {
        this.videoInfos = videoInfos;
    }

    public long getFileId() {
        return fileId;
    }

    public String getDk() {
        return dk;
    }

    public List<TranscodeItem> getVideoInfos() {
        return videoInfos;
    }

    @Override
    public String toString() {
        return "RecVideoInfo{" +
                "mFileId=" + fileId +
                ", mDk='" + dk + '\'' +
                ", mVideoInfos=" + videoInfos +
                '}';
    }
}
