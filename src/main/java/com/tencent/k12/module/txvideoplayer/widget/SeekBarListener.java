/*
 * Drives the control view from the seek bar, whose progress is in seconds. Each change updates the
 * time label and passes the position to every attached helper and controller, then updates the
 * note and video previews. Starting a drag sets isSeeking and enables the preview. Releasing it
 * either restarts or seeks the player, in milliseconds.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.widget.SeekBar;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TXPlayerControlView view;

    SeekBarListener(TXPlayerControlView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        view.posTimeView.setText(MiscUtils.formatTimeInMinute(progress));
        // Most helpers also get isSeeking, so they can tell a user drag from progress set by
        // polling.
        if (view.chatMsgHelper != null) {
            view.chatMsgHelper.updatePlayVideoProgress(progress, view.isSeeking);
        }

        if (view.examHelper != null) {
            view.examHelper.updatePlayVideoProgress(progress, view.isSeeking);
        }

        if (view.noteHelper != null) {
            view.noteHelper.updatePlayVideoProgress(progress);
        }

        if (view.teacherInfoController != null) {
            view.teacherInfoController.updatePlayVideoProgress(progress, view.isSeeking);
        }

        if (view.voteController != null) {
            view.voteController.updatePlayVideoProgress(progress, view.isSeeking);
        }

        if (view.redPacketController != null) {
            view.redPacketController.updatePlayVideoProgress(progress, view.isSeeking);
        }

        if (view.couponController != null) {
            view.couponController.updatePlayVideoProgress(progress, view.isSeeking);
        }

        if (view.pipTimeSliceController != null) {
            view.pipTimeSliceController.updateProgress(progress);
        }

        // The signal controller gets seconds here only while seeking; during playback
        // ProgressMsUpdateRunnable feeds it milliseconds.
        if (view.playbackSignalController != null && view.isSeeking) {
            view.playbackSignalController.updateProgress(progress);
        }

        if (view.liveRecommendController != null) {
            view.liveRecommendController.updatePlayVideoProgress(progress, view.isSeeking);
        }

        if (view.codingTipsController != null) {
            view.codingTipsController.updatePlayVideoProgress(progress, view.isSeeking);
        }

        if (view.praiseController != null) {
            view.praiseController.updatePlayVideoProgress(progress, view.isSeeking);
        }

        if (view.introduceController != null) {
            view.introduceController.updatePlayVideoProgress(progress, view.isSeeking);
        }

        if (view.flowerController != null) {
            view.flowerController.updatePlayVideoProgress(progress, view.isSeeking);
        }
        //笔记
        int timeMili = progress * 1000;
        view.showNotePreview(timeMili);
        // previewEnabled is true only between the start and end of a touch drag, so progress set
        // by polling never shows the frame preview.
        if (view.previewEnabled) {
            view.gestureController.setVideoPreviewVisible(true, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While isSeeking is set, the progress runnables stop moving the thumb under the user's
        // finger.
        view.isSeeking = true;
        view.previewEnabled = true;
        view.getPlayGestureController().refreshUserActionTimeAndDelayHideCtrlView();
        LiveVodViewReport.PlayerIndex.clickVodSlider(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        view.previewEnabled = false;
        if (view.player != null && seekBar != null) {
            // Converts seconds back to milliseconds; for example, progress 90 gives 90000.
            int time = seekBar.getProgress() * 1000;
            // After playback has finished, isTouching is true, so play restarts from the chosen
            // time and clears isSeeking here. Otherwise seekTo is used, and isSeeking is not
            // cleared in this listener.
            if (view.isTouching) {
                view.player.play(time);
                view.isSeeking = false;
            } else {
                view.player.seekTo(time);
            }
        }
        // The preview is hidden even when there is no player.
        view.gestureController.setVideoPreviewVisible(false, 0L);
    }
}
