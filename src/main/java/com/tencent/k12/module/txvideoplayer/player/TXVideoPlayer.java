/*
 * Wraps an SDK media player behind IMediaPlayer and turns its callbacks into app-wide EventMgr
 * notifications and PlayerMonitor reports. Callers set a video with setPlayInfo and create the SDK
 * player with initPlayer before calling play or playLocal. The SDK then calls back with definition
 * info, prepared, buffering, seek, completion and error events. The fields playState, canResume
 * and manualPaused are shared between the public control methods and these callbacks: the prepared
 * callback enables resume, buffering end calls resume unless the user paused, and resume pauses
 * again when manualPaused is set. Each state change is broadcast as a Pair of this player and the
 * new state.
 */
package com.tencent.k12.module.txvideoplayer.player;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TXVideoPlayer implements IMediaPlayer {
    public static final String TAG = "TXVMediaPlayer";

    /**
     * Event names passed to EventMgr. State-change events carry a Pair built by toStatePair. Seek
     * and buffering events carry 0, the error event carries the SDK error code, and the
     * definition-info event carries this player.
     */
    public static final String EVENT_PLAY_STATE_CHANGED = "ev_Play_State_Changed";
    public static final String EVENT_PLAY_STATE_SEEKED = "ev_Play_State_Seeked";
    public static final String EVENT_PLAY_STATE_ERROR = "ev_Play_State_Error";

    public static final String EVENT_PLAY_BUFFERRING_INFO = "ev_Play_Bufferring_Info";
    public static final String EVENT_PLAY_DISBUFFERRING_INFO = "ev_Play_Disbufferring_Info";

    public static final String EVENT_GET_VIDEO_DEFINITION_INFO = "ev_get_video_definition_info";
    public static final String EVENT_START_RENDERING = "ev_start_rendering";

    /**
     * Parallel to DEFINITION_KEYS: index i in both arrays names the same quality level, so the two
     * arrays must keep the same length and order.
     */
    static final int[] DEFINITION_STRING_IDS = new int[]{R.string.definition_msd_string, R.string.definition_sd_string,
            R.string.definition_hd_string, R.string.definition_mp4_string, R.string.definition_hd540p_string,
            R.string.definition_shd_string, R.string.definition_fhd_string};
    static final String[] DEFINITION_KEYS = new String[]{"msd", "sd", "hd", "mp4", "hd540P", "shd", "fhd"};
    /**
     * Matches the key case-insensitively. For example, "HD" hits index 2 and returns the localized
     * string for DEFINITION_STRING_IDS[2]. A key that is not in the list returns an empty string.
     */
    public static String getDefinitionString(String definition) {
        for (int i = 0; i < DEFINITION_KEYS.length; i++) {
            if (DEFINITION_KEYS[i].compareToIgnoreCase(definition) == 0) {
                return AppRunTime.getInstance().getApplication().getString(DEFINITION_STRING_IDS[i]);
            }
        }
        return "";
    }

    /**
     * Picks index 5 ("shd") on Wi-Fi and index 2 ("hd") otherwise, so reordering DEFINITION_KEYS
     * changes the default quality.
     */
    public static String getVodQualityDef() {
        boolean isWifi = MiscUtils.isWifiConnected(AppRunTime.getInstance().getApplication().getApplicationContext());
        return isWifi ? TXVideoPlayer.DEFINITION_KEYS[5]//shd
                : TXVideoPlayer.DEFINITION_KEYS[2];//hd
    }


    /**
     * Called from the completion callback with the vid that just finished, before the Stopped
     * state event is broadcast.
     */
    public static interface PlayerCallback {
        void onPlayComplete(String vid);
    }

    public static class PlayErrorInfo {
        public int errorCode;
        public int errorCategory;
        public int errorSubCode;
        public String errorMessage;
        public TXVideoPlayer player;
    }

    /**
     * Set by callers through setManualPaused when the user pauses. It stops buffering end from
     * resuming playback, and it makes resume() pause again right after starting.
     */
    private boolean manualPaused = false;
    /**
     * Rebuilt by setPlayInfo. Monitor reports are sent only when both this and playerMonitor are
     * non-null.
     */
    VideoInfo videoInfo = null;
    /**
     * Created once in initPlayer together with the SDK player.
     */
    PlayerMonitor playerMonitor = null;

    private TVK_IMediaPlayer mediaPlayer = null;        // 播放器对象
    TVK_PlayerVideoInfo playerVideoInfo = new TVK_PlayerVideoInfo();    // 播放视频信息
    /**
     * Written both by the control methods and by SDK callbacks, and broadcast after each change.
     */
    PlayerState playState = PlayerState.State_NotInit;
    /**
     * Cleared by play and playLocal and set only by the prepared callback. While it is false,
     * resume() returns early, so a buffering end that arrives before preparation cannot start the
     * player.
     */
    boolean canResume = false;
    /**
     * Requested definition key. When it is empty, onNetVideoInfo takes the first definition the
     * server offers and writes it back here.
     */
    private String definition = "";
    /**
     * Start position handed to openMediaPlayer on the next play().
     */
    private int playPosition = 0;
    /**
     * Kept here so that play and playLocal can reapply it after opening, since a ratio set before
     * the SDK player exists is only stored.
     */
    private float playSpeedRatio = 1f;
    PlayerCallback playCallback;

    public void setPlayCallback(PlayerCallback callback) {
        this.playCallback = callback;
    }

    /**
     * Decodes the payload of EVENT_PLAY_STATE_CHANGED. Returns null when obj is not a Pair or its
     * first element is not a TXVideoPlayer.
     */
    public static TXVideoPlayer getPlayerFromStatePairsAsObject(Object obj) {
        TXVideoPlayer player = null;
        if (Pair.class.isInstance(obj) && TXVideoPlayer.class.isInstance(((Pair) obj).first)) {
            player = (TXVideoPlayer) ((Pair) obj).first;
        }
        return player;
    }

    /**
     * Returns null when obj is not a Pair or its second element is not a PlayerState.
     */
    public static PlayerState getStateFromStatePairsAsObject(Object obj) {
        PlayerState state = null;
        if (Pair.class.isInstance(obj) && PlayerState.class.isInstance(((Pair) obj).second)) {
            state = (PlayerState) ((Pair) obj).second;
        }
        return state;
    }


    /**
     * Builds the event payload that the two static decoders read back.
     */
    final Pair<TXVideoPlayer, PlayerState> toStatePair(PlayerState newState) {
        return new Pair<TXVideoPlayer, PlayerState>(TXVideoPlayer.this, newState);
    }

    TVK_IMediaPlayer.OnVideoPreparingListener videoPreparingListener = new TVK_IMediaPlayer.OnVideoPreparingListener() {
        @Override
        public void onVideoPreparing(TVK_IMediaPlayer mediaPlayer) {
            LogUtils.v(TAG, "Callback\u89c6\u9891onVideoPreparing");
        }
    };
    /**
     * Marks the player prepared and enables resume. This callback does not call start itself, so
     * playback begins through a later resume().
     */
    TVK_IMediaPlayer.OnVideoPreparedListener videoPreparedListener = new TVK_IMediaPlayer.OnVideoPreparedListener() {
        @Override
        public void onVideoPrepared(TVK_IMediaPlayer player) {
            LogUtils.v(TAG, "Callback\u89c6\u9891onVideoPrepared");
            playState = PlayerState.State_Prepared;

            canResume = true;
            EventMgr.getInstance().notify(TXVideoPlayer.EVENT_PLAY_STATE_CHANGED, toStatePair(playState));
        }
    };
    TVK_IMediaPlayer.OnNetVideoInfoListener netVideoInfoListener = new TVK_IMediaPlayer.OnNetVideoInfoListener() {

        @Override
        public void onNetVideoInfo(TVK_IMediaPlayer player, TVK_NetVideoInfo videoInfo) {
            LogUtils.v(TAG, "Callback\u89c6\u9891onNetVideoInfo");
        }

        @Override
        public void onNetVideoInfo(TVK_IMediaPlayer player, int what, int what2, final Object obj) {
            LogUtils.v(TAG, "Callback\u89c6\u9891onNetVideoInfo"
                    + (((TVK_NetVideoInfo) obj).isFreeDrmCookie() ? "fcookie" : ""));

            optionalDefinitionList = ((TVK_NetVideoInfo) obj).getAllDefinitions();

            // When no definition was requested, the first offered one is used.
            if (TextUtils.isEmpty(definition)) {
                if (optionalDefinitionList != null && optionalDefinitionList.size() >= 1) {
                    definition = optionalDefinitionList.get(0).getDefn();
                } else {
                    assert (false);
                    LogUtils.e(TAG, "onNetVideoInfo 没有码流可播放, 不应该出现");
                }
            }

            // Picks the offered entry whose key equals the requested one. If several entries
            // match, the last one wins.
            for (TVK_NetVideoInfo.DefnInfo value : optionalDefinitionList) {
                if (definition.equals(value.getDefn())) {
                    playingDefinition = (TVK_NetVideoInfo.DefnInfo) value;
                }
            }

            // Falls back to the first offered entry when the requested key is not offered. For
            // example, requesting "fhd" from a list of [sd, hd] plays sd and rewrites definition
            // to "sd". This runs again for each video because setPlayInfo resets playingDefinition
            // to null.
            if (playingDefinition == null) {
                playingDefinition = optionalDefinitionList.get(0);
                definition = playingDefinition.getDefn();
            }

            EventMgr.getInstance().notify(TXVideoPlayer.EVENT_GET_VIDEO_DEFINITION_INFO,
                    (TXVideoPlayer)TXVideoPlayer.this);
        }

    };
    /**
     * Marks the player Stopped, notifies the PlayerCallback before broadcasting the state event,
     * and then reports completion to the monitor.
     */
    TVK_IMediaPlayer.OnCompletionListener completionListener = new TVK_IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(TVK_IMediaPlayer mp, Object obj, int err) {
            LogUtils.v(TAG, "Callback\u89c6\u9891onCompletion");
            playState = PlayerState.State_Stopped;

            if (playCallback != null)
                playCallback.onPlayComplete(playerVideoInfo.getVid());

            EventMgr.getInstance().notify(TXVideoPlayer.EVENT_PLAY_STATE_CHANGED, toStatePair(playState));

            if (videoInfo != null && playerMonitor != null) {
                playerMonitor.playComplete(mediaPlayer.getPlayerInfo());
            }
        }
    };
    /**
     * Broadcasts EVENT_PLAY_STATE_SEEKED and reports to the monitor. playState is not changed
     * here.
     */
    TVK_IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new TVK_IMediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(TVK_IMediaPlayer mp, Object obj, int err) {
            LogUtils.d(TAG, "Callback\u89c6\u9891onSeekComplete");
            EventMgr.getInstance().notify(TXVideoPlayer.EVENT_PLAY_STATE_SEEKED, 0);
            if (videoInfo != null && playerMonitor != null) {
                playerMonitor.seekComplete(mediaPlayer.getPlayerInfo());
            }
        }
    };

    TVK_IMediaPlayer.OnFreeNewWorkFlowListener freeNewWorkFlowListener = new TVK_IMediaPlayer.OnFreeNewWorkFlowListener() {

        @Override
        public void onFreeNewWorkFlow(
                TVK_IMediaPlayer mediaplayer,
                String operator, String url) {
        }
    };

    /**
     * Reads the current position for the monitor message, broadcasts the error code, and always
     * returns true. playState is left as it was.
     */
    TVK_IMediaPlayer.OnErrorListener errorListener = new TVK_IMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(TVK_IMediaPlayer mp, Object obj, int errType, int errCode) {
            LogUtils.d(TAG, "Callback\u89c6\u9891onError");
            long pos = mediaPlayer.getCurrentPostion();
            String msg = "video playback error, errType[" + errType + "], errCode[" + errCode + "], playPosition[" + pos + "]";
            EventMgr.getInstance().notify(TXVideoPlayer.EVENT_PLAY_STATE_ERROR, errCode);

            if (videoInfo != null && playerMonitor != null) {
                // The long position is cast to int for ErrorInfo.
                playerMonitor.playError(mediaPlayer.getPlayerInfo(), new AbsMonitor.ErrorInfo((int) pos, errCode, msg));
            }

            return true;
        }
    };

    TVK_IMediaPlayer.OnInfoListener infoListener = new TVK_IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(TVK_IMediaPlayer mp, int what, int arg1, Object addInfo) {
            // Only buffering start and buffering end are acted on. Any other info code falls
            // through and still returns true.
            switch (what) {
                case TVK_IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    LogUtils.v(TAG, "Callback\u89c6\u9891onInfo()-START");
                    EventMgr.getInstance().notify(TXVideoPlayer.EVENT_PLAY_BUFFERRING_INFO, 0);

                    if (videoInfo != null && playerMonitor != null) {
                        playerMonitor.bufferBegin(mediaPlayer.getPlayerInfo());
                    }
                    break;
                case TVK_IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    LogUtils.v(TAG, "Callback\u89c6\u9891onInfo()-END,cost " + arg1 + " ms");
                    EventMgr.getInstance().notify(TXVideoPlayer.EVENT_PLAY_DISBUFFERRING_INFO, 0);

                    if (videoInfo != null && playerMonitor != null) {
                        playerMonitor.bufferEnd(mediaPlayer.getPlayerInfo());
                    }

                    // Resumes after a buffer stall unless the user paused. resume() itself also
                    // returns early until the prepared callback has set canResume.
                    if (!manualPaused) {
                        resume();
                    }

                    break;
            }
            return true;
        }
    };

    public TXVideoPlayer() {

    }

    public float getPlaySpeedRadio() {
        return playSpeedRatio;
    }

    /**
     * Stores the ratio and applies it at once if the SDK player exists. Otherwise play or
     * playLocal apply the stored value after opening.
     */
    public void setPlaySpeedRadio(float speedRatio) {
        playSpeedRatio = speedRatio;
        if (mediaPlayer != null) {
            mediaPlayer.setPlaySpeedRatio(speedRatio);
        }
    }

    /**
     * Returns {"eduext":{course_id, term_id, vid, source, action}} as a string. If a put throws,
     * whatever was built so far is still returned. updateVideoInfo passes source 2 and action 0.
     */
    private static String buildBizInfo(String vid, int couseId, int termId, int source, int action) {
        JSONObject bizInfo = new JSONObject();

        try {
            JSONObject eduext = new JSONObject();
            eduext.put("course_id", couseId);
            eduext.put("term_id", termId);
            eduext.put("vid", vid);
            eduext.put("source", source);
            eduext.put("action", action);
            bizInfo.put("eduext", eduext);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        return bizInfo.toString();
    }

    /**
     * Rebuilds the monitoring info at speed 1 whatever playSpeedRatio is. The local flag comes
     * from isPlayLocal, which reads the vid from playerVideoInfo, so setPlayInfo must store the
     * vid before calling this.
     */
    private void updateVideoInfo(int courseId, int termId, long taskId, String vid, PlayMode mode, String definition, int playPosition) {
        videoInfo = new VideoInfo.Builder()
                .setVid(vid)
                .setCourseId(courseId)
                .setTermId(termId)
                .setPlayPosition(playPosition)
                .setPlaySpeedRatio(1.f)
                .setPlayType(mode == PlayMode.Mode_Live ? VideoInfo.PlayType.LIVE : VideoInfo.PlayType.VOD)
                .setIsLocalVideo(isPlayLocal())
                .setBizInfo(buildBizInfo(vid, courseId, termId, 2, 0))
                .build();
    }

    /**
     * Null until onNetVideoInfo runs for the current video, and cleared again by setPlayInfo.
     */
    public ArrayList<TVK_NetVideoInfo.DefnInfo> getOptionalDefinitionList() {
        return optionalDefinitionList;
    }

    ArrayList<TVK_NetVideoInfo.DefnInfo> optionalDefinitionList;

    /**
     * True when the download module reports the current vid as downloaded.
     */
    public boolean isPlayLocal() {
        return DownloadWrapper.getInstance().isVideoTaskDownloadedByVid(playerVideoInfo.getVid());
    }

    /**
     * Null until onNetVideoInfo resolves it for the current video.
     */
    public TVK_NetVideoInfo.DefnInfo getPlayingDefition() {
        return playingDefinition;
    }

    TVK_NetVideoInfo.DefnInfo playingDefinition;

    @Override
    public void setPlayInfo(int courseId, int termId, long taskId, String vid, PlayMode mode, String definition, int playPosition) {
        // An empty vid is only reported through assertCondition, and the method carries on.
        if (TextUtils.isEmpty(vid)) {
            LogUtils.assertCondition(false, TAG, "play vid 为空!");
        }

        LogUtils.i(TAG, "setPlayInfo" + vid + mode + definition + playPosition);

        playerVideoInfo.setVid(vid);
        playerVideoInfo.setCid(vid);
        playerVideoInfo.setDrm(false);


        // JSON built by hand and sent as play_extInfo. Unlike buildBizInfo, it includes task_id
        // and uses action 10.
        String extJson = "{" +
                "\"eduext\":{" +
                "\"course_id\":" + courseId + "," +
                "\"term_id\":" + termId + "," +
                "\"task_id\":" + taskId + "," +
                "\"vid\":\"" + vid + "\"," +
                "\"source\":" + 2 + "," +
                "\"action\":" + 10 +
                "}" +
                "}";
        LogUtils.d("extJson", extJson);
        playerVideoInfo.addExtraRequestParamsMap("play_extInfo", extJson);

        // Live maps to SDK play type 1 and VOD to 2. getPlayMode reads this value back.
        if (mode == PlayMode.Mode_Live) {
            playerVideoInfo.setPlayType(1);
        } else if (mode == PlayMode.Mode_Vod) {
            playerVideoInfo.setPlayType(2);
        }

        playerVideoInfo.setConfigMap("SwitchOffLine2OnLine", String.valueOf(false));
        this.definition = definition;
        this.playPosition = playPosition;
        optionalDefinitionList = null;
        playingDefinition = null;// 重置播放信息

        updateVideoInfo(courseId, termId, taskId, vid, mode, definition, playPosition);
    }

    /**
     * Creates the SDK player only once and registers the listeners on it; later calls do nothing.
     * play and the other methods that use mediaPlayer directly require this to have run first.
     */
    public void initPlayer() {
        if (mediaPlayer == null) {

            mediaPlayer = TVK_SDKMgr.getProxyFactory().createMediaPlayer(
                    AppRunTime.getInstance().getApplication().getApplicationContext(), null);

            // 设置各个监听器的接口
            mediaPlayer.setOnVideoPreparedListener(videoPreparedListener);
            mediaPlayer.setOnNetVideoInfoListener(netVideoInfoListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnVideoPreparingListener(videoPreparingListener);
            mediaPlayer.setTcpTimeOut(13000, 3);

            playerMonitor = new PlayerMonitor();
        }
    }

    @Override
    public void play() {
        if (mediaPlayer.isPlaying()) {
            return;
        }

        LogUtils.v(TAG, "视频play mDefinition:" + definition
                + "vid:" + playerVideoInfo.getVid() + "ext:" + playerVideoInfo.getExtraRequestParamsMap());

        // Blocks resume until the newly opened video reports prepared.
        canResume = false;

        TVK_UserInfo userinfo = new TVK_UserInfo();
        userinfo.setLoginCookie(getLoginCookie());//getLoginCookie() 获取登陆cookie
        userinfo.setUin(AppRunTime.getInstance().getCurrentAccountData().getAccountId());

        mediaPlayer.openMediaPlayer(AppRunTime.getInstance().getApplication().getApplicationContext(), userinfo, playerVideoInfo, definition, playPosition, 0);
        mediaPlayer.setPlaySpeedRatio(playSpeedRatio);
        playState = PlayerState.State_StandBy;
        EventMgr.getInstance().notify(TXVideoPlayer.EVENT_PLAY_STATE_CHANGED, toStatePair(playState));

        if (videoInfo != null && playerMonitor != null) {
            playerMonitor.startPlay(videoInfo);
        }
    }

    /**
     * Opens a file path directly instead of the configured vid. Unlike play, it clears
     * manualPaused and does not start the monitor.
     */
    public void playLocal(String path) {
        if (mediaPlayer.isPlaying()) {
            return;
        }

        manualPaused = false;

        LogUtils.v(TAG, "视频play mDefinition:" + definition
                + "vid:" + playerVideoInfo.getVid() + "ext:" + playerVideoInfo.getExtraRequestParamsMap());

        canResume = false;

        TVK_UserInfo userinfo = new TVK_UserInfo();
        userinfo.setLoginCookie(getLoginCookie());//getLoginCookie() 获取登陆cookie
        userinfo.setUin(AppRunTime.getInstance().getCurrentAccountData().getAccountId());

        mediaPlayer.openMediaPlayerByUrl(AppRunTime.getInstance().getApplication().getApplicationContext(), path, 0, 0);
        mediaPlayer.setPlaySpeedRatio(playSpeedRatio);
        playState = PlayerState.State_StandBy;
        EventMgr.getInstance().notify(TXVideoPlayer.EVENT_PLAY_STATE_CHANGED, toStatePair(playState));

    }

    @Override
    public void stop() {
        // Skipped only when the state is already Stopping, so a call in any other state, Stopped
        // included, still reaches the SDK.
        if (playState == PlayerState.State_Stopping) {
            return;
        }

        LogUtils.v(TAG, "Req视频stop");
        mediaPlayer.stop();
        playState = PlayerState.State_Stopping;
        EventMgr.getInstance().notify(TXVideoPlayer.EVENT_PLAY_STATE_CHANGED, toStatePair(playState));

    }

    @Override
    public void pause() {
        // Does nothing when already paused. It does not set manualPaused, so a later buffering end
        // can resume playback.
        if (playState == PlayerState.State_Pause) {
            return;
        }

        LogUtils.v(TAG, "Req视频pause");
        mediaPlayer.pause();
        playState = PlayerState.State_Pause;
        EventMgr.getInstance().notify(TXVideoPlayer.EVENT_PLAY_STATE_CHANGED, toStatePair(playState));
    }

    @Override
    public void resume() {
        // Does nothing while the player is running, and does nothing before the prepared callback
        // has set canResume.
        if (playState == PlayerState.State_Running) {
            return;
        }

        if (!canResume) {
            return;
        }

        LogUtils.v(TAG, "Req视频resume");
        mediaPlayer.start();
        playState = PlayerState.State_Running;
        EventMgr.getInstance().notify(TXVideoPlayer.EVENT_PLAY_STATE_CHANGED, toStatePair(playState));

        // If another caller resumes while the user has paused, the player is started and
        // immediately paused, which keeps the user's pause in force.
        if (manualPaused) {
            pause();
        }
    }

    @Override
    public int getBuffPecent() {
        return mediaPlayer.getBufferPercent();
    }

    @Override
    public void seek(int offsetTime) {
        mediaPlayer.seekTo(offsetTime);
    }

    @Override
    public PlayerState getPlayState() {
        return playState;
    }

    @Override
    public void updatePlayView(View playView) {
        mediaPlayer.updatePlayerVideoView((IVideoViewBase) playView);
    }

    @Override
    public void release() {
        TVK_SDKMgr.setOnLogListener(null);
        mediaPlayer.release();
    }

    @Override
    public long getPlayPos() {
        return mediaPlayer.getCurrentPostion();
    }

    @Override
    public long getDuation() {
        return mediaPlayer.getDuration();
    }

    @Override
    public String getPlayID() {
        return playerVideoInfo.getVid();
    }

    @Override
    public void setVideoScale(int i, int j, float f) {
        mediaPlayer.setVideoScaleParam(i, j, f);
    }

    @Override
    public void pauseDownload() {
        mediaPlayer.pauseDownload();
    }

    @Override
    public void resumeDownload() {
        mediaPlayer.resumeDownload();
    }

    private String getLoginCookie() {
        return KernelUtil.genGeneralCookie();
    }

    @Override
    public PlayMode getPlayMode() {
        // A value of 1 from getPlayType maps to live; anything else maps to VOD.
        return playerVideoInfo.getPlayType() == 1 ? PlayMode.Mode_Live : PlayMode.Mode_Vod;
    }

    public boolean isManualPaused() {
        return manualPaused;
    }

    public void setManualPaused(boolean manualPaused) {
        this.manualPaused = manualPaused;
    }


    /**
     * Returns 0 before initPlayer has created the SDK player.
     */
    public int getVideoWidth() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
    }

    /**
     * Does nothing before initPlayer has run. Each call replaces the capture listener before
     * requesting the frame.
     */
    public void captureImageInTime(int msec, int flag, TVK_IMediaPlayer.OnCaptureImageListener listener) throws IllegalAccessException {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCaptureImageListener(listener);
            mediaPlayer.captureImageInTime(msec, flag);
        }
    }

    public void setXYaxis(int type) {
        if (mediaPlayer != null) {
            mediaPlayer.setXYaxis(type);
        }
    }
}
