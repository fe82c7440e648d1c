/*
 * Immutable holder of the lesson identifiers used to fetch and download signal and time slice
 * files. PlaybackSignalLoad reads cid, lessonId and fileId for the fetch and passes the whole
 * object to DownloadWrapper's download tasks.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

/**
 * 主要用于信令文件下载
 */
public class SignalDownloadDataSource {
    private final int cid;
    private final long lessonId;
    private final String fileId;
    private final int termId;
    private final int subTermId;
    private final long teacherId;

    /**
     * fileId is also the key under which PlaybackSignalLoad looks up DownloadWrapper tasks and
     * local file paths.
     */
    public SignalDownloadDataSource(int cid, long lessonId, String fileId,int termId,int subTermId, long teacherId) {
        this.cid = cid;
        this.lessonId = lessonId;
        this.fileId = fileId;
        this.termId = termId;
        this.subTermId = subTermId;
        this.teacherId = teacherId;
    }

    public int getCid() {
        return cid;
    }

    public long getLessonId() {
        return lessonId;
    }

    public String getFileId() {
        return fileId;
    }

    public int getTermId() {
        return termId;
    }

    public int getSubTermId() {
        return subTermId;
    }

    public long getTeacherId() {
        return teacherId;
    }
}
