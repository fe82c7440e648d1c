/*
 * Reacts to picture-in-picture visibility changes from the time-slice controller. It records the
 * new state, then updates the activity's chat view, chat toggle and PiP layout.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.module.txvideoplayer.timeslice.PipTimeSliceController;

class PipVisibleListener implements PipTimeSliceController.PipViewVisibleCallback {
    final TXVideoPlayerLiveActivity activity;

    PipVisibleListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPipVisible(boolean isVisible) {
        activity.isChatExpandedOnce = isVisible;
        // This collapse comes before the canShowPip check, so it happens even when PiP is not
        // allowed.
        if (activity.isPlaybackChatOpen && !isVisible) {
            activity.expandChatView.show(false);
        }
        // When PiP can't be shown, an open chat is hidden, its toggle is disabled, and no PiP
        // layout change follows.
        if (!activity.canShowPip()) {
            if (activity.isPlaybackChatOpen) {
                activity.showChatView(false);
                activity.videoSettingView.enableChatMsgToggle(false);
            }
            return;
        }

        if (isVisible) {
            activity.videoSettingView.enableChatMsgToggle(true);
            if (!activity.isVoteOpened) {
                activity.showChatView(true);
            }
            // Re-applies the current isPipVisible value rather than changing it.
            activity.setPipVisibility(activity.isPipVisible);
        } else {
            activity.hidePipAndTeacherInfo();
        }
    }
}
