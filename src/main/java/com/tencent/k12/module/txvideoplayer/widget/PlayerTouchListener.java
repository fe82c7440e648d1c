/*
 * Touch listener that feeds every event on its view to the activity's gesture detector and returns
 * false, leaving the event unconsumed.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {
    final TXVideoPlayerLiveActivity activity;

    PlayerTouchListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        return false;
    }
}
