/*
 * Reacts to info events from the pip player. Code 10002 mutes the pip player if it is set. Code 3
 * publishes a started-video state with source type 1, then a pip event and a success report
 * through the shared MultiCDNPlayer.
 */
package com.tencent.k12.module.flowcontrol.cdn;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.event.EduLiveEvent;

class PipInfoListener implements IMediaPlayer.OnInfoListener {
    final MultiCDNPlayer           player;

    PipInfoListener(MultiCDNPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        EduLog.d(this.player.logTag, "mPipOnInfoListener onInfo, what:%d, extra:%d", what, extra);

        if (what == 10002) {
            // pipPlayer may be null here, in which case muting is skipped and only the log line is
            // written.
            if (this.player.pipPlayer != null) {
                EduLog.d(this.player.logTag, "mPipPlayer.setMute(true)");
                this.player.pipPlayer.setMute(true);
            }
        } else if (what == 3) {
            EduLiveEvent.VideoStateChanged videoEvt = new EduLiveEvent.VideoStateChanged();
            EduLiveEvent.VideoStateChanged.VideoStateInfo stateInfo = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
            stateInfo.account = "666666";
            stateInfo.start = true;
            stateInfo.srcType = 1;
            stateInfo.hasVideo = true;
            videoEvt.videoStates.add(stateInfo);
            player.notifyVideoStateChanged(videoEvt);
            player.notifyPipEvent(true, true);
            // The second argument is false here and true in the main-player listener, which keeps
            // reports from the two players apart.
            player.reportPlay(true, false, 0, null);
            player.reportPipFirstFrame();
        }

        // Returns true for every code.
        return true;
    }

}
