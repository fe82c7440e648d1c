/*
 * Contract of a media player: where it reads media, how playback is controlled and queried, and
 * which listeners it calls. In ARMPlayer, an implementation built on android.media.MediaPlayer, a
 * source is set and prepareAsync called. onPrepared must arrive before position, duration and
 * tracks report real values.
 */
package com.tencent.edu.arm.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.edu.arm.player.misc.IMediaDataSource;
import com.tencent.edu.arm.player.misc.ITrackInfo;
import com.tencent.edu.arm.player.profile.TimeCostItem;
import com.tencent.edu.arm.player.proxy.IPlayCache;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * A media player: data source, playback control and event listeners.
 */
public interface IMediaPlayer {

    void setDisplay(SurfaceHolder surfaceHolder);

    void setSurface(Surface surface);

    /**
     * A cache proxy whose url is played in place of a path it agrees to cache. ARMPlayer consults
     * it in setDataSource(String), so it must be set before that call.
     */
    void setPlayProxy(IPlayCache proxy);

    /**
     * ARMPlayer always returns 0 here.
     */
    long getBufferingSpeed();

    void setDataSource(Context context, Uri uri) throws IOException;

    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;

    /**
     * Plays the given files one after the other as one stream.
     */
    void setDataSource(String[] paths) throws IOException;

    void setDataSource(FileDescriptor fd) throws IOException;

    void setDataSource(String path) throws IOException;

    void setDataSource(IMediaDataSource mediaDataSource);

    /**
     * The source as the caller gave it, not the cache or proxy url actually opened.
     */
    String getDataSource();

    void prepareAsync();

    void start();

    void stop();

    void pause();

    void setScreenOnWhilePlaying(boolean screenOn);

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    /**
     * Milliseconds as a long; ARMPlayer narrows it to int for MediaPlayer.
     */
    void seekTo(long msec);

    long getCurrentPosition();

    long getDuration();

    void release();

    void reset();

    void setVolume(float leftVolume, float rightVolume);

    void setVolume(float volume);

    float getVolume();

    void setMute(boolean mute);

    boolean getMute();

    void setLoopForever(boolean loop);

    boolean getLoopForever();

    int getAudioSessionId();

    MediaInfo getMediaInfo();

    /**
     * In ARMPlayer, true only from onPrepared until the next prepareAsync, stop, reset, release,
     * error or segment change.
     */
    boolean isPlayable();

    void setLogEnabled(boolean enable);

    int getVideoSarNum();

    int getVideoSarDen();

    void setWakeMode(Context context, int mode);

    void setLooping(boolean looping);

    boolean isLooping();

    ITrackInfo[] getTrackInfo();

    void setAudioStreamType(int streamType);

    void setKeepInBackground(boolean keepInBackground);

    void setSpeed(float speed);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnTimedTextListener(OnTimedTextListener listener);

    /**
     * Drops every listener; ARMPlayer's release() calls it.
     */
    void resetListeners();

    /**
     * Named time costs of playback steps; ARMPlayer records its prepare time here.
     */
    List<TimeCostItem> getTimeCostItems();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    /**
     * Return true if the error was handled; ARMPlayer always answers true to MediaPlayer, whatever
     * this returns.
     */
    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    /**
     * what 3 is the first rendered frame, 701 and 702 the start and end of buffering.
     */
    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnTimedTextListener {
        void onTimedText(IMediaPlayer mp, String text);
    }
}
