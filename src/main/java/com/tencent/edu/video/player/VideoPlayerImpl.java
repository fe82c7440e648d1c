/*
 * Wraps a video SDK media player behind IVideoPlayer, keeping its own PlayerState and relaying SDK
 * events to the listeners held in PlayerListenerBucket. The constructor creates the SDK player and
 * registers this object for the preparing, prepared, video-info, completion, seek, error and info
 * callbacks. play() opens the media with the account cookie and uin, and onVideoPrepared then
 * calls start(), so playback begins without a separate start from the caller. The state field
 * decides which commands reach the SDK. attachView supplies the render surface, which can be
 * swapped or removed at any time, and error codes pass through PlayErrorMapper before listeners
 * see them.
 */
package com.tencent.edu.video.player;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.utils.EduLog;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerImpl implements IVideoPlayer, TVK_IMediaPlayer.OnCompletionListener,
        TVK_IMediaPlayer.OnErrorListener, TVK_IMediaPlayer.OnFreeNewWorkFlowListener,
        TVK_IMediaPlayer.OnInfoListener, TVK_IMediaPlayer.OnNetVideoInfoListener,
        TVK_IMediaPlayer.OnSeekCompleteListener, TVK_IMediaPlayer.OnVideoPreparedListener,
        TVK_IMediaPlayer.OnVideoPreparingListener {

    private static final String TAG = "edu_VideoPlayerIml";
    private final Context context;
    private final TVK_IMediaPlayer mediaPlayer;
    private final PlayerListenerBucket listenerBucket;
    /**
     * Stays null until play() or an SDK callback sets it; while null, start() does nothing, but
     * pause() and stop() still reach the SDK because null matches none of their guard states.
     */
    private PlayerState state;
    private PlayErrorMapper errorMapper;
    private TVK_PlayerVideoView videoView;
    private FrameLayout containerView;
    private VideoInfo videoInfo;
    /**
     * Cached so getPlaySpeedRatio answers without asking the SDK; both play() and
     * setPlaySpeedRatio keep it in step with the value sent to the player.
     */
    private float playSpeedRatio;

    public VideoPlayerImpl(Context context) {
        // The player outlives screens, so it keeps the application context rather than the
        // caller's, which may be an Activity.
        this.context = context.getApplicationContext();
        mediaPlayer = TVK_SDKMgr.getProxyFactory().createMediaPlayer(this.context, null);

        mediaPlayer.setOnVideoPreparedListener(this);
        mediaPlayer.setOnNetVideoInfoListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoPreparingListener(this);
        mediaPlayer.setTcpTimeOut(8000, 3);
        listenerBucket = new PlayerListenerBucket();
        errorMapper = new PlayErrorMapper();
        errorMapper.init(context);
    }

    @Override public void addPlayerStateListener(IPlayerStateListener listener) {
        listenerBucket.add(listener);
    }

    @Override public void removePlayerStateListener(IPlayerStateListener listener) {
        listenerBucket.remove(listener);
    }

    @Override public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    @Override public void setPlayList(PlayList list) {

    }

    @Override
    public void play(VideoInfo videoInfo) {
        // A call while the SDK reports playing is ignored entirely, including the new videoInfo,
        // so switching videos needs the current one to stop playing first.
        if (!mediaPlayer.isPlaying()) {
            EduLog.d(TAG, "play()" + videoInfo);
            this.videoInfo = videoInfo;
            TVK_UserInfo tvkUserInfo = new TVK_UserInfo();
            tvkUserInfo.setLoginCookie(EduFramework.getAccountManager().getCookie());
            tvkUserInfo.setUin(EduFramework.getAccountManager().getUin());
            // The VideoInfo must carry a non-null definition info, because its definition string
            // picks the quality to open; playback starts at getPlayPosition().
            mediaPlayer.openMediaPlayer(context, tvkUserInfo, buildPlayerVideoInfo(this.videoInfo),
                    this.videoInfo.getDefinitionInfo().getDefinition(),
                    this.videoInfo.getPlayPosition(), 0L);
            playSpeedRatio = this.videoInfo.getPlaySpeedRatio();
            mediaPlayer.setPlaySpeedRatio(videoInfo.getPlaySpeedRatio());
            // StandBy only marks that an open was requested; onVideoPreparing and onVideoPrepared
            // move the state on from here.
            state = PlayerState.State_StandBy;
        }
    }

    private TVK_PlayerVideoInfo buildPlayerVideoInfo(VideoInfo videoInfo) {
        TVK_PlayerVideoInfo playerVideoInfo = new TVK_PlayerVideoInfo();
        playerVideoInfo.setVid(videoInfo.getVid());
        playerVideoInfo.setCid(videoInfo.getVid());
        playerVideoInfo.setDrm(false);
        // 非本地视频时允许从离线切换到在线
        playerVideoInfo.setConfigMap("SwitchOffLine2OnLine", String.valueOf(!videoInfo.isLocalVideo()));
        String bizInfo = videoInfo.getBizInfo();
        EduLog.d(TAG, "bizInfo:" + bizInfo);
        playerVideoInfo.addExtraRequestParamsMap("play_extInfo", bizInfo);
        // LIVE maps to 1 and VOD to 2; any other play type leaves the SDK's own default in place.
        if (videoInfo.getPlayType() == VideoInfo.PlayType.LIVE) {
            playerVideoInfo.setPlayType(1);
        } else if (videoInfo.getPlayType()== VideoInfo.PlayType.VOD) {
            playerVideoInfo.setPlayType(2);
        }
        return playerVideoInfo;
    }

    @Override public void playNext() {

    }

    @Override public boolean hasNext() {
        return false;
    }

    @Override
    public void stop() {
        // Only a repeated stop is skipped. After completion (Stopped) or an error (NotInit),
        // stop() still reaches the SDK.
        if (state != PlayerState.State_Stopping) {
            EduLog.d(TAG, "视频stop");
            mediaPlayer.stop();
            state = PlayerState.State_Stopping;
        }
    }

    @Override
    public void pause() {
        // Like stop(), a second pause() in a row is not forwarded, nor is one after a stop, a
        // completion or an error.
        if (state != PlayerState.State_Pause && state != PlayerState.State_Stopping
                && state != PlayerState.State_Stopped && state != PlayerState.State_NotInit) {
            EduLog.d(TAG, "视频pause");
            mediaPlayer.pause();
            state = PlayerState.State_Pause;
        }
    }

    @Override
    public void start() {
        EduLog.d(TAG, "start()" + state);
        // Playback is only started from Prepared or Pause. A call in StandBy or Preparing does
        // nothing, and onVideoPrepared starts playback once preparation finishes.
        if (state == PlayerState.State_Prepared || state == PlayerState.State_Pause) {
            mediaPlayer.start();
            state = PlayerState.State_Running;
        }
    }

    @Override
    public void pauseBuffering() {
        mediaPlayer.pauseDownload();
    }

    @Override
    public void resumeBuffering() {
        mediaPlayer.resumeDownload();
    }

    @Override
    public void seekTo(int position) {
        mediaPlayer.seekTo(position);
    }

    @Override
    public long getPosition() {
        return mediaPlayer.getCurrentPostion();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }


    @Override
    public void attachView(FrameLayout displayView) {
        EduLog.d(TAG, "attachView()");
        // Passing null is the same as calling detachView().
        if (displayView == null) {
            detachView();
        } else {
            // The view from an earlier attach is taken out of its old container first, so moving
            // between containers leaves no stale surface behind.
            if (containerView != null && videoView != null) {
                containerView.removeView(videoView);
            }
            containerView = displayView;

             // A fresh SDK view is created on each attach, using the display's context rather than
             // the stored application context.
             videoView = (TVK_PlayerVideoView) TVK_SDKMgr.getProxyFactory().createVideoView(displayView.getContext());
            videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Index 0 places the video beneath any children already in the container, so overlays
            // added earlier stay visible on top.
            containerView.addView(videoView, 0);

            mediaPlayer.updatePlayerVideoView(videoView);
        }
    }

    @Override
    public void detachView() {
        EduLog.d(TAG, "detachView()");
        // The SDK is told to stop rendering before the view leaves the layout. The fields keep
        // their values, so the next attachView removes this same view again before adding a new
        // one.
        mediaPlayer.updatePlayerVideoView(null);
        if (containerView != null) {
            containerView.removeView(videoView);
        }
    }

    @Override
    public void setVideoScale(int offsetH, int offsetV, float scale) {
        EduLog.d(TAG, "setVideoScale(offsetX:%d offsetY:%d scale:%f)", offsetH, offsetV, scale);
        mediaPlayer.setVideoScaleParam(offsetH, offsetV, scale);
    }


    @Override public void setPlaySpeedRatio(float playSpeedRatio) {
        this.playSpeedRatio = playSpeedRatio;
        mediaPlayer.setPlaySpeedRatio(playSpeedRatio);
    }

    @Override public float getPlaySpeedRatio() {
        return playSpeedRatio;
    }

    @Override
    public int getBufferPercent() {
        return mediaPlayer.getBufferPercent();
    }

    @Override public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }


    /*
    *  腾讯视频mediaplayer的开始准备回调,显示发起准备状态
    */
    @Override
    public void onVideoPreparing(TVK_IMediaPlayer tvk_iMediaPlayer) {
        EduLog.d(TAG, "onVideoPreparing()");
        state = PlayerState.State_Preparing;
        listenerBucket.onPreparing();
    }

    /*
     *  腾讯视频mediaplayer的准备完成回调,显示准备完成状态
     */
    @Override
    public void onVideoPrepared(TVK_IMediaPlayer tvk_iMediaPlayer) {
        EduLog.d(TAG, "onVideoPrepared()");
        state = PlayerState.State_Prepared;
        listenerBucket.onPrepared();
        // The state is already Prepared here, so start()'s guard passes and playback begins as
        // soon as the SDK is ready.
        start();
    }

    /*
     *  腾讯视频mediaplayer获取视频信息的回调,更新当前清晰度及清晰度列表
     */
    @Override
    public void onNetVideoInfo(TVK_IMediaPlayer tvk_iMediaPlayer, TVK_NetVideoInfo tvk_netVideoInfo) {
        EduLog.d(TAG, "onNetVideoInfo videoInfo:" + tvk_netVideoInfo);
        TVK_NetVideoInfo.DefnInfo defnInfo = tvk_netVideoInfo.getCurDefinition();
        // Assumes play() has set videoInfo. The current definition is replaced, and the list is
        // rebuilt from scratch on each callback, so earlier entries are dropped.
        videoInfo.setDefinitionInfo(new DefinitionInfo(defnInfo.getmDefn(), defnInfo.getmDefnName()));
        List<DefinitionInfo> defnInfoList = new ArrayList<>();
        for (TVK_NetVideoInfo.DefnInfo info : tvk_netVideoInfo.getDefinitionList()) {
            defnInfoList.add(new DefinitionInfo(info.getmDefn(), info.getmDefnName()));
        }
        videoInfo.setDefinitionInfoList(defnInfoList);
    }

    /*
     *  腾讯视频mediaplayer播放完成的回调,设置播放完成状态
     */
    @Override
    public void onCompletion(TVK_IMediaPlayer tvk_iMediaPlayer) {
        EduLog.d(TAG, "onCompletion()");
        // Stopped blocks both pause() and start(), so replaying after the end goes through play()
        // again.
        state = PlayerState.State_Stopped;
        listenerBucket.onCompletion();
    }

    /*
     *  腾讯视频mediaplayer seek完成的回调
     */
    @Override
    public void onSeekComplete(TVK_IMediaPlayer tvk_iMediaPlayer) {
        EduLog.d(TAG, "onSeekComplete()");

        listenerBucket.onSeekComplete();

    }

    /*
     *  腾讯视频mediaplayer的onFreeNewWorkFlow回调,原样返回传入的值
     */
    @Override
    public String onFreeNewWorkFlow(TVK_IMediaPlayer tvk_iMediaPlayer, String flowInfo) {
        EduLog.d(TAG, "onFreeNewWorkFlow(%s)", flowInfo);
        return flowInfo;
    }

    /*
     *  腾讯视频mediaplayer错误回调
     */
    @Override
    public boolean onError(TVK_IMediaPlayer tvk_iMediaPlayer, int model, int code, int extra, String detailInfo, Object info) {
        EduLog.d(TAG, "onError(model:%d code:%d extra:%d detailInfo:%s)", model, code, extra, detailInfo);
        // NotInit blocks pause() and start() until a new play(). Listeners receive the raw model
        // and code along with the mapper's result for that pair.
        state = PlayerState.State_NotInit;
        listenerBucket.onPlayError(model, code, errorMapper.mapError(model, code));
        return false;
    }

    /*
    *  腾讯视频mediaplayer信息回调
     *  可以根据what值区分是正在缓存,还是缓存完成或者正在播放
    */
    @Override
    public boolean onInfo(TVK_IMediaPlayer tvk_iMediaPlayer, int what, Object extra) {
        // Only 21, 22 and 23 are relayed, as buffering, buffer-complete and rendering; any other
        // value is ignored.
        if (what == 21) {
            EduLog.d(TAG, "onInfo onBuffering");
            listenerBucket.onBuffering();
        } else if (what == 22) {
            EduLog.d(TAG, "onInfo onBufferComplete");
            listenerBucket.onBufferComplete();
        } else if (what == 23) {
            EduLog.d(TAG, "onInfo onRendering");
            listenerBucket.onRendering();
        }


        return false;
    }

}
