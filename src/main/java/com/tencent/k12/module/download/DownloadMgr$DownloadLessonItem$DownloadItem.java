package com.tencent.k12.module.download;

import java.io.Serializable;

/**
 * Stored in the serialized download list. Keep serialVersionUID and the field types compatible, or
 * old files fail to load and the list comes back empty.
 */
public class DownloadMgr$DownloadLessonItem$DownloadItem implements Serializable {
    static final long serialVersionUID = 8010008780503169208L;
    /*
     * 以下是后台点播的数据项，本地不用设置
     */
    public long taskID; // 任务ID
    public String taskName; // 任务名称
    public long lessonID = 0; // 课程ID
    public String lessonName; // 课程名称
    public long lessonIndex = 0;
    public DownloadMgr$TaskType taskType = DownloadMgr$TaskType.TASK_UNKNOWN; // 任务类型
    public String strDownloadUrl; // 下载的地址
    public int strFileID = 0; // 如果是资料，有此字段，用于下载
    public long nExpectFileTotalSize = 0;
    public boolean isLiveVideo = false;

    /*
     * 以下是选择下载的时候设置
     */
    public String strVideoID; // 点播视频的ID
    // 录像取后台的值
    public String _strVideoDefinition = ""; // 视频清晰度
    public long _nVideoDuration = 0; // 视频总时长
    public long _nProgress = 0; // 当前下载位置
    public long _nTotalSize = 0; // 视频总大小
    public String strFileSHA; // SHA Code for verification of task
    public String strFileName; // 文件名，包括路径
    public String _strFileContentType; // 文件类型

    public int _nSpeed = 0;
    public int _nDownLoadState = 0;

    protected long _lTaskStartTime = 0; // 任务启动时间
    protected long _lTaskStartTimeProgress = 0; // 任务启动时的进度
    public DownloadMgr$DownloadLessonItem$DownloadItem$AnnexInfo annexInfo; // 课件的信息

    public boolean _bNeedAutoStartWhenCheckToStart = false;

    public String _strVideoRecordID; // 视频ID
    public String _strDownloadTaskID;

    /**
     * Falls back from the explicit task id to the video id, then to the file id. Returns "" rather
     * than null when none is set.
     */
    public String GetDownloadID() {
        if (_strDownloadTaskID != null) {
            return _strDownloadTaskID;
        } else if (strVideoID != null) {
            return strVideoID;
        } else if (strFileID != 0) {
            return String.valueOf(strFileID);
        } else {
            return "";
        }
    }

    public boolean isHttpTask() {
        // A null or empty url means the item is not an HTTP task.
        return (strDownloadUrl != null && !strDownloadUrl.isEmpty());
    }

    // 初始化下载ID
    public void InitTaskID() {
        // With no url, the id is task id plus video id, e.g. 12 and "v1" give "12v1". Otherwise it
        // is file id, file name and task id, e.g. 7, "a.pdf" and 12 give "7a.pdf12".
        if (strDownloadUrl == null) {
            _strDownloadTaskID = taskID + strVideoID;
        } else {
            _strDownloadTaskID = strFileID + strFileName + taskID;
        }
    }
}
