/*
 * Handles the Flutter "playback/download_playback" call by passing its arguments and result,
 * together with the app's current activity, to FlutterPlaybackMgr.downloadPlayback. The activity
 * is later used to build the settings dialog.
 */
package com.tencent.k12.module.gotoclass.Playback;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

/**
 * Desc：下载 lesson 回放
 */
class DownloadPlaybackListener implements MJFlutter.IMJFlutterMethodListener {
    final FlutterPlaybackMgr playbackMgr;

    DownloadPlaybackListener(FlutterPlaybackMgr playbackMgr) {
        this.playbackMgr = playbackMgr;
    }

    @Override
    public void onMJFlutterMethodListener(Object object, MethodChannel.Result result) {
        playbackMgr.downloadPlayback(AppRunTime.getInstance().getCurrentActivity(), object, result);
    }
}
