/*
 * Makes the definition and speed views clickable once playback starts, skipping either view if it
 * is absent. Other player states use the base listener's handling.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.edu.eduvodsdk.player.BasePlayerStateListener;

class PlayingStateListener extends BasePlayerStateListener {
    final TXPlayerControlPanelExtView view;

    PlayingStateListener(TXPlayerControlPanelExtView view) {
        this.view = view;
    }

    @Override
    public void onPlaying() {
        if (view.definitionView != null) {
            view.definitionView.setClickable(true);
        }

        if (view.speedView != null) {
            view.speedView.setClickable(true);
        }
    }
}
