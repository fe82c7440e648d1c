/*
 * Bounds a display span with two PlaybackSignalTime values, one for its start and one for its end.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal.model;

public class PptShowTime {
    public PlaybackSignalTime startTime;
    public PlaybackSignalTime endTime;

    public PptShowTime(PlaybackSignalTime startTime, PlaybackSignalTime endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

}
