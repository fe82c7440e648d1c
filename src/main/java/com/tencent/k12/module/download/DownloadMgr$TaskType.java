package com.tencent.k12.module.download;

/**
 * 任务类型
 */
public enum DownloadMgr$TaskType {
    /**
     * createDownloadTask builds unknown items as live video tasks.
     */
    TASK_UNKNOWN,      // 未知
    TASK_REFERENCE,    // 课件，资料
    TASK_LIVE,         // 直播
    TASK_LIVE_PLAYBACK,   // 直播录像
    TASK_VOD ,          // 点播
}
