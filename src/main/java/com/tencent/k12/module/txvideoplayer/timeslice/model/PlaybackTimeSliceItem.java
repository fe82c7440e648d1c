/*
 * Plain data holder for one playback time slice, with public fields and no behavior.
 */
package com.tencent.k12.module.txvideoplayer.timeslice.model;

public class PlaybackTimeSliceItem {
    public long startTime=0;

    public long endTime=0;

    public long duration;

    public int sliceIndex=0;

    public long offset=0;

    public long length=0;

    public long position=0;

    public long timestamp=0;
}
