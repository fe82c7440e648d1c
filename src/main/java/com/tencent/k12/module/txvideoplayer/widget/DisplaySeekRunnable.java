/*
 * Runs after a display change: hides the time and brightness/volume overlays of the gesture
 * controller, then finishes a pending gesture seek.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

class DisplaySeekRunnable implements Runnable {
    final DisplayChangeListener holder;

    DisplaySeekRunnable(DisplayChangeListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.controller.mTimeContainer.setVisibility(View.GONE);
        holder.controller.mBrightOrVolumeOpView.setVisibility(View.GONE);
        if (holder.controller.seeking && holder.controller.player != null) {
            // A seekPosition of -1 means no pending seek; resetting it after seekTo keeps a later
            // run from seeking again.
            if (holder.controller.seekPosition >= 0) {
                holder.controller.player.seekTo((holder.controller.seekPosition));
                holder.controller.seekPosition = -1;
            }
        }
    }
}
