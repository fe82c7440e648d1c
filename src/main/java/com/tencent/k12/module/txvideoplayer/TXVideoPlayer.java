/*
 * Wraps a TVK media player behind the IMediaPlayer interface. initPlayer initialises the SDK once
 * per process and creates this instance's player with its listener set. setPlayInfo fills the
 * shared TVK_PlayerVideoInfo with vid, play type and an eduext JSON parameter, and play then opens
 * the media with a login cookie, the account id and the stored definition. Each of play, stop,
 * pause and resume updates playState and broadcasts it through EventMgr as EV_PLAY_STATE_CHANGED.
 * Call initPlayer before any method that touches mediaPlayer, and call setPlayInfo before play,
 * because play reads what setPlayInfo stored.
 */
package com.tencent.k12.module.txvideoplayer;

import android.text.TextUtils;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.download.DownloadMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_BuildConfig;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_MediaPlayerFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;

public class TXVideoPlayer implements IMediaPlayer{
    public static final String TAG = "TXVMediaPlayer";

    public static final String EV_PLAY_STATE_CHANGED        = "ev_Play_State_Changed";
    public static final String EV_PLAY_STATE_SEEKED         = "ev_Play_State_Seeked";
    public static final String EV_PLAY_STATE_ERROR          = "ev_Play_State_Error";
    public static final String EV_PLAY_BUFFER_INFO          = "ev_Play_Buffer_Info";
    public static final String EV_GET_VIDEO_DEFINITION_INFO = "ev_get_video_definition_info";
    public static final String EV_START_RENDERING           = "ev_start_rendering";
    /**
     * Set to true by pause() and back to false by play().
     */
    private boolean         paused = false;
    /**
     * Created only by initPlayer; the control and query methods dereference it without a null
     * check, so initPlayer must run first.
     */
    private TVK_IMediaPlayer mediaPlayer = null;
    /**
     * Reused across videos: setPlayInfo overwrites vid, cid, play type and eduext, and getPlayID,
     * getPlayMode and isPlayLocal read them back.
     */
    TVK_PlayerVideoInfo playerVideoInfo = new TVK_PlayerVideoInfo();// 播放鉴权参数

    /**
     * Starts at State_NotInit. The control methods compare against it to skip repeated requests: a
     * second pause() while in State_Pause sends nothing to the player and posts no event.
     */
    IMediaPlayer.PlayerState playState = IMediaPlayer.PlayerState.State_NotInit;
    /**
     * Gate for resume(): play() clears it, and resume() does nothing while it is false.
     */
    boolean resumable = false;
    TXVideoPlayer.PlayerCallback playCallback;

    /**
     * Definition name and format type stored by setPlayInfo and passed unchanged to
     * openMediaPlayer by play().
     */
    private String definition = "";
    private int videoType = 0;


    /**
     * Picks the default VOD definition from the connection: "shd" on Wi-Fi, "mp4" otherwise. Both
     * names are in definitionNames, so getDefinitionString can label either one.
     */
    public static String getVodQualityDef(){
        if(MiscUtils.isWifiConnected(AppRunTime.getInstance()
                .getApplication().getApplicationContext())) {
            return "shd";
        } else {
            return "mp4";
        }
    }

    /**
     * Each listener holds a reference to this player. initPlayer registers them on the player it
     * creates, so none of them receives SDK callbacks before initPlayer.
     */
    TVK_IMediaPlayer.OnVideoPreparingListener preparingListener = new PreparingListener(TXVideoPlayer.this);

    TVK_IMediaPlayer.OnVideoPreparedListener preparedListener = new PreparedListener(TXVideoPlayer.this);


    TVK_IMediaPlayer.OnVideoDefinitionListener definitionListener = new DefinitionListener(TXVideoPlayer.this);

    TVK_IMediaPlayer.OnCompletionListener completionListener = new CompletionListener(TXVideoPlayer.this);

    TVK_IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(TXVideoPlayer.this);


    TVK_IMediaPlayer.OnFreeNewWorkFlowListener freeWorkFlowListener =new FreeWorkFlowListener(TXVideoPlayer.this);


    TVK_IMediaPlayer.OnErrorListener errorListener = new ErrorListener(TXVideoPlayer.this);

    TVK_IMediaPlayer.OnInfoListener infoListener = new InfoListener(TXVideoPlayer.this);

    public ArrayList<TVK_IMediaPlayer.VideoDefinition> getOptionalDefinitionList() {
        return optionalDefinitionList;
    }

    /**
     * setPlayInfo resets this list and playingDefinition to null for each new video, so callers of
     * the getters must handle null.
     */
    ArrayList<TVK_IMediaPlayer.VideoDefinition> optionalDefinitionList;
    TVK_IMediaPlayer.VideoDefinition playingDefinition;


    /**
     * True when the download manager reports the task for the current vid as finished.
     */
    public boolean isPlayLocal(){
        return DownloadMgr.getInstance().isVideoTaskDownloadFinished(playerVideoInfo.getVid());
    }

    /**
     * Parallel to definitionNames: entry j is the display string for definitionNames[j], so both
     * arrays must keep the same order and length.
     */
    static final int[] definitionIconIds = {
            R.string.qq_chat_video_define_msd,
            R.string.qq_chat_video_define_sd,
            R.string.qq_chat_video_define_hd,
            R.string.qq_chat_video_define_mp4,
            R.string.qq_chat_video_define_hd540,
            R.string.qq_chat_video_define_shd,
            R.string.qq_chat_video_define_fhd};

    static final String[] definitionNames = {
            "msd",
            "sd",
            "hd",
            "mp4",
            "hd540P",
            "shd",
            "fhd"};

    public TVK_IMediaPlayer.VideoDefinition getPlayingDefition(){
        return playingDefinition;
    }

    public void setPlayCallback(PlayerCallback callback){
        this.playCallback = callback;
    }

    /**
     * Case-insensitive lookup by definition name. For example, "SHD" matches index 5 and returns
     * the text of qq_chat_video_define_shd. A name that matches no entry returns an empty string.
     */
    public static String getDefinitionString(String definition){
        String definitionlocalName = "";
        for (int j = 0; j < definitionNames.length; j++) {
            if (definitionNames[j].compareToIgnoreCase(definition) == 0) {
                definitionlocalName = AppRunTime.getInstance().getApplication().getString(definitionIconIds[j]);
                break;
            }
        }
        return definitionlocalName;
    }

    /**
     * SDK setup is guarded by the static sdkInitialized flag, so it runs once per process. Player
     * creation is guarded per instance by mediaPlayer == null, so repeat calls do nothing.
     */
    public void initPlayer(){
        if(!sdkInitialized) {
            sdkInitialized = true;
            TVK_SDKMgr.initSdk(AppRunTime.getInstance().getApplication().getApplicationContext(), sdkKey, "");
            if(BuildDef.a){
                TVK_BuildConfig.setDebugEnable(true);
            }
            LogUtils.i(TAG, "Init TXVSDK");
        }
        if(mediaPlayer == null) {
            mediaPlayer = TVK_MediaPlayerFactory.createMediaPlayer(AppRunTime.getInstance().getApplication().getApplicationContext(), null);
            mediaPlayer.setOnVideoPreparedListener(preparedListener);
            mediaPlayer.setOnVideoDefinitionListener(definitionListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnVideoPreparingListener(preparingListener);
            mediaPlayer.setOnFreeNewWorkFlowListener(freeWorkFlowListener);
            mediaPlayer.setTcpTimeOut(13000, 3);
            // These are static SDK config switches, set again each time a player is created.
            MediaPlayerConfig.PlayerConfig.setLive_flv_useOwnPlayer(true);
            MediaPlayerConfig.PlayerConfig.setVod_hls_useOwnPlayer(true);
            MediaPlayerConfig.PlayerConfig.setVod_mp4_useOwnPlayer(true);
            // The log listener is the only listener that release() detaches before releasing.
            mediaPlayer.setOnLogListener(new LogListener(TXVideoPlayer.this));
        }
    }

    @Override
    public void setPlayInfo(long courseId, long lessonId, long taskId,  String vid, PlayMode mode, String format, int formatType) {
        if(TextUtils.isEmpty(vid)){
            LogUtils.assertCondition(false, TAG, "play vid 为空!");
        }
        LogUtils.i(TAG, "setPlayInfo" + vid + mode + format + formatType);
        playerVideoInfo.setVid(vid);
        // The vid also serves as the cid.
        playerVideoInfo.setCid(vid);
        playerVideoInfo.setDrm(false);
        // Builds the eduext parameter by concatenation, with lessonId going into term_id. For
        // example, courseId 7, lessonId 8, taskId 9 and vid "v1" give
        // {"course_id":7,"term_id":8,"task_id":9,"vid":"v1","source":2,"action":10}.
        String str = "{\"course_id\":" + courseId +
                ",\"term_id\":" + lessonId +
                ",\"task_id\":" + taskId +
                ",\"vid\":\"" + vid + "\"" +
                ",\"source\":" + 2 +
                ",\"action\":" + 10 + "}";
        LogUtils.d("extJson", str);
        playerVideoInfo.addRequestParamMap("eduext", str);
        // Live maps to play type 1 and VOD to 2. Any other mode leaves the previous play type in
        // place, and getPlayMode reads that value back.
        if (mode == PlayMode.Mode_Live) {
            playerVideoInfo.setPlayType(1);
        } else if (mode == PlayMode.Mode_Vod) {
            playerVideoInfo.setPlayType(2);
        }
        definition = format;
        videoType = formatType;
        // Clears the previous video's definitions so they are not reported for the new one.
        optionalDefinitionList = null;
        playingDefinition = null;
    }

    @Override
    public void play() {
        if (!mediaPlayer.isPlaying()) {
            paused = false;
            LogUtils.v(TAG, "视频play mDefinition:" + definition + "vid:"
                    + playerVideoInfo.getVid() + "ext:" + playerVideoInfo.getRequestParamMap());
            resumable = false;
            TVK_UserInfo info = new TVK_UserInfo();
            // The user info carries the general login cookie and the current account id.
            info.setLoginCookie(genLoginCookie());
            info.setUin(AppRunTime.getInstance().getCurrentAccountData().getAccountId());
            info.setVipForHollywood(false);
            mediaPlayer.openMediaPlayer(AppRunTime.getInstance()
                    .getApplication().getApplicationContext(), info,
                    playerVideoInfo, definition, videoType, 0L);

            playState = IMediaPlayer.PlayerState.State_StandBy;
            EventMgr.getInstance().notify(EV_PLAY_STATE_CHANGED, playState);
        }
    }

    @Override
    public void stop() {
        // Skips when already in State_Stopping, so repeated stops send one request and one event.
        if(playState != IMediaPlayer.PlayerState.State_Stopping) {
            LogUtils.v(TAG, "Req视频stop");
            mediaPlayer.stop(false);
            playState = IMediaPlayer.PlayerState.State_Stopping;
            EventMgr.getInstance().notify(EV_PLAY_STATE_CHANGED, playState);
        }
    }

    @Override
    public void pause() {
        if(playState != IMediaPlayer.PlayerState.State_Pause) {
            paused = true;
            LogUtils.v(TAG, "Req视频pause");
            mediaPlayer.pause();
            playState = IMediaPlayer.PlayerState.State_Pause;
            EventMgr.getInstance().notify(EV_PLAY_STATE_CHANGED, playState);
        }
    }

    @Override
    public void resume() {
        // Calls start() only when not already running and resumable is true. Otherwise no state
        // change or event happens.
        if(playState != IMediaPlayer.PlayerState.State_Running && resumable) {
            LogUtils.v(TAG, "Req视频resume");
            mediaPlayer.start();
            playState = IMediaPlayer.PlayerState.State_Running;
            EventMgr.getInstance().notify(EV_PLAY_STATE_CHANGED, playState);
        }
    }

    @Override
    public int getBuffPecent(){
        return mediaPlayer.getBufferPercent();
    }

    @Override
    public void seek(int second){
        mediaPlayer.seekTo(second);
    }

    @Override
    public PlayerState getPlayState() {
        return playState;
    }

    @Override
    public void updatePlayView(View view) {
        // The view must implement IVideoViewBase, or the cast throws ClassCastException.
        mediaPlayer.updatePlayerVideoView((IVideoViewBase) view);
    }

    @Override
    public void release() {
        mediaPlayer.setOnLogListener(null);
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
        return  playerVideoInfo.getVid();
    }


    @Override
    public void setVideoScale(int width, int height, float aspectRatio){
        mediaPlayer.setVideoScaleParam(width, height, aspectRatio);
    }


    @Override
    public void pauseDownload() {
        mediaPlayer.pauseDownload();
    }

    @Override
    public void resumeDownload() {
        mediaPlayer.resumeDownload();
    }


    /**
     * Static, so SDK initialisation is shared by every instance in the process.
     */
    private static boolean sdkInitialized = false;
    /**
     * Key passed to TVK_SDKMgr.initSdk in initPlayer.
     */
    public static final String sdkKey = "jGsqenhQEHa0ryI3aic1WuNGz8SuboodP+rfaXUB47qCjYf0Dl/NXsA2d78xZg0RFPCYqpTPeGN20zs7Ymm+QvZwvTXJChiBkAN2pBzBu/AIDbZncc15D7UUZ5En1gV8ml/LVdyLXGRs4aKTbrhAnSTmokf6OCqPHEWivY5DLHveKEe6cY0FEk5/N81y+skwhQKYVGkR+WmuEYyU7jV99yeMnBCelWlziTvMfbgsr2Xw+KgDyKU1te8v2cccJnD5e3sls9PeXE1UpFHtgNEwMEDiU54cRHgg0FveHblATBXWP7akzdPhzj3FbLWdd2Yr3lgMU98vnxfqyEo/mbim8g==";

    public interface PlayerCallback{
        void onPlayComplete(String videoId);
    }

    public static class PlayErrorInfo{
        public int errorType;
        public int errorCode;
        public int extraCode;
        public String errorMessage;
    }


    @Override
    public PlayMode getPlayMode() {
        return playerVideoInfo.getPlayType() == 1 ? PlayMode.Mode_Live : PlayMode.Mode_Vod;
    }

    private String genLoginCookie() {
        return KernelUtil.genGeneralCookie();
    }
}
