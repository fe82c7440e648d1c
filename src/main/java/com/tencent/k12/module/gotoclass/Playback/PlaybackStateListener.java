/*
 * Handles the Flutter "playback/get_playback_state" call by passing its arguments to
 * queryPlaybackState with the key this listener holds, so the state is pushed back under that same
 * key.
 */
package com.tencent.k12.module.gotoclass.Playback;

import com.tencent.mjflutter.MJFlutter;

import io.flutter.plugin.common.MethodChannel;

/**
 * Desc：查询 lesson 回放下载状态
 */
class PlaybackStateListener implements MJFlutter.IMJFlutterMethodListener {
    final FlutterPlaybackMgr playbackMgr;
    final String key;

    PlaybackStateListener(FlutterPlaybackMgr playbackMgr, String key) {
        this.playbackMgr = playbackMgr;
        this.key = key;
    }

    @Override
    public void onMJFlutterMethodListener(Object object, MethodChannel.Result result) {
        playbackMgr.queryPlaybackState(key, object, result);
    }
}
