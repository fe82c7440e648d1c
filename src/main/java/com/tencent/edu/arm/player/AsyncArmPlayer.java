/*
 * Wraps an ARMPlayer so that control calls from the app become messages that run in order on a
 * private audio-priority HandlerThread instead of on the caller's thread. Public setters and
 * controls post MSG_CTRL_* messages, and AsyncArmHandler unpacks each payload and calls the
 * matching private do* method, which acts on mediaPlayer only once it exists. All getters, plus
 * the volume, mute and loop-forever setters, skip the queue and use mediaPlayer directly on the
 * caller's thread. mCurrentState and mTargetState track playback on the caller side, and the three
 * inner listeners update them from player callbacks, so a start() requested before preparation
 * finishes runs once the player is prepared. The constructor posts CREATE first, and release()
 * quits the thread, after which queued calls no longer run.
 */
package com.tencent.edu.arm.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.edu.arm.common.log.ARMLog;
import com.tencent.edu.arm.player.misc.IMediaDataSource;
import com.tencent.edu.arm.player.misc.ITrackInfo;
import com.tencent.edu.arm.player.profile.TimeCostItem;
import com.tencent.edu.arm.player.proxy.IPlayCache;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncArmPlayer extends AbstractMediaPlayer {
    private static final String TAG = "AsyncArmPlayer";

    /**
     * Created and released only on the handler thread; readers on other threads copy it into a
     * local first, so a release between their null check and their call cannot null it under them.
     */
    private ARMPlayer mediaPlayer;
    /**
     * Bound to mInternalPlaybackThread's looper, so every do* method runs on that one thread, one
     * message at a time, in posting order.
     */
    private Handler handler;

    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * App listeners for prepared, completion and error are kept here instead of being handed to
     * ARMPlayer, because the inner listeners must update state before calling them.
     */
    IMediaPlayer.OnPreparedListener mOutOnPreparedListener;
    IMediaPlayer.OnCompletionListener mOutOnCompletionListener;
    IMediaPlayer.OnErrorListener mOutOnErrorListener;

    // all possible internal states
    private final static int STATE_ERROR = -1;
    private final static int STATE_IDLE = 0;
    private final static int STATE_PREPARING = 1;
    private final static int STATE_PREPARED = 2;
    private final static int STATE_PLAYING = 3;
    private final static int STATE_PAUSED = 4;
    private final static int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * mCurrentState is what the caller side believes the player is doing; it is set when a message
     * is posted, not when the worker runs it. mTargetState is the last requested state, which
     * onPrepared checks to decide whether to start.
     */
    int mCurrentState = STATE_IDLE;
    int mTargetState = STATE_IDLE;

    /**
     * Last values given to setIsAutoPlay and setDnsCacheClear; the player only receives them
     * through setOption.
     */
    private boolean mIsAutoPlay = true;
    private boolean mDnsCacheClear = true;
    private String trackUUID;

    /**
     * Message codes for AsyncArmHandler; each code has a fixed payload type, for example SEEK
     * carries a boxed Long and SELECT_TRACK a boxed Integer, and handleMessage casts on that
     * basis.
     */
    private static final int MSG_CTRL_CREATE = 1;
    private static final int MSG_CTRL_SET_DATASOURCE = 2;
    private static final int MSG_CTRL_PREPARE_ASYNC = 3;
    private static final int MSG_CTRL_START = 4;
    private static final int MSG_CTRL_PLAYING = 5;
    private static final int MSG_CTRL_PAUSE = 6;
    private static final int MSG_CTRL_STOP = 7;
    private static final int MSG_CTRL_SEEK = 8;
    private static final int MSG_CTRL_RELEASE = 9;
    private static final int MSG_CTRL_RETRY = 10;
    private static final int MSG_CTRL_SELECT_TRACK = 11;
    private static final int MSG_CTRL_DESELECT_TRACK = 12;
    private static final int MSG_CTRL_SET_SCREEN_ON = 13;
    private static final int MSG_CTRL_SET_VOLUME = 14;
    private static final int MSG_CTRL_SET_OPTION = 15;
    private static final int MSG_CTRL_SET_DISPLAY = 16;
    private static final int MSG_CTRL_SET_WAKEMODE = 17;
    private static final int MSG_CTRL_SET_LOOPING = 18;
    private static final int MSG_CTRL_SET_SPEED = 19;
    private static final int MSG_CTRL_SET_MP4_DATASOURCE = 20;


    /**
     * Listener registration also goes through the queue, so it lands after CREATE and acts on the
     * player created there.
     */
    private static final int MSG_CTRL_SET_PREPARED_LISTENER = 40;
    private static final int MSG_CTRL_SET_COMPLETION_LISTENER = 41;
    private static final int MSG_CTRL_SET_BUFFERINGUPDATE_LISTENER = 42;
    private static final int MSG_CTRL_SET_SEEKCOMPLETE_LISTENER = 43;
    private static final int MSG_CTRL_SET_VIDEOSIZECHANGED_LISTENER = 44;
    private static final int MSG_CTRL_SET_ERROR_LISTENER = 45;
    private static final int MSG_CTRL_SET_INFO_LISTENER = 46;
    private static final int MSG_CTRL_SET_TIMEDTEXT_LISTENER = 47;
    private static final int MSG_CTRL_SET_RESET_LISTENER = 48;

    private static final int MSG_CTRL_SET_PLAY_PROXY = 49;
    private static final int MSG_CTRL_SET_ACCURATE_SEEK = 50;

    /**
     * Set once by doRelease on the handler thread; volatile so isReleased() sees it from other
     * threads.
     */
    private volatile boolean released;
    /**
     * Started in the constructor and quit by doRelease; its liveness is what checkHandlerValid
     * tests.
     */
    private final HandlerThread mInternalPlaybackThread;

    public AsyncArmPlayer() {
        this(null);
    }

    /**
     * Starts the worker thread and posts CREATE before returning, so CREATE is first in the queue
     * and every call made after construction runs against the player it creates. The handler holds
     * this instance only weakly, so queued messages do not keep it reachable.
     */
    public AsyncArmPlayer(String trackUUID) {
        this.trackUUID = trackUUID;
        mInternalPlaybackThread = new HandlerThread("AsyncArm:Handler",
                Process.THREAD_PRIORITY_AUDIO);
        mInternalPlaybackThread.start();
        handler = new AsyncArmHandler(mInternalPlaybackThread.getLooper(), new WeakReference<AsyncArmPlayer>(this));
        handler.obtainMessage(MSG_CTRL_CREATE).sendToTarget();
    }

    /**
     * Runs on the handler thread for CREATE. Any earlier player is released first, so at most one
     * ARMPlayer is held; the new one gets the main looper and the track id, and the inner
     * listeners are attached before any app listener is set.
     */
    private void initPlayer() {
        releaseMediaPlayer();
        ARMLog.d(TAG, "createMediaPlayer");
        mediaPlayer = new ARMPlayer(Looper.getMainLooper(), trackUUID);
        initPlayerListener();
    }

    private void initPlayerListener() {
        mediaPlayer.setOnPreparedListener(mInnerOnPreparedListener);
        mediaPlayer.setOnCompletionListener(mInnerCompletionListener);
        mediaPlayer.setOnErrorListener(mInnerOnErrorListener);
    }

    /**
     * Package-private so the inner listener classes can record completion, error and preparation
     * too.
     */
    final void setTargetState(int state) {
        mTargetState = state;
        ARMLog.d(TAG, "setTargetState:%s", state);
    }

    /**
     * Detaches the inner listeners before release so a late callback from the old player cannot
     * change mCurrentState, then drops the reference; with no player it does nothing.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            ARMLog.d(TAG, "releaseMediaPlayer");
            resetPlayerListener();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void resetPlayerListener() {
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnErrorListener(null);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        ARMLog.d(TAG, "setDisplay");
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_DISPLAY, surfaceHolder).sendToTarget();
    }

    private void doSetDisplay(SurfaceHolder surfaceHolder) {
        if (mediaPlayer != null) {
            ARMLog.d(TAG, "doSetDisplay");
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void setSurface(Surface Surface) {
        ARMLog.d(TAG, "setSurface");
        if (!checkHandlerValid())
            return;
        // Shares the display code with setDisplay; the handler tells SurfaceHolder from Surface by
        // type, and a null from either call ends up as doSetDisplay(null).
        handler.obtainMessage(MSG_CTRL_SET_DISPLAY, Surface).sendToTarget();
    }

    private void doSetSurface(Surface Surface) {
        if (mediaPlayer != null) {
            ARMLog.d(TAG, "doSetSurface");
            mediaPlayer.setSurface(Surface);
        }
    }

    @Override
    public void setPlayProxy(IPlayCache proxy) {
        ARMLog.d(TAG, "setPlayProxy");
        handler.obtainMessage(MSG_CTRL_SET_PLAY_PROXY, proxy).sendToTarget();
    }

    @Override
    public long getBufferingSpeed() {
        // Reads the field once so a release on the handler thread cannot null it between the check
        // and the call; 0 while there is no player.
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.getBufferingSpeed();
        }
        return 0;
    }

    private void doSetPlayProxy(IPlayCache proxy) {
        if (mediaPlayer != null) {
            ARMLog.d(TAG, "doSetPlayProxy");
            mediaPlayer.setPlayProxy(proxy);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        ARMLog.i(TAG, "setDataSource, context and uri");
        // Same as the three-argument form with null headers.
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        ARMLog.i(TAG, "setDataSource, context, uri and headers");
        if (!checkHandlerValid())
            return;
        // Bundled into one object because a Message carries a single obj.
        DataSource dataSource = new DataSource(context, uri, headers);
        handler.obtainMessage(MSG_CTRL_SET_DATASOURCE, dataSource).sendToTarget();
    }

    /**
     * Failures are only logged: the caller is not told, mCurrentState is left as it is, and a
     * following queued prepareAsync still runs.
     */
    private void doSetDataSource(DataSource dataSource) {
        if (mediaPlayer != null) {
            ARMLog.i(TAG, "doSetDataSource, dataSource");
            try {
                mediaPlayer.setDataSource(dataSource.context, dataSource.uri, dataSource.headers);
            } catch (IOException e) {
                ARMLog.e(TAG, "doSetDataSource with datasource error", e);
            } catch (IllegalArgumentException e) {
                ARMLog.e(TAG, "doSetDataSource with datasource error", e);
            } catch (IllegalStateException e) {
                ARMLog.e(TAG, "doSetDataSource with datasource error", e);
            } catch (SecurityException e) {
                ARMLog.e(TAG, "doSetDataSource with datasource error", e);
            }
        }
    }

    @Override
    public void setDataSource(final String[] M3U8Content) {
        ARMLog.i(TAG, "setDataSourceMp4");
        if (!checkHandlerValid())
            return;
        // Uses its own code because a String[] payload would match no branch of SET_DATASOURCE.
        handler.obtainMessage(MSG_CTRL_SET_MP4_DATASOURCE, M3U8Content).sendToTarget();
    }

    private void doSetDataSource(String[] M3U8Content) {
        if (mediaPlayer != null) {
            ARMLog.i(TAG, "doSetDataSourceMp4, dataSource");
            try {
                mediaPlayer.setDataSource(M3U8Content);
            } catch (IOException e) {
                ARMLog.e(TAG, "doSetDataSourceMp4 with datasource error", e);
            } catch (IllegalArgumentException e) {
                ARMLog.e(TAG, "doSetDataSourceMp4 with datasource error", e);
            } catch (IllegalStateException e) {
                ARMLog.e(TAG, "doSetDataSourceMp4 with datasource error", e);
            } catch (SecurityException e) {
                ARMLog.e(TAG, "doSetDataSourceMp4 with datasource error", e);
            }
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        ARMLog.i(TAG, "setDataSource, fd");
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_DATASOURCE, fd).sendToTarget();
    }

    private void doSetDataSource(FileDescriptor fd) {
        ARMLog.i(TAG, "doSetDataSource, fd");
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDataSource(fd);
            } catch (IOException e) {
                ARMLog.e(TAG, "doSetDataSource with datasource error", e);
            } catch (IllegalArgumentException e) {
                ARMLog.e(TAG, "doSetDataSource with datasource error", e);
            } catch (IllegalStateException e) {
                ARMLog.e(TAG, "doSetDataSource with datasource error", e);
            }
        }
    }

    @Override
    public void setDataSource(final String path) {
        ARMLog.i(TAG, "setDataSource, path");
        if (!checkHandlerValid())
            return;
        // Posted with the same code as the Uri, fd and IMediaDataSource forms; the handler picks
        // the overload from the payload's runtime type.
        handler.obtainMessage(MSG_CTRL_SET_DATASOURCE, path).sendToTarget();
    }

    private void doSetDataSource(String path) {
        ARMLog.i(TAG, "doSetDataSource, path");
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDataSource(path);
            } catch (IOException e) {
                ARMLog.e(TAG, "doSetDataSource with datasource error", e);
            } catch (IllegalArgumentException e) {
                ARMLog.e(TAG, "doSetDataSource with datasource error", e);
            } catch (IllegalStateException e) {
                ARMLog.e(TAG, "doSetDataSource with datasource error", e);
            } catch (SecurityException e) {
                ARMLog.e(TAG, "doSetDataSource with datasource error", e);
            }
        }
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        ARMLog.i(TAG, "setDataSource, mediaDataSource");
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_DATASOURCE, mediaDataSource).sendToTarget();
    }

    private void doSetDataSource(IMediaDataSource mediaDataSource) {
        ARMLog.i(TAG, "doSetDataSource, path");
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDataSource(mediaDataSource);
            } catch (IllegalArgumentException e) {
                ARMLog.e(TAG, "doSetDataSource with datasource error", e);
            } catch (IllegalStateException e) {
                ARMLog.e(TAG, "doSetDataSource with datasource error", e);
            } catch (SecurityException e) {
                ARMLog.e(TAG, "doSetDataSource with datasource error", e);
            }
        }
    }

    @Override
    public String getDataSource() {
        // Null before CREATE has run or after release.
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.getDataSource();
        } else {
            return null;
        }
    }

    @Override
    public void prepareAsync() {
        ARMLog.i(TAG, "prepareAsync");
        // Marking PREPARING at once makes isInPlaybackState false, so start() calls made before
        // onPrepared only record the target.
        mCurrentState = STATE_PREPARING;
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_PREPARE_ASYNC).sendToTarget();
    }

    /**
     * On IllegalStateException the state becomes STATE_ERROR, which keeps isInPlaybackState false
     * so start() and pause() only record targets; no error listener is called from here.
     */
    private void doPrepareAsync() {
        if (mediaPlayer != null) {
            ARMLog.i(TAG, "doPrepareAsync");
            try {
                mediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                mCurrentState = STATE_ERROR;
                ARMLog.e(TAG, "doPrepareAsync error", e);
            }
        }
    }

    @Override
    public void start() {
        ARMLog.d(TAG, "start");
        if (isInPlaybackState()) {
            if (!checkHandlerValid())
                return;
            handler.obtainMessage(MSG_CTRL_START).sendToTarget();
            // Set after posting, on the caller's thread, so the state reads PLAYING before doStart
            // has run.
            mCurrentState = STATE_PLAYING;
        }
        setTargetState(STATE_PLAYING);
    }

    /**
     * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a player present; false for
     * ERROR, IDLE and PREPARING, and false until CREATE has created the player.
     */
    private boolean isInPlaybackState() {
        return (mediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING);
    }

    private void doStart() {
        if (mediaPlayer != null) {
            ARMLog.d(TAG, "doStart");
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                ARMLog.e(TAG, "doStart error", e);
            }
        }
    }

    @Override
    public void stop() {
        ARMLog.d(TAG, "stop");
        // Going to IDLE before posting means later start() and pause() calls only record targets
        // until the player reports prepared again.
        mCurrentState = STATE_IDLE;
        setTargetState(STATE_IDLE);
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_STOP).sendToTarget();
    }

    private void doStop() {
        if (mediaPlayer != null) {
            ARMLog.d(TAG, "doStop");
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                ARMLog.e(TAG, "doStop error", e);
            }
        }
    }

    @Override
    public void pause() {
        ARMLog.i(TAG, "pause");
        // isPlaying() is queried on the caller's thread, so a START still waiting in the queue is
        // counted through mCurrentState instead.
        if (isInPlaybackState() && (mCurrentState == STATE_PLAYING || isPlaying())) {
            if (!checkHandlerValid())
                return;
            handler.obtainMessage(MSG_CTRL_PAUSE).sendToTarget();
            mCurrentState = STATE_PAUSED;
        }
        // The target is recorded even when nothing is posted, so a pause during PREPARING
        // overrides an earlier start() and onPrepared will not auto-start.
        setTargetState(STATE_PAUSED);
    }

    private void doPause() {
        if (mediaPlayer != null) {
            ARMLog.i(TAG, "doPause");
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                ARMLog.e(TAG, "doPause error", e);
            }
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean onWhilePlaying) {
        ARMLog.i(TAG, "setScreenOnWhilePlaying");
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_SCREEN_ON, onWhilePlaying).sendToTarget();
    }

    private void doSetScreenOnWhilePlaying(boolean onWhilePlaying) {
        if (mediaPlayer != null) {
            ARMLog.i(TAG, "doSetScreenOnWhilePlaying");
            mediaPlayer.setScreenOnWhilePlaying(onWhilePlaying);
        }
    }

    @Override
    public int getVideoWidth() {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.getVideoWidth();
        } else {
            return 0;
        }
    }

    @Override
    public int getVideoHeight() {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.getVideoHeight();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isPlaying() {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public void seekTo(long msec) {
        ARMLog.d(TAG, "seekTo:%d", msec);
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SEEK, msec).sendToTarget();
    }

    private void doSeekTo(long msec) {
        if (mediaPlayer != null) {
            ARMLog.d(TAG, "doSeekTo:%d", msec);
            try {
                mediaPlayer.seekTo(msec);
            } catch (IllegalStateException e) {
                ARMLog.d(TAG, "seekTo:%d error:%s", msec, e.getMessage());
            }
        }
    }

    @Override
    public long getCurrentPosition() {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public void release() {
        ARMLog.d(TAG, "release");
        // Unlike stop(), the check comes first, so the state is left untouched when the thread has
        // already ended.
        if (!checkHandlerValid())
            return;
        mCurrentState = STATE_IDLE;
        setTargetState(STATE_IDLE);
        handler.obtainMessage(MSG_CTRL_RELEASE).sendToTarget();
    }

    /**
     * Runs on the handler thread. quit() stops the looper from taking further queued messages
     * while this one finishes, so releaseMediaPlayer still runs; the released flag turns a second
     * RELEASE into a logged no-op.
     */
    private void doRelease() {
        if (released) {
            ARMLog.w(TAG, "had released");
            return;
        }
        ARMLog.d(TAG, "doRelease");
        mInternalPlaybackThread.quit();
        released = true;
        releaseMediaPlayer();
    }

    public boolean isReleased() {
        return released;
    }

    @Override
    public void reset() {

    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        Map<String, Float> map = new HashMap<String, Float>();
        map.put("left", leftVolume);
        map.put("right", rightVolume);
        // Pending volume changes are removed first so only the newest pair is applied; the left
        // and right keys are the ones doSetVolume reads back.
        handler.removeMessages(MSG_CTRL_SET_VOLUME);
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_VOLUME, map).sendToTarget();
    }

    private void doSetVolume(Map<String, Float> volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume.get("left"), volume.get("right"));
        }
    }

    @Override
    public void setVolume(float volume) {
        // Unlike the two-channel form, this runs directly on the caller's thread without the
        // queue, and does nothing if CREATE has not run yet.
        doSetVolume(volume);
    }

    private void doSetVolume(float volume) {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @Override
    public float getVolume() {
        return doGetVolume();
    }

    private float doGetVolume() {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.getVolume();
        }
        return 0;
    }

    @Override
    public void setMute(boolean isMute) {
        // Direct like setVolume(float): not ordered with queued calls, and a no-op while there is
        // no player.
        doSetMute(isMute);
    }

    private void doSetMute(boolean isMute) {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            player.setMute(isMute);
        }
    }

    @Override
    public boolean getMute() {
        return doGetMute();
    }

    private boolean doGetMute() {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.getMute();
        }
        return false;
    }

    @Override
    public void setLoopForever(boolean loop) {
        // Also direct, so a loop setting made before CREATE has run is lost.
        doSetLoopForever(loop);
    }

    private void doSetLoopForever(boolean loop) {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            player.setLoopForever(loop);
        }
    }

    @Override
    public boolean getLoopForever() {
        return doGetLoopForever();
    }

    private boolean doGetLoopForever() {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.getLoopForever();
        }
        return false;
    }

    @Override
    public int getAudioSessionId() {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.getAudioSessionId();
        }
        return 0;
    }

    @Override
    public MediaInfo getMediaInfo() {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.getMediaInfo();
        } else {
            return null;
        }
    }

    @Override
    public boolean isPlayable() {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.isPlayable();
        }
        return false;
    }

    @Override
    public void setLogEnabled(boolean enable) {
    }

    @Override
    public int getVideoSarNum() {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.getVideoSarNum();
        }
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.getVideoSarDen();
        }
        return 0;
    }

    /**
     * Carries both setWakeMode arguments in one Message obj.
     */
    class WakeModePram {
        public Context context;
        public int mode;

        public WakeModePram(Context context, int mode) {
            this.context = context;
            this.mode = mode;
        }
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        ARMLog.d(TAG, "setWakeMode");
        WakeModePram pram = new WakeModePram(context, mode);
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_WAKEMODE, pram).sendToTarget();
    }

    private void doSetWakeMode(WakeModePram pram) {
        if (mediaPlayer != null) {
            ARMLog.d(TAG, "doSetWakeMode");
            mediaPlayer.setWakeMode(pram.context, pram.mode);
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        ARMLog.d(TAG, "setLooping");
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_LOOPING, isLooping).sendToTarget();
    }

    private void doSetLooping(boolean isLooping) {
        if (mediaPlayer != null) {
            ARMLog.d(TAG, "doSetLooping");
            mediaPlayer.setLooping(isLooping);
        }
    }

    @Override
    public boolean isLooping() {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.isLooping();
        }
        return false;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.getTrackInfo();
        }
        return null;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
    }

    public void enableAccurateSeek(boolean isEnable) {
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_ACCURATE_SEEK, isEnable).sendToTarget();
    }

    public void doEnableAccurateSeek(boolean isEnable) {
        if (mediaPlayer == null)
            return;
        mediaPlayer.enableAccurateSeek(isEnable);
    }

    /**
     * Reports whether the worker thread is still running; after doRelease quits its looper the
     * thread ends, and each guarded call then logs an error and returns without posting.
     */
    private boolean checkHandlerValid() {
        boolean valid = handler.getLooper().getThread().isAlive();
        if (!valid)
            ARMLog.e(TAG, "handler is not valid");
        return valid;
    }

    /**
     * Static and holding the player only through a WeakReference, so the queue does not keep the
     * player reachable; once it is collected, messages are logged and ignored.
     */
    static class AsyncArmHandler extends Handler {
        private WeakReference<AsyncArmPlayer> mPlayerRef;

        public AsyncArmHandler(Looper looper, WeakReference<AsyncArmPlayer> playerRef) {
            super(looper);
            mPlayerRef = playerRef;
        }

        @Override
        public void handleMessage(Message msg) {
            ARMLog.d(TAG, "async handle msg:%d", msg.what);
            AsyncArmPlayer p = mPlayerRef.get();
            if (null == p) {
                ARMLog.w(TAG, "asyncArmPlayer is null");
                return;
            }
            switch (msg.what) {
                // Checked again here because two release() calls can both be queued before the
                // first one runs.
                case MSG_CTRL_RELEASE:
                    if (!p.isReleased()) {
                        removeCallbacks(null);
                        p.doRelease();
                    }
                    break;
                // If initPlayer fails, mediaPlayer stays null and every later do* method does
                // nothing.
                case MSG_CTRL_CREATE:
                    removeCallbacks(null);
                    try {
                        // initPlayer有可能发生UnsatisfiedLinkError的crash
                        p.initPlayer();
                    } catch (UnsatisfiedLinkError e) {
                        ARMLog.w(TAG, "UnsatisfiedLinkError:", e);
                    }
                    break;
                case MSG_CTRL_SET_PLAY_PROXY:
                    if (msg.obj instanceof IPlayCache) {
                        p.doSetPlayProxy((IPlayCache) msg.obj);
                    }
                    break;
                // Dispatches on the payload's runtime type; a payload of any other type is
                // ignored.
                case MSG_CTRL_SET_DATASOURCE:
                    if (msg.obj instanceof DataSource) {
                        p.doSetDataSource((DataSource) msg.obj);
                    } else if (msg.obj instanceof FileDescriptor) {
                        p.doSetDataSource((FileDescriptor) msg.obj);
                    } else if (msg.obj instanceof String) {
                        p.doSetDataSource((String) msg.obj);
                    } else if (msg.obj instanceof IMediaDataSource) {
                        p.doSetDataSource((IMediaDataSource) msg.obj);
                    }
                    break;
                case MSG_CTRL_SET_MP4_DATASOURCE:
                    if (msg.obj instanceof String[]) {
                        p.doSetDataSource((String[]) msg.obj);
                    }
                    break;
                case MSG_CTRL_PREPARE_ASYNC:
                    p.doPrepareAsync();
                    break;
                case MSG_CTRL_START:
                    p.doStart();
                    break;
                case MSG_CTRL_PAUSE:
                    p.doPause();
                    break;
                case MSG_CTRL_STOP:
                    p.doStop();
                    break;
                case MSG_CTRL_SEEK:
                    // seekTo is the only sender and posts its long autoboxed, so msg.obj is a Long
                    // here.
                    p.doSeekTo((Long) msg.obj);
                    break;
                case MSG_CTRL_SELECT_TRACK:
                    // selectTrack and deselectTrack post an autoboxed int, so the Integer cast
                    // matches.
                    p.doSelectTrack((Integer) msg.obj);
                    break;
                case MSG_CTRL_DESELECT_TRACK:
                    p.doDeselectTrack((Integer) msg.obj);
                    break;
                case MSG_CTRL_SET_SCREEN_ON:
                    if (msg.obj instanceof Boolean) {
                        p.doSetScreenOnWhilePlaying((boolean) msg.obj);
                    }
                    break;
                case MSG_CTRL_SET_VOLUME:
                    if (msg.obj instanceof Map) {
                        // Unchecked cast: setVolume(float, float) is the only sender and posts a
                        // Map<String, Float>.
                        p.doSetVolume((Map<String, Float>) msg.obj);
                    }
                    break;
                case MSG_CTRL_SET_DISPLAY:
                    // Tested first because instanceof is false for null; clearing either the
                    // display or the surface becomes setDisplay(null) on ARMPlayer.
                    if (msg.obj == null) {
                        p.doSetDisplay(null);
                    } else if (msg.obj instanceof SurfaceHolder) {
                        p.doSetDisplay((SurfaceHolder) msg.obj);
                    } else if (msg.obj instanceof Surface) {
                        p.doSetSurface((Surface) msg.obj);
                    }
                    break;
                case MSG_CTRL_SET_OPTION:
                    if (msg.obj instanceof PlayerOption) {
                        p.doSetOption((PlayerOption) msg.obj);
                    }
                    break;
                case MSG_CTRL_SET_LOOPING:
                    if (msg.obj instanceof Boolean) {
                        p.doSetLooping((boolean) msg.obj);
                    }
                    break;
                // setSpeed's float arrives autoboxed as Float.
                case MSG_CTRL_SET_SPEED:
                    if (msg.obj instanceof Float) {
                        p.doSetSpeed((Float) msg.obj);
                    }
                    break;
                case MSG_CTRL_SET_WAKEMODE:
                    if (msg.obj instanceof WakeModePram) {
                        p.doSetWakeMode((WakeModePram) msg.obj);
                    }
                    break;
                case MSG_CTRL_SET_PREPARED_LISTENER:
                    if (msg.obj instanceof IMediaPlayer.OnPreparedListener) {
                        p.doSetOnPreparedListener((IMediaPlayer.OnPreparedListener) msg.obj);
                    }
                    break;
                case MSG_CTRL_SET_COMPLETION_LISTENER:
                    if (msg.obj instanceof IMediaPlayer.OnCompletionListener) {
                        p.doSetOnCompletionListener((IMediaPlayer.OnCompletionListener) msg.obj);
                    }
                    break;
                case MSG_CTRL_SET_BUFFERINGUPDATE_LISTENER:
                    if (msg.obj instanceof IMediaPlayer.OnBufferingUpdateListener) {
                        p.doSetOnBufferingUpdateListener((IMediaPlayer.OnBufferingUpdateListener) msg.obj);
                    }
                    break;
                case MSG_CTRL_SET_SEEKCOMPLETE_LISTENER:
                    if (msg.obj instanceof IMediaPlayer.OnSeekCompleteListener) {
                        p.doSetOnSeekCompleteListener((IMediaPlayer.OnSeekCompleteListener) msg.obj);
                    }
                    break;
                case MSG_CTRL_SET_VIDEOSIZECHANGED_LISTENER:
                    if (msg.obj instanceof IMediaPlayer.OnVideoSizeChangedListener) {
                        p.doSetOnVideoSizeChangedListener((IMediaPlayer.OnVideoSizeChangedListener) msg.obj);
                    }
                    break;
                case MSG_CTRL_SET_ERROR_LISTENER:
                    if (msg.obj instanceof IMediaPlayer.OnErrorListener) {
                        p.doSetOnErrorListener((IMediaPlayer.OnErrorListener) msg.obj);
                    }
                    break;
                case MSG_CTRL_SET_INFO_LISTENER:
                    if (msg.obj instanceof IMediaPlayer.OnInfoListener) {
                        p.doSetOnInfoListener((IMediaPlayer.OnInfoListener) msg.obj);
                    }
                    break;
                case MSG_CTRL_SET_TIMEDTEXT_LISTENER:
                    if (msg.obj instanceof IMediaPlayer.OnTimedTextListener) {
                        p.doSetOnTimedTextListener((IMediaPlayer.OnTimedTextListener) msg.obj);
                    }
                    break;
                // Resets only listeners held by ARMPlayer; the three app listener fields in this
                // class keep their values.
                case MSG_CTRL_SET_RESET_LISTENER:
                    p.doResetListeners();
                    break;
                case MSG_CTRL_SET_ACCURATE_SEEK:
                    if (msg.obj instanceof Boolean) {
                        p.doEnableAccurateSeek((boolean) msg.obj);
                    }
                    break;
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so these exist before CREATE can reach
     * initPlayerListener.
     */
    private IMediaPlayer.OnPreparedListener mInnerOnPreparedListener = new AsyncArmPlayerPreparedListener(this);

    private IMediaPlayer.OnCompletionListener mInnerCompletionListener = new AsyncArmPlayerCompletionListener(this);

    private IMediaPlayer.OnErrorListener mInnerOnErrorListener = new AsyncArmPlayerErrorListener(this);

    /**
     * value is a String or a boxed Long; doSetOption ignores any other type.
     */
    class PlayerOption {
        public int category;
        public String name;
        public Object value;

        PlayerOption(int category, String name, Object value) {
            this.category = category;
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Holds the three arguments of the Uri form for one SET_DATASOURCE message.
     */
    class DataSource {
        public Context context;
        public Uri uri;
        public Map<String, String> headers;

        public DataSource(Context context, Uri uri, Map<String, String> headers) {
            this.context = context;
            this.uri = uri;
            this.headers = headers;
        }
    }

    public void setOption(int category, String name, String value) {
        if (!checkHandlerValid())
            return;
        PlayerOption option = new PlayerOption(category, name, value);
        handler.obtainMessage(MSG_CTRL_SET_OPTION, option).sendToTarget();
    }

    /**
     * The long is boxed to Long, which makes doSetOption pick the long overload of
     * ARMPlayer.setOption.
     */
    public void setOption(int category, String name, long value) {
        if (!checkHandlerValid())
            return;
        PlayerOption option = new PlayerOption(category, name, value);
        handler.obtainMessage(MSG_CTRL_SET_OPTION, option).sendToTarget();
    }

    private void doSetOption(PlayerOption option) {
        if (mediaPlayer == null)
            return;
        if (option.value instanceof String) {
            mediaPlayer.setOption(option.category, option.name, (String) option.value);
        } else if (option.value instanceof Long) {
            mediaPlayer.setOption(option.category, option.name, (Long) option.value);
        }
    }

    public void selectTrack(int track) {
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SELECT_TRACK, track).sendToTarget();
    }

    private void doSelectTrack(int track) {
        if (mediaPlayer != null) {
            mediaPlayer.selectTrack(track);
        }
    }

    public void deselectTrack(int track) {
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_DESELECT_TRACK, track).sendToTarget();
    }

    private void doDeselectTrack(int track) {
        if (mediaPlayer != null) {
            mediaPlayer.deselectTrack(track);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_SPEED, speed).sendToTarget();
    }

    private void doSetSpeed(float speed) {
        if (mediaPlayer != null) {
            ARMLog.d(TAG, "doSetSpeed:%s", speed);
            mediaPlayer.setSpeed(speed);
        }
    }


    /**
     * Stored on the handler thread in mOutOnPreparedListener rather than given to ARMPlayer, so
     * the inner prepared listener can update state before calling it.
     */
    @Override
    public final void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_PREPARED_LISTENER, listener).sendToTarget();
    }

    private void doSetOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOutOnPreparedListener = listener;
    }

    @Override
    public final void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_COMPLETION_LISTENER, listener).sendToTarget();
    }

    private void doSetOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOutOnCompletionListener = listener;
    }

    @Override
    public final void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_BUFFERINGUPDATE_LISTENER, listener).sendToTarget();
    }

    /**
     * Buffering, seek-complete, video-size, info and timed-text listeners go straight to
     * ARMPlayer, so they are skipped without notice when there is no player.
     */
    private void doSetOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnBufferingUpdateListener(listener);
        }
    }

    @Override
    public final void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_SEEKCOMPLETE_LISTENER, listener).sendToTarget();
    }

    private void doSetOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnSeekCompleteListener(listener);
        }
    }

    @Override
    public final void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_VIDEOSIZECHANGED_LISTENER, listener).sendToTarget();
    }

    private void doSetOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnVideoSizeChangedListener(listener);
        }
    }

    @Override
    public final void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_ERROR_LISTENER, listener).sendToTarget();
    }

    private void doSetOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOutOnErrorListener = listener;
    }

    @Override
    public final void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_INFO_LISTENER, listener).sendToTarget();
    }

    private void doSetOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(listener);
        }
    }

    @Override
    public final void setOnTimedTextListener(IMediaPlayer.OnTimedTextListener listener) {
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_TIMEDTEXT_LISTENER, listener).sendToTarget();
    }

    private void doSetOnTimedTextListener(IMediaPlayer.OnTimedTextListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnTimedTextListener(listener);
        }
    }

    @Override
    public void resetListeners() {
        if (!checkHandlerValid())
            return;
        handler.obtainMessage(MSG_CTRL_SET_RESET_LISTENER).sendToTarget();
    }

    private void doResetListeners() {
        if (mediaPlayer != null) {
            mediaPlayer.resetListeners();
        }
    }

    /**
     * Returns false with a warning when no player exists, so false can also mean unknown.
     */
    public boolean isPlayLocalFile() {
        ARMPlayer player = mediaPlayer;
        if (player != null) {
            return player.isPlayLocalFile();
        } else {
            ARMLog.w(TAG, "mediaPlayer not init, not know is play local");
        }
        return false;
    }

    /**
     * Sent as option "start-on-prepared" in category 4 with 1 or 0; queued, so it reaches the
     * player in order relative to prepareAsync.
     */
    public void setIsAutoPlay(boolean isAutoPlay) {
        mIsAutoPlay = isAutoPlay;
        setOption(4, "start-on-prepared", mIsAutoPlay ? 1L : 0L);
    }

    /**
     * Sent as option "dns_cache_clear" in category 1 with 1 or 0, through the same queue.
     */
    public void setDnsCacheClear(boolean isDnsCacheClear) {
        mDnsCacheClear = isDnsCacheClear;
        setOption(1, "dns_cache_clear", mDnsCacheClear ? 1L : 0L);
    }

    /**
     * Null before CREATE or after release; calls on the returned player bypass the queue and its
     * thread.
     */
    public ARMPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * An empty list, not null, when there is no player.
     */
    @Override
    public List<TimeCostItem> getTimeCostItems() {
        ARMPlayer player = mediaPlayer;
        if (player == null) {
            return new ArrayList<>();
        }
        return player.getTimeCostItems();
    }
}
