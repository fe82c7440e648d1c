/*
 * Callbacks for an IMediaPlayer's playback transitions; only onFailed carries detail.
 */
package com.tencent.edu.eduvodsdk.player;

public interface IPlayerStateListener {
    void onPreparing();

    void onPlaying();

    void onLoading();

    void onSeekComplete();

    void onPaused();

    void onFinished();

    void onFailed(int code, int subCode, String message);
}
