/*
 * Declares the contract a media player engine implements so callers can work with any engine
 * through one type. Methods fall into groups: supplying the media (a source, URL lists, header
 * maps), pointing output at a surface or video view, driving playback, and reading state, position
 * and stream details back. Events flow out through a single registered listener.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.Map;

public interface IPlayerBase {

    boolean applyOption(boolean set);

    int getAudioTrack();

    long getBufferedPosition();

    int getBitrate();

    int getCodecType();

    long getCurrentPosition();

    long getDuration();

    long getFileSize();

    int getProgress();

    String getProperty(String key);

    String getVideoUrl();

    String getVersion();

    int getVideoHeight();

    int getVideoWidth();

    String[] getSupportedFormats();

    int getVolume();

    boolean hasFeature(int what);

    boolean isBuffering();

    boolean isCompleted();

    boolean isPlaying();

    boolean isSupportedCodec(String url, String mediaType, int streamSize);

    void pause();

    /**
     * Declared to throw a checked Exception, so every caller must handle a failed prepare.
     */
    void prepare() throws Exception;

    void release();

    void reset();

    void seekTo(long msec);

    boolean setAudioTrack(int index);

    void setDisplayRect(int left, int top, int right, int bottom,
            int canvasWidth, int canvasHeight);

    void setHeaders(Map<String, String> headers);

    void setLooping(boolean looping);

    void setLoopRange(boolean enable, long begin, long end);

    void setMediaSource(int type, String src, String headers, String reserved);

    void setOption(int id, String value);

    void setPlaybackSpeed(float speed);

    void setPlayerListener(PlayerListener listener);

    void setSurfaceHolder(SurfaceHolder holder);

    void setUrls(String urlType, String[] urls);

    /**
     * Unlike setUrls, this can throw a checked Exception.
     */
    void setUrlsRange(String urlType, String[] range, long begin, long end)
            throws Exception;

    void setMute(boolean mute);

    void setVideoSize(int w, int h);

    void setVideoView(IVideoViewBase videoView);

    void start();

    /**
     * Returns int, while getCurrentPosition and getDuration return long.
     */
    int toPosition(float progressPersent);

    int getErrorCode();

    int getVideoTrack();

    int getState();

    String[] getUrls();

}
