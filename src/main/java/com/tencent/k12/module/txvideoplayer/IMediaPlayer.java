package com.tencent.k12.module.txvideoplayer;

import android.view.View;

/**
 * Playback contract used by the gesture and control views. Callers here treat positions and
 * durations as milliseconds and divide by 1000 for display.
 */
public interface IMediaPlayer {

    public void setPlayInfo(long courseId, long lessonId, long taskId, String appID, IMediaPlayer$PlayMode mode, String token, int defaultQuality);

    void play();

    void resume();

    void pause();

    void stop();

    /**
     * positionMs is in milliseconds. The seek bar passes whole seconds times 1000.
     */
    void seek(int positionMs);

    void release();

    void setVideoScale(int width, int height, float pixelScale);

    void pauseDownload();

    void resumeDownload();

    IMediaPlayer$PlayMode getPlayMode();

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

    public abstract IMediaPlayer$PlayerState getPlayState();

    public abstract int getBuffPecent();
}
