/*
 * Pairs a PbVodSignal.PlaybackSignalFile_Msg with a start and end time; the constructor stores all
 * three exactly as passed, without checks.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal.model;

import com.tencent.pbvodsignal.PbVodSignal;

public class PlaybackSignalItem {
    public long startTime;
    public long endTime;
    public PbVodSignal.PlaybackSignalFile_Msg signalFile;

    public PlaybackSignalItem(PbVodSignal.PlaybackSignalFile_Msg signalFile, long startTime, long endTime) {
        this.signalFile = signalFile;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
