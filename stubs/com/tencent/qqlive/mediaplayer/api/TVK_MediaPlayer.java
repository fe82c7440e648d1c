package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;

/**
 * The TVK player of this stand-in: plays through android.media.MediaPlayer and reports the
 * preparing, prepared, definition, buffering, seek, completion and error callbacks the app listens
 * for. A video is played from the URL or path given, or, for a video id, from its finished
 * download; there is no video info service to turn other ids into streams, which is reported as
 * an ERR_TYPE_OPEN error.
 */
class TVK_MediaPlayer implements TVK_IMediaPlayer {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private IVideoViewBase videoView;
    private boolean prepared;
    private int bufferPercent;
    private float speedRatio = 1f;
    private int xyAxis;
    private String definition;
    private String source;

    private OnVideoPreparingListener preparingListener;
    private OnVideoPreparedListener preparedListener;
    private OnNetVideoInfoListener netVideoInfoListener;
    private OnVideoDefinitionListener definitionListener;
    private OnCompletionListener completionListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnCaptureImageListener captureImageListener;

    TVK_MediaPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override public void setOnVideoPreparingListener(OnVideoPreparingListener l) { preparingListener = l; }

    @Override public void setOnVideoPreparedListener(OnVideoPreparedListener l) { preparedListener = l; }

    @Override public void setOnNetVideoInfoListener(OnNetVideoInfoListener l) { netVideoInfoListener = l; }

    @Override public void setOnVideoDefinitionListener(OnVideoDefinitionListener l) { definitionListener = l; }

    @Override public void setOnCompletionListener(OnCompletionListener l) { completionListener = l; }

    @Override public void setOnSeekCompleteListener(OnSeekCompleteListener l) { seekCompleteListener = l; }

    @Override public void setOnErrorListener(OnErrorListener l) { errorListener = l; }

    @Override public void setOnInfoListener(OnInfoListener l) { infoListener = l; }

    @Override public void setOnFreeNewWorkFlowListener(OnFreeNewWorkFlowListener l) {
        // no carrier free-traffic service here, so it is never called
    }

    @Override public void setOnCaptureImageListener(OnCaptureImageListener l) { captureImageListener = l; }

    @Override public void setOnLogListener(TVK_SDKMgr.OnLogListener l) {
        TVK_SDKMgr.setOnLogListener(l);
    }

    @Override public void setTcpTimeOut(int timeoutMs, int retryTimes) {
    }

    @Override
    public void openMediaPlayer(Context ctx, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String defn, long startPosition, long skipEndPosition) {
        definition = defn;
        String vid = videoInfo == null ? null : videoInfo.getVid();
        String url = null;
        if (vid != null && (vid.contains("://") || vid.startsWith("/"))) {
            url = vid;
        } else if (vid != null) {
            IDownloadRecord record = FactoryManager.getDownloadManager().queryDownload(vid, defn);
            if (record != null && record.getState() == IDownloadRecord.STATE_FINISHED) {
                url = record.getSavePath();
            }
        }
        if (url == null) {
            notifyPreparing();
            postError(ERR_TYPE_OPEN, 1001, "no stream for video " + vid + " (no video info service)");
            return;
        }
        open(url, startPosition);
    }

    @Override
    public void openMediaPlayerByUrl(Context ctx, String url, long startPosition, long skipEndPosition) {
        definition = null;
        open(url, startPosition);
    }

    private void notifyPreparing() {
        if (preparingListener != null) {
            preparingListener.onVideoPreparing(this);
        }
    }

    private void open(String url, final long startPosition) {
        releasePlayer();
        source = url;
        notifyPreparing();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            if (url.startsWith("/")) {
                mp.setDataSource(url);
            } else {
                mp.setDataSource(context, Uri.parse(url));
            }
        } catch (Exception e) {
            postError(ERR_TYPE_OPEN, 1002, "can't open " + url + ": " + e.getMessage());
            return;
        }
        attachSurface();
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                if (m != player) {
                    return;
                }
                prepared = true;
                applySpeed();
                if (startPosition > 0) {
                    m.seekTo((int) startPosition);
                }
                reportDefinition();
                if (preparedListener != null) {
                    preparedListener.onVideoPrepared(TVK_MediaPlayer.this);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                if (completionListener != null) {
                    completionListener.onCompletion(TVK_MediaPlayer.this, null, 0);
                }
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer m) {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(TVK_MediaPlayer.this, null, 0);
                }
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer m, int percent) {
                bufferPercent = percent;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                int tvkWhat = what == MediaPlayer.MEDIA_INFO_BUFFERING_START ? MEDIA_INFO_BUFFERING_START
                        : what == MediaPlayer.MEDIA_INFO_BUFFERING_END ? MEDIA_INFO_BUFFERING_END : what;
                return infoListener != null && infoListener.onInfo(TVK_MediaPlayer.this, tvkWhat, extra, null);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                prepared = false;
                return errorListener != null && errorListener.onError(TVK_MediaPlayer.this, "MediaPlayer error " + what + "/" + extra, ERR_TYPE_PLAYER, what);
            }
        });
        try {
            mp.prepareAsync();
        } catch (IllegalStateException e) {
            postError(ERR_TYPE_PLAYER, 1003, "prepare failed: " + e.getMessage());
        }
    }

    private void reportDefinition() {
        String defn = definition == null || definition.isEmpty() ? "auto" : definition;
        TVK_NetVideoInfo info = new TVK_NetVideoInfo();
        info.addDefinition(new TVK_NetVideoInfo.DefnInfo(defn, defn, 1), true);
        if (netVideoInfoListener != null) {
            netVideoInfoListener.onNetVideoInfo(this, 0, 0, info);
        }
        if (definitionListener != null) {
            ArrayList<VideoDefinition> list = new ArrayList<>();
            list.add(new VideoDefinition(defn, defn));
            definitionListener.onVideoDefinition(this, defn, list);
        }
    }

    private void postError(final int type, final int code, final String msg) {
        TVK_SDKMgr.log("TVK_MediaPlayer", msg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(TVK_MediaPlayer.this, msg, type, code);
                }
            }
        });
    }

    private void attachSurface() {
        final MediaPlayer mp = player;
        if (mp == null || videoView == null) {
            return;
        }
        videoView.addSurfaceCallback(new IVideoViewBase.SurfaceCallback() {
            @Override
            public void onSurfaceCreated(SurfaceHolder holder) {
                if (mp == player) {
                    mp.setDisplay(holder);
                }
            }
        });
    }

    private void applySpeed() {
        if (player != null && prepared && player.isPlaying()) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speedRatio));
        }
    }

    @Override
    public void updatePlayerVideoView(IVideoViewBase view) {
        videoView = view;
        if (player != null) {
            if (view == null) {
                player.setDisplay(null);
            } else {
                attachSurface();
            }
        }
    }

    @Override
    public void start() {
        if (player != null && prepared) {
            player.start();
            applySpeed();
        }
    }

    @Override
    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        releasePlayer();
    }

    @Override
    public void stop(boolean keepLastFrame) {
        releasePlayer();
    }

    @Override
    public void release() {
        releasePlayer();
        videoView = null;
    }

    private void releasePlayer() {
        if (player != null) {
            MediaPlayer mp = player;
            player = null;
            mp.release();
        }
        prepared = false;
        bufferPercent = 0;
    }

    @Override
    public void seekTo(int positionMs) {
        if (player != null && prepared) {
            player.seekTo(positionMs);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public long getCurrentPostion() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    @Override
    public int getBufferPercent() {
        return bufferPercent;
    }

    @Override
    public int getVideoWidth() {
        return player != null && prepared ? player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return player != null && prepared ? player.getVideoHeight() : 0;
    }

    @Override
    public void setPlaySpeedRatio(float ratio) {
        speedRatio = ratio <= 0 ? 1f : ratio;
        applySpeed();
    }

    @Override
    public void setVideoScaleParam(int offsetH, int offsetV, float scale) {
        if (videoView != null) {
            View v = videoView.getCurrentDisplayView();
            v.setScaleX(scale);
            v.setScaleY(scale);
            v.setTranslationX(offsetH);
            v.setTranslationY(offsetV);
        }
    }

    @Override
    public void setXYaxis(int type) {
        xyAxis = type;
    }

    @Override
    public void pauseDownload() {
        // MediaPlayer buffers by itself; there is no separate download to pause
    }

    @Override
    public void resumeDownload() {
    }

    /** Frames drawn on a surface can't be read back here, so every capture fails. */
    @Override
    public void captureImageInTime(final int positionMs, int flag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (captureImageListener != null) {
                    captureImageListener.onCaptureImageFailed(TVK_MediaPlayer.this, positionMs, -1);
                }
            }
        });
    }

    @Override
    public String getPlayerInfo() {
        return "source=" + source + " definition=" + definition + " position=" + getCurrentPostion()
                + " duration=" + getDuration() + " buffer=" + bufferPercent + "% axis=" + xyAxis;
    }
}
