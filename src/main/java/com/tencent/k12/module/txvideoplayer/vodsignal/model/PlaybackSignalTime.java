/*
 * Plain mutable pair of start and end times, stored as given by the constructor.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal.model;

/**
 * SI文件信号的在SI文件的时间
 *
 */
public class PlaybackSignalTime {
    public PlaybackSignalTime(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long startTime;
    public long endTime;
}
