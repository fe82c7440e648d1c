/*
 * Reacts to network changes for the player activity. Losing the network pauses any existing player
 * and shows the error dialog. Regaining it dismisses the dialog and then either fetches the lesson
 * again or continues playback; on mobile data it first pauses and asks before continuing. Moving
 * from mobile to wifi does nothing.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;

class LiveNetStateListener implements NetworkState.INetworkStateListener
{
    final TXVideoPlayerLiveActivity activity;

    LiveNetStateListener(TXVideoPlayerLiveActivity activity)
    {
        this.activity = activity;
    }

    public void onNetNone2Mobile()
    {
        LogUtils.d("TXVideoPlayerLiveActivity", "onNetNone2Mobile");
        this.activity.dismissNetworkErrorDialog();
        // With no lesson loaded yet there is nothing to pause, so the fetch-and-play path runs
        // instead.
        if (this.activity.lessonInfo == null) {
            this.activity.fetchLessonAndPlay();
        } else {
            this.activity.pauseAndAskContinueInWap();
        }
    }

    public void onNetWifi2Mobile()
    {
        this.activity.pauseAndAskContinueInWap();
    }

    public void onNetNone2Wifi()
    {
        LogUtils.d("TXVideoPlayerLiveActivity", "onNetNone2Wifi");
        this.activity.dismissNetworkErrorDialog();
        // If no player exists yet, the fetch-and-play path runs; otherwise the existing player
        // resumes.
        if (this.activity.eduVodPlayer == null) {
            this.activity.fetchLessonAndPlay();
        } else {
            this.activity.eduVodPlayer.resume();
        }
    }

    public void onNetMobile2None()
    {
        LogUtils.d("TXVideoPlayerLiveActivity", "onNetMobile2None");
        if (this.activity.eduVodPlayer != null) {
            this.activity.eduVodPlayer.pause();
        }
        this.activity.showNetworkErrorDialog();
    }

    public void onNetWifi2None()
    {
        LogUtils.d("TXVideoPlayerLiveActivity", "onNetWifi2None");
        if (this.activity.eduVodPlayer != null) {
            this.activity.eduVodPlayer.pause();
        }
        this.activity.showNetworkErrorDialog();
    }

    public void onNetMobile2Wifi() {}
}
