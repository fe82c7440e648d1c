/*
 * Reacts to main-player info events. On code 3 it publishes a started-video state, a first-frame
 * notification and a success report through the shared MultiCDNPlayer. Codes 701 and 702 are
 * matched but do nothing, and other codes are only logged.
 */
package com.tencent.k12.module.flowcontrol.cdn;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.event.EduLiveEvent;

class MainInfoListener implements IMediaPlayer.OnInfoListener {
    final MultiCDNPlayer           player;

    MainInfoListener(MultiCDNPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        EduLog.d(player.logTag, "mOnInfoListener onInfo, what:%d, extra:%d", what, extra);

        // The 701 and 702 branches are empty, so those codes reach the return with no effect.
        if (what == 701) {
        } else if (what == 702) {
        } else if (what == 3) {
            EduLiveEvent.VideoStateChanged videoEvt = new EduLiveEvent.VideoStateChanged();
            EduLiveEvent.VideoStateChanged.VideoStateInfo stateInfo = new EduLiveEvent.VideoStateChanged.VideoStateInfo();
            stateInfo.account = "666666";
            stateInfo.start = true;
            // The main player sends srcType 2, while the pip listener sends 1 for the same event
            // shape.
            stateInfo.srcType = 2;
            stateInfo.hasVideo = true;
            videoEvt.videoStates.add(stateInfo);
            player.notifyVideoStateChanged(videoEvt);
            player.notifyFirstFrame();
            player.reportPlay(true, true, 0, null);
            player.reportPptFirstFrame();
        }

        // Returns true for every code.
        return true;
    }

}
