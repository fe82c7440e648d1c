/*
 * Click handler that flips picture-in-picture visibility by calling setPipVisibility with the
 * opposite of the activity's isPipVisible flag.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

class ToggleChatViewClickListener implements View.OnClickListener {
    final TXVideoPlayerLiveActivity activity;

    ToggleChatViewClickListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setPipVisibility(!activity.isPipVisible);
    }
}
