/*
 * Contract the player views call on: setPlayInfo gives the course, lesson, task, mode, token and
 * default quality; play, pause, resume, seek and stop drive playback; getters report position,
 * duration, buffer percent and a PlayerState.
 */
package com.tencent.k12.module.txvideoplayer;

import android.view.View;

public interface IMediaPlayer {

    public void setPlayInfo(long courseId, long lessonId, long taskId, String appID, PlayMode mode, String token, int defaultQuality);

    void play();

    void resume();

    void pause();

    void stop();

    /**
     * Position in milliseconds; the seek bar multiplies its seconds by 1000 and the gesture
     * controller passes its millisecond target.
     */
    void seek(int positionMs);

    void release();

    void setVideoScale(int width, int height, float pixelScale);

    void pauseDownload();

    void resumeDownload();

    PlayMode getPlayMode();

    /**
     * 播放进度
     */
    public abstract long getPlayPos();

    public void updatePlayView(View view);

    public abstract String getPlayID();

    /*
    * 获取时长
    * */
    public abstract long getDuation();

    public abstract PlayerState getPlayState();

    public abstract int getBuffPecent();

    public enum PlayMode {
        Mode_Vod,
        Mode_Live
    }

    /**
     * The control view reacts to Prepared, Running and Stopped; the gesture controller checks
     * Running, Pause and Stopped.
     */
    public enum PlayerState {
        State_NotInit,
        // 初始化完成
        State_StandBy,
        State_Preparing,
        // 准备完成
        State_Prepared,
        // 正在运行
        State_Running,
        // 暂停
        State_Pause,
        // 正在停止
        State_Stopping,
        State_Stopped
    }
}
