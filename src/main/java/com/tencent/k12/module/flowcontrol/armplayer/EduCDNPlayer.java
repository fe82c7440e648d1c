/*
 * Wraps AsyncArmPlayer for stream playback. Each setDataSource builds a fresh player with fixed
 * options, attaches the internal listener objects, binds the stored surface holder if one exists
 * and prepares asynchronously. PreparedListener then starts playback. The package-private fields
 * are shared with the listener classes: they read the user listeners and renderView, and they
 * write the video size and surfaceHolder. setPlayerView and setDataSource may come in either
 * order, because each binds to the other when it is already present.
 */
package com.tencent.k12.module.flowcontrol.armplayer;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.edu.arm.player.AsyncArmPlayer;
import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.arm.player.view.IRenderView;
import com.tencent.edu.arm.player.view.TextureRenderView;
import com.tencent.edu.utils.EduLog;

import java.util.Random;

/**
 * CDN播放器
 */
public class EduCDNPlayer {
    private static final String TAG = "EduLive.EduRtmpPlayer";

    /**
     * Used only by mute to reach the system audio service.
     */
    private Context context;

    public EduCDNPlayer(Context context) {
        this.context = context;
    }

    /**
     * Null until setDataSource and again after release. Each public method null-checks it, and the
     * listener classes read it.
     */
    AsyncArmPlayer player = null;
    /**
     * Set by setPlayerView and read by the info, prepared and video-size listeners to apply
     * rotation and size.
     */
    TextureRenderView renderView  = null;

    private Random random = new Random();

    // 创建播放器对象
    private AsyncArmPlayer createPlayer() {
        // Each call returns a new player with the same fixed options. The option categories and
        // values are passed to AsyncArmPlayer as they stand.
        AsyncArmPlayer player = new AsyncArmPlayer();
        player.setOption(1, "analyzemaxduration", 100l);
        player.setOption(1, "probesize", 10240l);
        player.setOption(1, "flush_packets", 1l);
        player.setOption(4, "packet-buffering", 0l);
        player.setOption(4, "framedrop", 1l);
        player.setOption(4, "start-on-prepared", 0l);
        player.setOption(1, "http-detect-range-support", 0l);
        player.setOption(2, "skip_loop_filter", 48l);
        player.setOption(2, "skip_loop_filter", 8l);
        player.setOption(1, "analyzemaxduration", 100l);
        player.setOption(1, "probesize", 10240l);
        player.setOption(1, "flush_packets", 1l);
        player.setOption(4, "packet-buffering", 0l);
        player.setOption(4, "framedrop", 1l);

        return player;
    }

    /**
     * The internal listeners are created once per wrapper and reused for every player that
     * setDataSource creates.
     */
    private IRenderView.IRenderCallback renderCallback = new RenderCallback(this);
    private IMediaPlayer.OnVideoSizeChangedListener internalVideoSizeListener = new VideoSizeChangedListener(this);
    private IMediaPlayer.OnPreparedListener internalPreparedListener = new PreparedListener(this);
    private IMediaPlayer.OnCompletionListener internalCompletionListener = new CompletionListener(this);
    private IMediaPlayer.OnInfoListener internalInfoListener = new InfoListener(this);
    private IMediaPlayer.OnErrorListener internalErrorListener = new ErrorListener(this);
    private IMediaPlayer.OnBufferingUpdateListener internalBufferingListener = new BufferingUpdateListener(this);
    private IMediaPlayer.OnSeekCompleteListener internalSeekListener = new SeekCompleteListener(this);

    // 播放器画面相关参数
    int videoWidth = 0;
    int videoHeight = 0;
    /**
     * Written only by VideoSizeChangedListener. They stay 0 until a size change arrives, and
     * PreparedListener applies them as they are.
     */
    int videoSarNum;
    int videoSarDen;

    /**
     * Set when the render surface is created. setDataSource binds each new player to it.
     */
    IRenderView.ISurfaceHolder surfaceHolder;

    // 用户监听和回调
    IMediaPlayer.OnPreparedListener preparedListener;
    IMediaPlayer.OnCompletionListener completionListener;
    IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    IMediaPlayer.OnErrorListener errorListener;
    IMediaPlayer.OnInfoListener infoListener;

    /**
     * Read by BufferingUpdateListener and SeekCompleteListener.
     */
    IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    IMediaPlayer.OnSeekCompleteListener seekCompleteListener;

    public void setPlayerView(TextureRenderView surfaceView) {
        renderView = surfaceView;
        renderView.setAspectRatio(0);
        renderView.addRenderCallback(renderCallback);
        // When a player already exists, it is bound and sized now, so a view attached after
        // setDataSource still shows the current stream at its current size.
        if (player != null) {
            renderView.getSurfaceHolder().bindToMediaPlayer(player);
            renderView.setVideoSize(player.getVideoWidth(), player.getVideoHeight());
            renderView.setVideoSampleAspectRatio(player.getVideoSarNum(), player.getVideoSarDen());
        }
    }

    // 准备完成时回调
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        // The setters only store the listener. The internal listeners read these fields when each
        // event arrives, so a change applies from the next event.
        preparedListener = listener;
    }

    // 播放结束时回调
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    // 视频尺寸改变时回调
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    // 播放报错时回调
    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    // 播放过程中通知信息
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    /**
     * 设置系统音乐流静音
     *
     * @param mute true静音 false不静音
     */
    public void mute(boolean mute) {
        // Mutes the device-wide music stream through AudioManager, unlike setMute, which affects
        // only this player.
        AudioManager audioManager = (AudioManager)context.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (null != audioManager) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
        }
    }

    /**
     * 获取静音状态
     *
     * @return mute true静音 false不静音
     */
    public boolean getMute() {
        if (null != player) {
            // Reports false when no player exists.
            return player.getMute();
        }
        return false;
    }

    /**
     * 设置播放器静音
     *
     * @param mute true静音 false不静音
     */
    public void setMute(boolean mute) {
        if (null != player) {
            EduLog.d("EduLive.EduRtmpPlayer", "setMute:" + mute);
            player.setMute(mute);
        } else {
            EduLog.d("EduLive.EduRtmpPlayer", "setMute, mARMPlayer is null");
        }
    }

    // 设置播放地址并异步准备
    public void setDataSource(String url) {
        // Listeners are cleared before release, so the old player's callbacks no longer reach this
        // wrapper.
        if (player != null) {
            // 释放原来的player
            detachListeners();
            player.release();
        }

        player = createPlayer();
        // Listeners are attached before prepareAsync, so the prepared callback is not missed.
        attachInternalListeners();

        // If the surface does not exist yet, RenderCallback binds the player when the surface is
        // created.
        if (null != surfaceHolder) {
            surfaceHolder.bindToMediaPlayer(player);
        }

        player.setDataSource(url);
        // Returns without waiting. PreparedListener starts playback once preparation finishes.
        player.prepareAsync();
    }

    private void attachInternalListeners() {
        if (null != player) {
            player.setOnPreparedListener(internalPreparedListener);
            player.setOnCompletionListener(internalCompletionListener);
            player.setOnVideoSizeChangedListener(internalVideoSizeListener);
            player.setOnErrorListener(internalErrorListener);
            player.setOnInfoListener(internalInfoListener);
        }
    }

    private void detachListeners() {
        // Clears the same five listeners that attachInternalListeners sets.
        if (null != player) {
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnVideoSizeChangedListener(null);
            player.setOnErrorListener(null);
            player.setOnInfoListener(null);
        }
    }

    public void start() {
        // start, pause and stop do nothing when no player exists.
        if (null != player) {
            player.start();
        }
    }

    public void pause() {
        if (null != player) {
            player.pause();
        }
    }

    public void stop() {
        if (null != player) {
            player.stop();
        }
    }

    public void release() {
        if (null != player) {
            detachListeners();
            player.release();
            // Nulling the player turns later calls into no-ops until the next setDataSource. The
            // render view and surface holder are kept.
            player = null;
        }
    }

    public void setVideoRotation(int degree) {
        // Does nothing without a render view. InfoListener also sets rotation when the stream
        // reports a change.
        if (null != renderView) {
            renderView.setVideoRotation(degree);
        }
    }

    /**
     * 获取缓冲速度，播放器返回值除以 1024
     */
    public long getBufferingSpeed() {
        long speed = 0L;
        if (null != player) {
            speed = player.getBufferingSpeed();
        }
        // Integer division truncates: a raw value of 2560 gives 2, and no player gives 0.
        return speed / 1024;
    }
}
