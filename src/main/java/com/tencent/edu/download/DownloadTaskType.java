/*
 * Lists the kinds of download task, each paired with a fixed int code; task ids are built from
 * that code, and valueOf(int) maps it back to the constant.
 */
package com.tencent.edu.download;

public enum DownloadTaskType {
    UNKNOWN(0),
    MATERIAL(1),
    /**
     * 直播 已下线
     */
    @Deprecated
    LIVE(2),
    /**
     * 点播 已下线
     */
    @Deprecated
    VOD(3),
    HTTP_TASK(4),
    /**
     * 腾讯云点播回放视频 已下线
     */
    @Deprecated
    TXV_PlaybackVideo(5),
    /**
     * 直播回放视频 已下线
     */
    @Deprecated
    TXC_PlaybackVideo(6),
    /**
     * ARM 腾讯云回放视频
     */
    ARM_QCloud_PlaybackVideo(7),
    /**
     * 画中画时间片
     */
    PIP_TIME_SLICE(8),
    /**
     * 录制信号
     */
    PLAYBACK_SIGNAL(9),
    /**
     * 附件
     */
    ANNEX_TASK(10);

    private final int mType;

    DownloadTaskType(int value) {
        this.mType = value;
    }

    public int intValue() {
        return this.mType;
    }

    /**
     * Searches all constants in order; a code with no match, such as 11 or -1, yields UNKNOWN
     * instead of throwing.
     */
    public static DownloadTaskType valueOf(int value) {
        for (DownloadTaskType e : values()) {
            if (e.mType == value) {
                return e;
            }
        }
        return UNKNOWN;
    }
}
