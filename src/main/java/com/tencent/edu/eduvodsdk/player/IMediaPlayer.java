/*
 * Contract for one stream's player. Its methods cover the source (a SingleVodDataSource such as
 * DataSourceUtils.convert builds), listener registration, the render view, transport control,
 * position and size queries, playback options, definition choice and frame capture. State changes
 * go to IPlayerStateListener objects and captures go to OnCaptureImageListener objects.
 */
package com.tencent.edu.eduvodsdk.player;

import android.view.View;

import com.tencent.edu.eduvodsdk.player.datasource.SingleVodDataSource;
import com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView;

import java.util.List;

/**
 * A VOD player of one stream (the video or its picture-in-picture).
 */
public interface IMediaPlayer {

    /**
     * Names which of the two streams a player instance serves.
     */
    enum VideoType {
        VT_VIDEO,
        VT_PIP
    }

    void setDataSource(SingleVodDataSource source);

    SingleVodDataSource getDataSource();

    void addPlayerStateListener(IPlayerStateListener listener);

    void removePlayerStateListener(IPlayerStateListener listener);

    void addCaptureImageListener(OnCaptureImageListener listener);

    void removeCaptureImageListener(OnCaptureImageListener listener);

    void attachView(EduVodRenderView view);

    void detachView();

    View getDrawingView();

    /**
     * startPositionMs is in milliseconds; the other time values here carry no unit in their
     * signatures.
     */
    void play(long startPositionMs);

    void pause();

    void resume();

    void stop();

    void release();

    void seekTo(long pos);

    void pauseBuffing();

    void resumeBuffing();

    PlayerState getPlayState();

    boolean isPlaying();

    boolean isPlayLocal();

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    float getPlaySpeedRatio();

    void setPlaySpeedRatio(float ratio);

    void setMute(boolean mute);

    boolean getMute();

    void setLooping(boolean looping);

    boolean isLooping();

    List<VideoDefinitionInfo> getOptionalDefinitionList();

    VideoDefinitionInfo getPlayingDefinition();

    void changeVideoDefinition(String definitionName);

    void setVideoScale(int rotation, int loop, float ratio);

    void setXYaxis(int type);

    void captureImage();
}
