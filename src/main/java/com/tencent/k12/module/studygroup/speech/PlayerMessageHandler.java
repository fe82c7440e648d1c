/*
 * Handler callback that maps player message codes to AudioWavPlayer actions on the handler's
 * thread: 1 plays the data source, 2 pauses the track and 3 releases it.
 */
package com.tencent.k12.module.studygroup.speech;

import android.os.Handler;
import android.os.Message;

class PlayerMessageHandler implements Handler.Callback {
    private final AudioWavPlayer player;

    PlayerMessageHandler(AudioWavPlayer player) {
        this.player = player;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Other codes do nothing, yet true is still returned, so the message counts as handled.
        switch (msg.what) {
            case 1:
                player.playDataSource();
                break;
            case 2:
                player.pauseTrack();
                break;
            case 3:
                player.releaseTrack();
                break;
        }
        return true;
    }
}
