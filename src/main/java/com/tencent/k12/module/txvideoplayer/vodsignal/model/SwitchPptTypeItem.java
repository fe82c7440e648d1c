/*
 * Holds one PPT event read from playback signalling: its kind as one of the five TYPE codes, the
 * signal time it happened at, and the PPT id it concerns. All fields are public and can be changed
 * after construction.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal.model;

/**
 * 一次PPT打开/关闭或区域切换，在信令中的时间
 */
public class SwitchPptTypeItem {
    public static final int TYPE_OPEN_PPT = 1;
    public static final int TYPE_CLOSE_PPT = 2;
    public static final int TYPE_SHOW_PPT_TAB = 3;
    public static final int TYPE_SHOW_VIDEO_TAB = 4;
    // 信令结束，关闭仍打开的PPT区间
    public static final int TYPE_END = 5;

    public int type;
    public PlaybackSignalTime signalTime;
    public long pptId;

    public SwitchPptTypeItem(int type, PlaybackSignalTime signalTime, long pptId) {
        this.type = type;
        this.signalTime = signalTime;
        this.pptId = pptId;
    }
}
