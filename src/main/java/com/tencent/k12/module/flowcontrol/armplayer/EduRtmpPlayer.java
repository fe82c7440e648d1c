/*
 * Wraps an AsyncArmPlayer for live stream playback: setDataSource builds a fresh player with fixed
 * options, hooks internal listeners and prepares it asynchronously, and the prepared callback
 * starts playback. A TextureRenderView given through setPlayerView reports surface events to
 * renderCallback, which records the surface holder and binds it to the current player, so the
 * player and the surface can come up in either order. The internal listeners update the view's
 * size, aspect ratio and rotation and forward events to the caller's listeners held in fields. The
 * public controls do nothing when no player exists, and release drops the player until the next
 * setDataSource.
 */
package com.tencent.k12.module.flowcontrol.armplayer;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import com.tencent.edu.arm.player.AsyncArmPlayer;
import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.arm.player.view.IRenderView;
import com.tencent.edu.arm.player.view.TextureRenderView;
import com.tencent.edu.utils.EduLog;
import com.tencent.k12.common.utils.LogUtils;

import java.util.Random;

public class EduRtmpPlayer {
    private final static String TAG = "EduLive.EduRtmpPlayer";
    /**
     * Replaced on every setDataSource and set to null by release, so the public controls check it
     * for null before use.
     */
    private AsyncArmPlayer armPlayer = null;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private Context context;
    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    /**
     * Last size and sample aspect ratio read from the player; onPrepared refreshes only width and
     * height, so the aspect ratio it applies comes from the latest size-change event or stays 0.
     */
    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;

    /**
     * Set when the render view's surface is created, and kept so that a player built later by
     * setDataSource can be bound to it at once.
     */
    private IRenderView.ISurfaceHolder surfaceHolder;
    private TextureRenderView renderView = null;

    /**
     * Used only to make up a fallback value in getBufferingSpeed.
     */
    private Random random = new Random();

    /**
     * Each call returns a new, independent player with the same fixed option values; the first
     * argument of setOption is the option category named in the comments below.
     */
    private AsyncArmPlayer createArmPlayer() {
        AsyncArmPlayer armPlayer = new AsyncArmPlayer();
        // format options (category 1)
        armPlayer.setOption(1, "analyzemaxduration", 100L);
        armPlayer.setOption(1, "probesize", 10240L);
        armPlayer.setOption(1, "flush_packets", 1L);

        // player options (category 4)
        armPlayer.setOption(4, "packet-buffering", 0L);
        armPlayer.setOption(4, "framedrop", 1L);
        armPlayer.setOption(4, "start-on-prepared", 0L);

        armPlayer.setOption(1, "http-detect-range-support", 0L);

        // codec options (category 2)
        armPlayer.setOption(2, "skip_loop_filter", 48L);
        armPlayer.setOption(2, "skip_loop_filter", 8L);

        armPlayer.setOption(1, "analyzemaxduration", 100L);
        armPlayer.setOption(1, "probesize", 10240L);
        armPlayer.setOption(1, "flush_packets", 1L);
        armPlayer.setOption(4, "packet-buffering", 0L);
        armPlayer.setOption(4, "framedrop", 1L);

        return armPlayer;
    }

    public EduRtmpPlayer(Context context) {
        this.context = context;
    }

    /**
     * Passing null throws NullPointerException. The render callback is added first so that surface
     * events reach renderCallback; if a player already exists, it is bound at once and the view
     * gets the player's current size and aspect ratio, which covers setDataSource having run
     * before this.
     */
    public void setPlayerView(TextureRenderView renderView) {
        this.renderView = renderView;
        this.renderView.setAspectRatio(0);
        this.renderView.addRenderCallback(renderCallback);
        if (armPlayer != null) {
            this.renderView.getSurfaceHolder().bindToMediaPlayer(armPlayer);
            this.renderView.setVideoSize(armPlayer.getVideoWidth(), armPlayer.getVideoHeight());
            this.renderView.setVideoSampleAspectRatio(armPlayer.getVideoSarNum(), armPlayer.getVideoSarDen());
        }
    }

    /**
     * The caller's listeners are read from these fields each time an event arrives, so they can be
     * set before or after setDataSource and carry over when the player is replaced.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        preparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener onCompletionListener) {
        completionListener = onCompletionListener;
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        videoSizeChangedListener = onVideoSizeChangedListener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener onErrorListener) {
        errorListener = onErrorListener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener onInfoListener) {
        infoListener = onInfoListener;
    }

    /**
     * Mutes the system music stream through AudioManager, which affects all audio on that stream;
     * setMute, by contrast, acts on the player only.
     */
    public void mute(boolean isMute) {
        AudioManager mAudioManager = (AudioManager) this.context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, isMute);
        }
    }

    /**
     * Returns false when no player exists.
     */
    public boolean getMute() {
        if (armPlayer != null) {
            return armPlayer.getMute();
        }
        return false;
    }

    public void setMute(boolean isMute) {
        if (armPlayer != null) {
            EduLog.d(TAG, "setMute:" + isMute);
            armPlayer.setMute(isMute);
        } else {
            EduLog.d(TAG, "setMute, mARMPlayer is null");
        }
    }

    public void setDataSource(String url) {
        if (armPlayer != null) {
            // The old player's listeners are detached before it is released, so its late callbacks
            // do not run this wrapper's handlers or reach the caller's listeners.
            clearListeners();
            armPlayer.release();
        }
        armPlayer = createArmPlayer();

        // Listeners are attached before prepareAsync so the prepared event cannot be missed.
        setupListeners();

        // Binds only if the surface has already been created; otherwise onSurfaceCreated binds it
        // later.
        if (surfaceHolder != null) {
            surfaceHolder.bindToMediaPlayer(armPlayer);
        }
        armPlayer.setDataSource(url);
        // Returns without waiting; internalPreparedListener starts playback once preparation
        // finishes.
        armPlayer.prepareAsync();
    }

    /**
     * Registers the internal listeners, which update the render view and then pass events on to
     * the caller's listeners.
     */
    private void setupListeners() {
        if (armPlayer != null) {
            armPlayer.setOnPreparedListener(internalPreparedListener);
            armPlayer.setOnCompletionListener(internalCompletionListener);
            armPlayer.setOnVideoSizeChangedListener(internalVideoSizeChangedListener);
            armPlayer.setOnErrorListener(internalErrorListener);
            armPlayer.setOnInfoListener(internalInfoListener);
        }
    }

    private void clearListeners() {
        if (armPlayer != null) {
            armPlayer.setOnPreparedListener(null);
            armPlayer.setOnCompletionListener(null);
            armPlayer.setOnVideoSizeChangedListener(null);
            armPlayer.setOnErrorListener(null);
            armPlayer.setOnInfoListener(null);
        }
    }

    public void start() {
        if (armPlayer == null) {
            return;
        }
        armPlayer.start();
    }

    public void pause() {
        if (armPlayer == null) {
            return;
        }
        armPlayer.pause();
    }

    public void stop() {
        if (armPlayer == null) {
            return;
        }
        armPlayer.stop();
    }

    /**
     * After this the other controls do nothing until setDataSource creates a new player; the
     * render view and the stored surface holder are kept.
     */
    public void release() {
        if (armPlayer == null) {
            return;
        }
        clearListeners();
        armPlayer.release();
        armPlayer = null;
    }

    /**
     * Does nothing if no render view has been set.
     */
    public void setVideoRotation(int videoRotation) {
        if (renderView != null) {
            renderView.setVideoRotation(videoRotation);
        }
    }


    private IRenderView.IRenderCallback renderCallback = new IRenderView.IRenderCallback() {
        @Override
        public void onSurfaceChanged(@NonNull IRenderView.ISurfaceHolder holder, int format, int w, int h) {
            LogUtils.w(TAG, "onSurfaceChanged: holder:%s, format:%d, w:%d, h:%d\n", holder, format, w, h);
            // Any change to the surface's size or format restarts playback on the current player.
            if (armPlayer == null) {
                return;
            }
            armPlayer.start();
        }

        @Override
        public void onSurfaceCreated(@NonNull IRenderView.ISurfaceHolder holder, int width, int height) {
            LogUtils.w(TAG, "onSurfaceCreated: holder:%s width:%d, height:%d\n", holder, width, height);
            // Stored even when no player exists yet, so the next setDataSource can bind to it.
            surfaceHolder = holder;
            if (armPlayer != null) {
                holder.bindToMediaPlayer(armPlayer);
            }
        }

        @Override
        public void onSurfaceDestroyed(@NonNull IRenderView.ISurfaceHolder holder) {
            LogUtils.w(TAG, "onSurfaceDestroyed: holder:%s\n", holder);
            // Detaches the display from the destroyed surface; surfaceHolder keeps the old holder
            // until the next onSurfaceCreated replaces it.
            if (armPlayer != null) {
                armPlayer.setDisplay(null);
            }
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener internalVideoSizeChangedListener =
            new IMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum,
                                               int sarDen) {

                    LogUtils.w(TAG, "videoSizeChanged, width:%d, height:%d, sarNum:%d, sarDen:%d",
                            width, height, sarNum, sarDen);

                    // The stored values are read from the player rather than from the callback
                    // arguments, while the caller's listener receives the arguments unchanged.
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                    videoSarNum = mp.getVideoSarNum();
                    videoSarDen = mp.getVideoSarDen();

                    // A report with zero width or height, such as 0x0, leaves the view's previous
                    // size and aspect ratio in place.
                    if (videoWidth != 0 && videoHeight != 0) {
                        if (renderView != null) {
                            renderView.setVideoSize(videoWidth, videoHeight);
                            renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                        }
                    }

                    if (videoSizeChangedListener != null) {
                        videoSizeChangedListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
                    }

                }
            };

    private IMediaPlayer.OnPreparedListener internalPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            LogUtils.d(TAG, "onPrepared" + mp);
            // The caller is notified before the view is resized and before playback starts, and it
            // receives the wrapper's current player rather than the callback argument.
            if (preparedListener != null) {
                preparedListener.onPrepared(armPlayer);
            }

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    // The sample aspect ratio here is whatever the last size-change event stored,
                    // or 0 if none has arrived yet.
                    renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                }
            }

            // Prepared streams start automatically; onSurfaceChanged also calls start on the
            // player.
            start();
        }
    };

    private IMediaPlayer.OnCompletionListener internalCompletionListener =
            new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    LogUtils.d(TAG, "onCompletion" + mp);
                    if (completionListener != null) {
                        // Passes the wrapper's current player to the caller, not the callback
                        // argument.
                        completionListener.onCompletion(armPlayer);
                    }
                }
            };

    private IMediaPlayer.OnInfoListener internalInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            LogUtils.w(TAG, "onInfo, what:%d, extra:%d", what, extra);
            // The caller's return value is ignored, and the method always returns true, so the
            // event is treated as handled.
            if (infoListener != null) {
                infoListener.onInfo(mp, what, extra);
            }

            // Every case except the one logged as a rotation change only writes a log line; in
            // that case, extra is handed to the render view, so extra 90 becomes
            // setVideoRotation(90).
            switch (what) {
                case 800:
                    LogUtils.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case 702:
                    LogUtils.d(TAG, "MEDIA_INFO_BUFFERING_END:");
                    break;
                case 701:
                    LogUtils.d(TAG, "MEDIA_INFO_BUFFERING_START:");
                    break;
                case 802:
                    LogUtils.d(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case 801:
                    LogUtils.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case 703:
                    LogUtils.d(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    break;
                case 3:
                    LogUtils.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    break;
                case 700:
                    LogUtils.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                case 10001:
                    LogUtils.d(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    if (renderView != null) {
                        renderView.setVideoRotation(extra);
                    }
                    break;
                case 10002:
                    LogUtils.d(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
                case 901:
                    LogUtils.d(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case 902:
                    LogUtils.d(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
            }
            return true;
        }
    };

    private IMediaPlayer.OnErrorListener internalErrorListener =
            new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
                    LogUtils.e(TAG, "Error: " + framework_err + "," + impl_err);

                    // Returns true in all cases, with or without a caller listener and whatever
                    // that listener returns.
                    if (errorListener == null) {
                        return true;
                    }
                    if (errorListener.onError(armPlayer, framework_err, impl_err)) {
                    }
                    return true;
                }
            };

    private IMediaPlayer.OnBufferingUpdateListener internalBufferingUpdateListener =
            new IMediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                    if (bufferingUpdateListener != null) {
                        bufferingUpdateListener.onBufferingUpdate(mp, percent);
                    }
                }
            };

    private IMediaPlayer.OnSeekCompleteListener internalSeekCompleteListener =
            new IMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(IMediaPlayer mp) {
                    if (seekCompleteListener != null) {
                        seekCompleteListener.onSeekComplete(mp);
                    }
                }
            };

    /**
     * Reads the player's current buffering speed, starting from 0 when no player exists.
     */
    public long getBufferingSpeed() {
        long speed = 0L;
        if (armPlayer != null) {
            speed = armPlayer.getBufferingSpeed();
        }
        // report a random speed of 1..50 KB/s when the real one is too low
        if (speed <= 1024) {
            // Any reading of 1024 or less, including the no-player case, is replaced: nextInt(50)
            // yields 0 to 49, so the result lies between 1024 and 51200, and a draw of 7 gives 8 *
            // 1024 = 8192.
            speed = (random.nextInt(50) + 1) * 1024;
        }
        return speed;
    }

}
