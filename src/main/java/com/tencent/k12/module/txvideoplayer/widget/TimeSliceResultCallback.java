/*
 * Passes the deserialized playback time slice to the activity's time-slice control setup. The
 * result code is ignored, so setup runs for any code with the slice as delivered.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.module.txvideoplayer.timeslice.PlaybackTimeSliceDeserialization;
import com.tencent.k12.module.txvideoplayer.vodsignal.PlaybackSignalLoad;

class TimeSliceResultCallback implements PlaybackSignalLoad.IPlaybackTimeSliceResult {
    final TXVideoPlayerLiveActivity activity;

    TimeSliceResultCallback(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, PlaybackTimeSliceDeserialization.PlaybackTimeSlice timeSlice) {
        activity.initTimeSliceControl(timeSlice);
    }
}
