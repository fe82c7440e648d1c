/*
 * openVideo releases any earlier player and builds a new AsyncArmPlayer. It applies the config
 * options, wraps each app listener in a forwarder that reads the listener field when the event
 * fires, reapplies the remembered speed, looping and mute, and starts async preparation. Because
 * the forwarders read the fields late, listeners may be set before or after opening. The player
 * and surfaceHolder fields let the surface and the player appear in either order: whichever comes
 * second does the binding. Prepare only seeks to the start time, so start() must still be called.
 */
package com.tencent.edu.arm.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tencent.edu.arm.common.log.ARMLog;
import com.tencent.edu.arm.player.AsyncArmPlayer;
import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.arm.player.ISnapshotListener;
import com.tencent.edu.arm.player.config.ARMConfig;
import com.tencent.edu.arm.player.profile.TimeCostItem;
import com.tencent.edu.arm.player.proxy.IPlayCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Video view of one playback: a TextureRenderView with an AsyncArmPlayer behind it. Setting a path
 * opens the player; it starts from the start time once prepared. Listeners get the player's
 * events.
 */
public class ARMVideoView extends FrameLayout {
    private static final String TAG = "ARMVideoView";
    /**
     * Option category of the player's demuxer options.
     */
    private static final int OPT_CATEGORY_FORMAT = 1;
    /**
     * Category used here for the mediacodec option.
     */
    private static final int OPT_CATEGORY_PLAYER = 4;

    private final TextureRenderView renderView;
    /**
     * Replaced on every open and set to null on release. Each control method checks it, so calls
     * before the first open or after stopPlayback do nothing or return 0.
     */
    private AsyncArmPlayer player;
    /**
     * Non-null only while the render view's surface exists. A player opened while it exists is
     * bound at once in openVideo.
     */
    private IRenderView.ISurfaceHolder surfaceHolder;
    private ARMConfig config;
    private IPlayCache playProxy;
    /**
     * Read when the prepared event fires, not at open time, so a change made between open and
     * prepare still applies to that video.
     */
    private long startTimeMs;
    /**
     * speed, looping and mute are remembered so each new player receives them in openVideo. The
     * setters also apply them to the current player.
     */
    private float speed = 1.0f;
    private boolean looping;
    private boolean mute;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public ARMVideoView(Context context) {
        super(context);
        renderView = new TextureRenderView(context);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        renderView.addRenderCallback(new IRenderView.IRenderCallback() {
            @Override
            public void onSurfaceCreated(@NonNull IRenderView.ISurfaceHolder holder, int width, int height) {
                // The player may still be null here, which bindToMediaPlayer ignores; openVideo
                // does the binding later in that case.
                surfaceHolder = holder;
                holder.bindToMediaPlayer(player);
            }

            @Override
            public void onSurfaceChanged(@NonNull IRenderView.ISurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void onSurfaceDestroyed(@NonNull IRenderView.ISurfaceHolder holder) {
                // Clearing the holder stops openVideo from binding a dead surface. The player is
                // detached because the render view releases this Surface right after its callbacks
                // return.
                surfaceHolder = null;
                if (player != null) {
                    player.setSurface(null);
                }
            }
        });
    }

    public void setConfig(ARMConfig config) {
        this.config = config;
    }

    public void setPlayProxy(IPlayCache proxy) {
        playProxy = proxy;
    }

    public void setAspectRatio(int aspectRatio) {
        renderView.setAspectRatio(aspectRatio);
    }

    /**
     * Position the next opened video starts from.
     */
    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public void setVideoPath(String path) {
        openVideo(new String[]{path});
    }

    /**
     * Plays the files one after the other as one video.
     */
    public void setVideoURIS(String[] paths) {
        openVideo(paths);
    }

    private void openVideo(String[] paths) {
        // release(false) keeps startTimeMs, so a setStartTimeMs call made before setVideoPath
        // still applies to the video opened here.
        release(false);
        player = new AsyncArmPlayer();
        if (config != null) {
            // Values are passed through as is, including the -1 that ARMConfig starts with.
            player.setOption(OPT_CATEGORY_FORMAT, "analyzeduration", config.getAnalyzeDuration());
            player.setOption(OPT_CATEGORY_FORMAT, "probesize", config.getProbeSize());
            // The boolean is sent as 1L or 0L.
            player.setOption(OPT_CATEGORY_PLAYER, "mediacodec", config.isUsingMediaCodec() ? 1L : 0L);
        }
        player.setPlayProxy(playProxy);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Only a positive start time seeks, so 0, the value after stopPlayback, plays from
                // the beginning. The seek is issued before the app listener runs: for example, a
                // startTimeMs of 30000 seeks to 30 s and then calls onPrepared.
                if (startTimeMs > 0) {
                    mp.seekTo(startTimeMs);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // With no app listener set this answers false; otherwise it passes on the
                // listener's answer.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        player.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(mp, percent);
                }
            }
        });
        player.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(mp);
                }
            }
        });
        player.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                // The render view is updated first so the layout follows the new size even with no
                // app listener; zero or negative sizes and ratios are ignored there.
                renderView.setVideoSize(width, height);
                renderView.setVideoSampleAspectRatio(sarNum, sarDen);
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
                }
            }
        });
        // One path uses the single-source overload and several use the array overload. paths must
        // not be empty, since the log line below reads paths[0].
        if (paths.length == 1) {
            player.setDataSource(paths[0]);
        } else {
            player.setDataSource(paths);
        }
        // Settings made before this open are applied to the new player.
        player.setSpeed(speed);
        player.setLooping(looping);
        player.setMute(mute);
        // If the surface already exists it is bound now; otherwise onSurfaceCreated binds it when
        // it appears.
        if (surfaceHolder != null) {
            surfaceHolder.bindToMediaPlayer(player);
        }
        // Preparation runs asynchronously, and the prepared forwarder above performs the
        // start-time seek.
        player.prepareAsync();
        ARMLog.d(TAG, "openVideo %s", paths[0]);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            player.setMute(mute);
        }
    }

    /**
     * Returns the remembered flag, which stays valid even when there is no player.
     */
    public boolean getMute() {
        return mute;
    }

    public long getBufferingSpeed() {
        return player != null ? player.getBufferingSpeed() : 0;
    }

    public List<TimeCostItem> getTimeCostItems() {
        // Returns a new empty list rather than null when there is no player.
        return player != null ? player.getTimeCostItems() : new ArrayList<TimeCostItem>();
    }

    /**
     * The frame shown now, or null before the first frame.
     */
    public Bitmap snapshot() {
        // isAvailable is false until the texture exists, so null comes back before then. getBitmap
        // copies the current texture content at the view's size.
        return renderView.isAvailable() ? renderView.getBitmap() : null;
    }

    public void snapshot(ISnapshotListener listener) {
        // The listener is called right away on the caller's thread and may get null.
        listener.onSnapshot(snapshot());
    }

    /**
     * Stops, then releases and resets the start time, so the next open plays from 0 unless
     * setStartTimeMs is called again.
     */
    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        release(true);
    }

    /**
     * Releases the player; clearStartTime also forgets the start position.
     */
    public void release(boolean clearStartTime) {
        // The field is nulled so later control calls do nothing. The surface holder itself stays,
        // ready for the next open.
        if (player != null) {
            player.release();
            player = null;
        }
        if (clearStartTime) {
            startTimeMs = 0;
        }
    }
}
