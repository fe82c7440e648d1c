/*
 * Holds a PlaybackSignalTime span together with a separate start and end time, all stored as given
 * by the constructor.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal.model;

public class ChangePptPageItem {
    public long startTime;
    public long endTime;
    public PlaybackSignalTime signalTime;
    public ChangePptPageItem(PlaybackSignalTime signalTime, long startTime, long endTime) {
        this.signalTime = signalTime;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
