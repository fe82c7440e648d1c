/*
 * Network prompt callbacks: confirming clears the player's manual pause, resumes playback and
 * hides the system UI; cancelling finishes the activity; showing the prompt does nothing.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.utils.UtilNetPrompt;

class NetPromptListener implements UtilNetPrompt.OnPrompt {
    final TXVideoPlayerLiveActivity activity;

    NetPromptListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPromptOK() {
        if (activity.eduVodPlayer != null) {
            activity.eduVodPlayer.setManualPaused(false);
            activity.eduVodPlayer.resume();
        }
        activity.hideSystemUI();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onShow() {
    }
}
