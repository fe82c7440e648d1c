/*
 * Common base for player implementations that holds the listener collections and playback fields
 * subclasses read and write. Listener registration is done here by editing those collections;
 * subclasses fire the events and supply getBufferingSpeed.
 */
package com.tencent.edu.eduvodsdk.player;

import android.os.Handler;
import android.os.Looper;

import com.tencent.edu.eduvodsdk.player.datasource.SingleVodDataSource;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVodPlayer implements IMediaPlayer {
    public PlayerListenerBucket playerListeners = new PlayerListenerBucket();
    public List<OnCaptureImageListener> captureImageListeners = new ArrayList<>();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Defaults are normal speed, not paused and HD; the 3 given to definitionList is only an
     * initial capacity.
     */
    public float speedRatio = 1.0f;
    public boolean paused = false;
    public VideoDefinitionInfo definition = VideoDefinitionInfo.HD;
    public List<VideoDefinitionInfo> definitionList = new ArrayList<>(3);
    public SingleVodDataSource dataSource;
    protected VideoType videoType;

    @Override
    public void addPlayerStateListener(IPlayerStateListener listener) {
        playerListeners.add(listener);
    }

    @Override
    public void removePlayerStateListener(IPlayerStateListener listener) {
        playerListeners.remove(listener);
    }

    @Override
    public void addCaptureImageListener(OnCaptureImageListener listener) {
        captureImageListeners.add(listener);
    }

    @Override
    public void removeCaptureImageListener(OnCaptureImageListener listener) {
        captureImageListeners.remove(listener);
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public void setVideoType(VideoType vt) {
        videoType = vt;
    }

    public abstract long getBufferingSpeed();
}
