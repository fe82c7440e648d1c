/*
 * Defines the player contract the app drives: set a video with setPlayInfo, then play, pause,
 * resume, seek, stop and release it, and query buffer, position, duration, mode and state.
 */
package com.tencent.k12.module.txvideoplayer.player;

import android.view.View;

public interface IMediaPlayer {

    void play();

    void stop();

    void resume();

    void pause();

    int getBuffPecent();

    long getPlayPos();

    long getDuation();

    String getPlayID();

    PlayMode getPlayMode();

    void setVideoScale(int i, int j, float f);

    PlayerState getPlayState();

    void updatePlayView(View playView);

    void seek(int offsetTime);

    void release();

    void setPlayInfo(int courseId, int termId, long taskId, String vid, PlayMode mode, String definition, int playPosition);

    void pauseDownload();

    void resumeDownload();

    enum PlayMode {
        Mode_Vod, Mode_Live
    }

    /**
     * Lifecycle states that an implementation reports through getPlayState.
     */
    enum PlayerState {
        State_NotInit,
        State_StandBy,
        State_Preparing,
        State_Prepared,
        State_Running,
        State_Pause,
        State_Stopping,
        State_Stopped
    }
}
