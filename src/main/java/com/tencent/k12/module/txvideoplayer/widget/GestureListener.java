/*
 * Turns classroom gestures on the player into player-control actions. A horizontal drag seeks
 * through the gesture controller and records its direction. Vertical slides change volume or
 * brightness, the full-screen gesture closes the open note list or switches UI mode, and a double
 * tap starts or pauses playback. The drag start position is kept on the activity in lastGestureX
 * and compared on each move. Ending a seek, volume or brightness gesture ends the controller's
 * gesture and sends a report.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.module.audiovideo.widget.ClassroomGestureDetector;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;

/**
 * 手势滑动
 */
class GestureListener implements ClassroomGestureDetector.OnListener {
    final TXVideoPlayerLiveActivity activity;

    GestureListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginSwitchChatView(int beginPosition) {
        activity.lastGestureX = beginPosition;
    }

    @Override
    public void onSwitchingChatView(int currentPosition) {
        // Direction is measured from the start point: a positive diff stores 1 in lastGestureY, a
        // negative one stores 0, and no movement keeps the previous value. For example, start 100
        // and current 140 give a diff of 40 and direction 1.
        float diff = currentPosition - activity.lastGestureX;
        if (diff > 0) {
            activity.lastGestureY = 1;
        } else if (diff < 0) {
            activity.lastGestureY = 0;
        }
        activity.playerControlView.getPlayGestureController().onProgresSlide(currentPosition);
    }

    @Override
    public void onEndSwitchChatView(int endPosition) {
        activity.playerControlView.getPlayGestureController().endGesture();

        // The seek report needs lesson info and current-video info. Without them the gesture still
        // ends, but nothing is reported.
        if(activity.lessonInfo == null || activity.playVideoHelper == null || activity.playVideoHelper.getCurrentPlayVideoInfo() == null){
            return;
        }
        LiveVodViewReport.PlayerGuesture.clickForwardBack(activity.lessonInfo.uint32_course_id.get(),
                activity.lessonInfo.uint32_term_id.get(),
                activity.playVideoHelper.getCurrentPlayVideoInfo().beginPos,
                activity.watchedDurationSeconds);
    }

    @Override
    public void onAdjustVolume(float percentage) {
        activity.playerControlView.getPlayGestureController().onVolumeSlide(percentage);
    }

    @Override
    public void onAdjustBright(float percentage) {
        activity.playerControlView.getPlayGestureController().onBrightnessSlide(percentage);
    }

    @Override
    public void onEndAdjustVolume() {
        activity.playerControlView.getPlayGestureController().endGesture();
        LiveVodViewReport.PlayerGuesture.clickVolume(2);
    }

    @Override
    public void onEndAdjustBright() {
        activity.playerControlView.getPlayGestureController().endGesture();
        LiveVodViewReport.PlayerGuesture.clickBright(2);
    }

    @Override
    public void onSwitchFullscreen() {
        // While the open note list is showing, this gesture only hides the list and does not
        // switch the UI mode.
        if (activity.vodNoteControl != null && activity.vodNoteControl.isOpenNoteRecyclerViewShowing()) {
            activity.vodNoteControl.forceHideOpenNoteRecyclerView();
        } else {
            activity.switchUIMode();
        }
        //隐藏笔记引导浮层
        if (activity.vodNoteControl != null) {
            activity.vodNoteControl.hideAddNoteGuideView();
        }
    }

    @Override
    public void onDoubleTap() {
        //快速双击
        activity.playerControlView.getPlayGestureController().startOrPause();
    }
}
