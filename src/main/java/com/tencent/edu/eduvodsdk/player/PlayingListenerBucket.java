/*
 * Broadcasts player events exactly as its parent does, while keeping the EduVodPlayer it was built
 * for.
 */
package com.tencent.edu.eduvodsdk.player;

class PlayingListenerBucket extends PlayerListenerBucket {

    final EduVodPlayer player;

    PlayingListenerBucket(EduVodPlayer p) {
        player = p;
    }

    @Override
    public void onPlaying() {

        super.onPlaying();
    }
}
