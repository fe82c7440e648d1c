/*
 * Links the VOD player's state callbacks to the activity's loading page, progress storage, study
 * reporting, course-duration timer and course-room layout. On playing it saves the video duration,
 * hides the loading page after one second, reads first_in_video for FirstInVideoCallback and adds
 * note pointers. It also restores the layout if the course room was open. Pause and finish both
 * save the position and stop the duration timer; finish also moves to the next video, opens the
 * course-room layout and, in full screen, closes the activity. isCourseRoomOpen carries the
 * finished state from onFinished to the next onPlaying.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.edu.eduvodsdk.player.IPlayerStateListener;
import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.audiovideo.widget.ClassroomUtils;
import com.tencent.k12.module.datamgr.VideoPlayProgressHelper;
import com.tencent.k12.module.log.LogUploadHelper;

/**
 * 播放器
 */
class PlayerStateListener implements IPlayerStateListener {
    final TXVideoPlayerLiveActivity activity;

    PlayerStateListener(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreparing() {
        // Preparing shows the loading state without video; buffering during playback (onLoading)
        // shows it with video.
        activity.loadingPageLayoutView.setPageState(LoadingPageLayoutView.PageState.Loading_No_Video);
    }


    @Override
    public void onPlaying() {
        // Without both the player and the control view, none of the playing setup runs, including
        // the study report and the start timestamp.
        if (activity.eduVodPlayer == null || activity.playerControlView == null) {
            return;
        }
        long duration = activity.eduVodPlayer.getDuration();
        // playVideoHelper and its current video info are read without checks, so they must be set
        // whenever playback starts.
        VideoPlayProgressHelper.saveVideoDuration(activity.playVideoHelper.getCurrentPlayVideoInfo().termId,
                activity.playVideoHelper.getCurrentPlayVideoInfo().videoId,
                duration);

        ThreadMgr.postToUIThread(new HideLoadingPageTask(this), 1000);


        UserDB.readIntValueAsync(new FirstInVideoCallback(this), "first_in_video");

        activity.vodNoteControl.addNotePointer();
        activity.reportPlaybackStudy();
        // The start time is recorded after reportPlaybackStudy has run.
        activity.lastRunningTime = KernelUtil.currentTimeMillis();
        LogUtils.i("studyreport", "playback mPlayerStateChangeEvent, mLastRunningTime = " + activity.lastRunningTime);
        // 课程有效时长
        if (activity.isClassDurationEnabled && activity.classDurationUtils != null && activity.lessonInfo != null) {
            activity.classDurationUtils.onWatchTimer(activity.lessonInfo.uint64_lesson_id.get());
            activity.classDurationUtils.showToastDelay(activity);
        }
        activity.recommendPresenter.hide();
        // After a finished video, isCourseRoomOpen is set. Playing then fixes the player area,
        // checks the chat toggle, hides the expand control and shows refresh, and the flag is
        // cleared in every case.
        if (activity.isCourseRoomOpen) {
            activity.avHorizontalController.fixPlayerArea(true);
            activity.videoSettingView.setCheckedChatMsgToggleButton(true);
            activity.expandChatView.show(false);
            activity.videoFunctionBarView.setRefreshVisible(true);
        }
        activity.isCourseRoomOpen = false;
    }


    @Override
    public void onLoading() {
        // Loading and seek-complete callbacks are dropped when Utils.isActivityValid rejects the
        // activity.
        if (!Utils.isActivityValid(activity)) {
            return;
        }
        activity.loadingPageLayoutView.setPageState(LoadingPageLayoutView.PageState.Loading_Has_Video);
    }

    @Override
    public void onSeekComplete() {
        if (!Utils.isActivityValid(activity)) {
            return;
        }

        // Without a network, the loading page keeps its state after a seek.
        if (NetworkUtil.isNetworkAvailable(activity))
            activity.loadingPageLayoutView.setPageState(LoadingPageLayoutView.PageState.Invisible);
    }


    @Override
    public void onPaused() {
        ClassroomUtils.playbackState = 3;
        activity.loadingPageLayoutView.setPageState(LoadingPageLayoutView.PageState.Invisible);
        activity.savePlayPosition(activity.eduVodPlayer);
        activity.reportPlaybackStudy();
        if (activity.isClassDurationEnabled && activity.classDurationUtils != null) {
            activity.classDurationUtils.stopWatchTimer();
        }
        if (activity.videoSettingView != null) {
            activity.videoSettingView.onActivityPause();
        }
    }

    @Override
    public void onFinished() {
        activity.reportPlaybackStudy();
        if (activity.isClassDurationEnabled && activity.classDurationUtils != null) {
            activity.classDurationUtils.stopWatchTimer();
        }
        activity.savePlayPosition(activity.eduVodPlayer);
        if (activity.playVideoHelper.moveToNextVideo()) {
            LogUtils.e("TXVideoPlayerLiveActivity", "can't move to next video");
        }
        // The course-room layout unfixes the player area, unchecks the chat toggle, shows the
        // expand control only when playback chat is closed and hides refresh; onPlaying undoes it.
        activity.isCourseRoomOpen = true;
        activity.hideAllOverlays();
        activity.avHorizontalController.fixPlayerArea(false);
        activity.videoSettingView.setCheckedChatMsgToggleButton(false);
        activity.expandChatView.show(!activity.isPlaybackChatOpen);
        activity.videoFunctionBarView.setRefreshVisible(false);

        // In full screen, a finished video closes the activity instead of leaving the course-room
        // layout.
        if (activity.fullScreen) {
            activity.finish();
        }
    }


    @Override
    public void onFailed(int errCode, int subErrCode, String msg) {

        // With no player, the failure goes to the load-failed dialog. Otherwise errCode 5,
        // subErrCode 2 and msg x appear as "5_2_x" in the failure text, and logs are uploaded if
        // needed.
        if (activity.eduVodPlayer == null) {
            activity.showLoadFailedDialog();
            return;
        }
        activity.loadingPageLayoutView.setLoadingFailedContentText("播放失败(错误码:" + errCode + "_" + subErrCode + "_" + msg + ")");
        activity.loadingPageLayoutView.setPageState(LoadingPageLayoutView.PageState.LoadingFailed);
        LogUploadHelper.uploadLogIfNeed();
    }
}
