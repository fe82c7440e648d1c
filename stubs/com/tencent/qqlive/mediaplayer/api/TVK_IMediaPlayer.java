package com.tencent.qqlive.mediaplayer.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;

/**
 * Stand-in for the TVK player interface. The listeners have the callback forms of two SDK
 * generations; the player calls the longer form, whose default hands on to the shorter one, so a
 * listener overrides whichever it knows.
 */
public interface TVK_IMediaPlayer {
    int MEDIA_INFO_BUFFERING_START = 21;
    int MEDIA_INFO_BUFFERING_END = 22;

    /** Error types of onError: the video can't be found/opened, or the player failed. */
    int ERR_TYPE_OPEN = 101;
    int ERR_TYPE_PLAYER = 102;

    class VideoDefinition {
        private String defId;
        private String name;

        public VideoDefinition() {
        }

        public VideoDefinition(String defId, String name) {
            this.defId = defId;
            this.name = name;
        }

        public Object getDefID() {
            return defId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    interface OnVideoPreparingListener {
        void onVideoPreparing(TVK_IMediaPlayer mp);
    }

    interface OnVideoPreparedListener {
        void onVideoPrepared(TVK_IMediaPlayer mp);
    }

    interface OnNetVideoInfoListener {
        default void onNetVideoInfo(TVK_IMediaPlayer mp, TVK_NetVideoInfo info) {
        }

        default void onNetVideoInfo(TVK_IMediaPlayer mp, int what, int extra, Object info) {
            onNetVideoInfo(mp, (TVK_NetVideoInfo) info);
        }
    }

    interface OnVideoDefinitionListener {
        void onVideoDefinition(TVK_IMediaPlayer mp, String current, ArrayList<VideoDefinition> definitions);
    }

    interface OnCompletionListener {
        default void onCompletion(TVK_IMediaPlayer mp) {
        }

        default void onCompletion(TVK_IMediaPlayer mp, Object obj, int err) {
            onCompletion(mp);
        }
    }

    interface OnSeekCompleteListener {
        default void onSeekComplete(TVK_IMediaPlayer mp) {
        }

        default void onSeekComplete(TVK_IMediaPlayer mp, Object obj, int err) {
            onSeekComplete(mp);
        }
    }

    interface OnErrorListener {
        default boolean onError(TVK_IMediaPlayer mp, int model, int code, int extra, String detailInfo, Object info) {
            return false;
        }

        default boolean onError(TVK_IMediaPlayer mp, Object obj, int errType, int errCode) {
            return onError(mp, errType, errCode, 0, String.valueOf(obj), obj);
        }
    }

    interface OnInfoListener {
        default boolean onInfo(TVK_IMediaPlayer mp, int what, Object extra) {
            return false;
        }

        default boolean onInfo(TVK_IMediaPlayer mp, int what, int arg1, Object addInfo) {
            return onInfo(mp, what, addInfo);
        }
    }

    interface OnFreeNewWorkFlowListener {
        default String onFreeNewWorkFlow(TVK_IMediaPlayer mp, String flowInfo) {
            return null;
        }

        default void onFreeNewWorkFlow(TVK_IMediaPlayer mp, String operator, String url) {
            onFreeNewWorkFlow(mp, operator);
        }
    }

    interface OnCaptureImageListener {
        void onCaptureImageSucceed(TVK_IMediaPlayer mp, int id, int width, int height, Bitmap bitmap);

        void onCaptureImageFailed(TVK_IMediaPlayer mp, int id, int errCode);
    }

    void setOnVideoPreparingListener(OnVideoPreparingListener l);

    void setOnVideoPreparedListener(OnVideoPreparedListener l);

    void setOnNetVideoInfoListener(OnNetVideoInfoListener l);

    void setOnVideoDefinitionListener(OnVideoDefinitionListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnSeekCompleteListener(OnSeekCompleteListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnInfoListener(OnInfoListener l);

    void setOnFreeNewWorkFlowListener(OnFreeNewWorkFlowListener l);

    void setOnCaptureImageListener(OnCaptureImageListener l);

    void setOnLogListener(TVK_SDKMgr.OnLogListener l);

    void setTcpTimeOut(int timeoutMs, int retryTimes);

    void openMediaPlayer(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String definition, long startPosition, long skipEndPosition);

    void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition);

    void updatePlayerVideoView(IVideoViewBase videoView);

    void start();

    void pause();

    void stop();

    void stop(boolean keepLastFrame);

    void release();

    void seekTo(int positionMs);

    boolean isPlaying();

    long getCurrentPostion();

    long getDuration();

    int getBufferPercent();

    int getVideoWidth();

    int getVideoHeight();

    void setPlaySpeedRatio(float ratio);

    void setVideoScaleParam(int offsetH, int offsetV, float scale);

    void setXYaxis(int type);

    void pauseDownload();

    void resumeDownload();

    void captureImageInTime(int positionMs, int flag);

    /** A line describing the player's state, for monitoring. */
    String getPlayerInfo();
}
