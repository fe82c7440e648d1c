package com.tencent.liteav.audio;

import android.media.MediaPlayer;

import java.io.IOException;

/** Stand-in for the LiteAV SDK's background-music player: hands on to MediaPlayer. */
public final class TXCUGCBGMPlayer {

    private static final TXCUGCBGMPlayer INSTANCE = new TXCUGCBGMPlayer();
    private MediaPlayer player;
    private long startMs;

    public static TXCUGCBGMPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * endMs is ignored here, so playback runs to the file's end; the SDK stops at endMs.
     */
    public synchronized void playFromTime(long startMs, long endMs) {
        this.startMs = startMs;
    }

    public synchronized boolean startPlay(String path, boolean loop) {
        stopPlay();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setLooping(loop);
            player.prepare();
            player.seekTo((int) startMs);
            player.start();
            return true;
        } catch (IOException e) {
            stopPlay();
            return false;
        }
    }

    public synchronized void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
