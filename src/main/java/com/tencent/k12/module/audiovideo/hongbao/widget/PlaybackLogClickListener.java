/*
 * Toggles a playback-log view on click: state 2 plays the zoom-in, state 1 plays the zoom-out, and
 * any other state does nothing.
 */
package com.tencent.k12.module.audiovideo.hongbao.widget;

import android.view.View;

class PlaybackLogClickListener implements View.OnClickListener {
    final RedPacketPlaybackLogView view;

    PlaybackLogClickListener(RedPacketPlaybackLogView v) {
        super();
        view = v;
    }

    @Override
    public void onClick(View v) {
        if (view.state == 2) {
            view.playZoomIn();
        } else if (view.state == 1) {
            view.playZoomOut();
        }
    }
}
