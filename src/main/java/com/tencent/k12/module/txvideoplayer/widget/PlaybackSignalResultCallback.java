/*
 * Passes the loaded playback signal file to the activity's signal control setup. The result code
 * is not examined, so setup runs for any code with the file as delivered.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.module.txvideoplayer.vodsignal.PlaybackSignalLoad;
import com.tencent.pbvodsignal.PbVodSignal;

class PlaybackSignalResultCallback implements PlaybackSignalLoad.IPlaybackSignalResult {
    final TXVideoPlayerLiveActivity activity;

    PlaybackSignalResultCallback(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, PbVodSignal.PlaybackSignalFile playbackSignalFile) {
        activity.initPlaybackSignalControl(playbackSignalFile);
    }
}
