/*
 * Full-screen landscape activity that plays a lesson's playback videos. onNewIntent reads lessonid
 * and vid and fetches the lesson through CourseLessonMgr. buildPlayList turns the lesson's
 * playback videos into a PlayVideoList, and startPlayList hands that list to TXVideoPlayerView.
 * Player buffer, error and state events reach observers that onCreate registers with EventMgr, and
 * onDestroy removes them along with the network listener. pauseIfNotDownloaded uses
 * isCurrentDownloaded to pause videos that are not fully downloaded and to prompt on a WAP
 * connection.
 */
package com.tencent.k12.module.txvideoplayer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.UtilNetPrompt;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.commonview.misc.ScreenOrientationSwitcher;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.k12.module.download.DownloadMgr;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.pblessoninfo.PbLessonInfo;

public class TXVideoPlayerActivity extends CommonActionBarActivity{
    private static final String TAG = "TXVideoPlayerActivity";
    LoadingPageLayoutView loadingView;
    TXVideoPlayerView playerView;// TxvMediaPlayer播放器
    TXPlayerControlView controlView;
    private EventObserver stateObserver;
    private EventObserver bufferInfoObserver;
    private EventObserver errorObserver;
    PbLessonInfo.LessonInfo lessonInfo;
    private ScreenOrientationSwitcher orientationSwitcher = null;
    /**
     * Null until buildPlayList succeeds. isCurrentDownloaded and startPlayList treat null as
     * nothing to play.
     */
    private PlayVideoList playVideoList;
    /**
     * Vid requested by the intent; it may be null, in which case buildPlayList keeps the first
     * playback video.
     */
    private String lessonVid;
    private NetworkState.INetworkStateListener networkStateListener = new NetworkStateListener(TXVideoPlayerActivity.this);

    /**
     * A fully downloaded video keeps playing. Otherwise playback pauses and the WAP prompt is
     * shown, and its callback handles the user's answer.
     */
    final void pauseIfNotDownloaded(){
        if(playerView != null && !isCurrentDownloaded()){
            playerView.getPlayer().pause();
            UtilNetPrompt.showDlgAskUserContinueIfInWap(this, "观看课程",
                    new WapContinueCallback(TXVideoPlayerActivity.this));
        }
    }

    /**
     * Prefers the vid the player view reports and falls back to the list's current vid. Only a
     * download item whose _nDownLoadState equals 3 counts as downloaded.
     */
    final boolean isCurrentDownloaded(){
        if(playVideoList == null){
            return false;
        }else {
            String vid = playVideoList.currentVid;
            if(playerView != null && ! TextUtils.isEmpty(playerView.getCurrentVid() )){
                vid = playerView.getCurrentVid();
            }
            DownloadMgr.DownloadLessonItem.DownloadItem item =
                    DownloadMgr.getInstance().getVideoTaskByVID(vid);
            return (item != null && item._nDownLoadState == 3);
        }
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // A missing or unparsable lessonid becomes 0.
        long lessonId = Utils.parseLong(intent.getStringExtra("lessonid"), 0);
        lessonVid = intent.getStringExtra("vid");
        LogUtils.i(TAG, "play lessonid:" + lessonId + "vid:" + lessonVid);
        CourseLessonMgr.getFetchedLessionByID(lessonId, new LessonFetchCallback(TXVideoPlayerActivity.this, lessonId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 自动根据重力感应与开关感应横竖屏
        orientationSwitcher = new ScreenOrientationSwitcher(this, 3);
        if (orientationSwitcher.canDetectOrientation()) {
            orientationSwitcher.enable();
        }
        //全屏
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //UI初始化
        setContentView(R.layout.txv_activity_video_play);
        playerView = (TXVideoPlayerView) findViewById(R.id.txv_with_border_video_player_videovew);
        loadingView = (LoadingPageLayoutView)findViewById(R.id.txv_loading_view);
        loadingView.setLoadingGifResID(R.drawable.news_loading_dialog);
        // ARGB colour: black with alpha 0xbb, a translucent backdrop behind the loading animation.
        loadingView.setBackgroundColor(0xbb000000);
        controlView = (TXPlayerControlView) findViewById(R.id.control_view);
        playerView.post(new ViewPostTask(TXVideoPlayerActivity.this));
        // Reuses onNewIntent so the launch intent takes the same fetch path as later intents.
        onNewIntent(getIntent());
        bufferInfoObserver = new BufferInfoObserver(TXVideoPlayerActivity.this, null);
        EventMgr.getInstance().addEventObserver(TXVideoPlayer.EV_PLAY_BUFFER_INFO, bufferInfoObserver);
        errorObserver = new ErrorObserver(TXVideoPlayerActivity.this, null);
        EventMgr.getInstance().addEventObserver(TXVideoPlayer.EV_PLAY_STATE_ERROR, errorObserver);
        stateObserver = new StateObserver(TXVideoPlayerActivity.this, null);
        EventMgr.getInstance().addEventObserver(TXVideoPlayer.EV_PLAY_STATE_CHANGED, stateObserver);

        loadingView.setPageState(LoadingPageLayoutView.PageState.Loading);
        NetworkState.addNetworkStateListener(networkStateListener);
    }




    /**
     * Does nothing when buildPlayList has not produced a list, for example after it rejected the
     * lesson.
     */
    final void startPlayList(PbLessonInfo.LessonInfo lesson){
        if(playVideoList != null){
            playerView.playList(playVideoList, lesson);
        }
    }


    @Nullable
    final void buildPlayList(PbLessonInfo.LessonInfo lessonInfo){
        if(lessonInfo == null || lessonInfo.msg_live_task.get() == null
                || lessonInfo.uint64_lesson_id.get() == 0){
            MiscUtils.showToast("信息拉取失败，播放失败");
            finish();
            return;
        }

        this.lessonInfo = lessonInfo;
        playVideoList = new PlayVideoList();
        playVideoList.courseId = lessonInfo.uint64_course_id.get();
        playVideoList.lessonId = lessonInfo.uint64_lesson_id.get();
        playVideoList.taskId = lessonInfo.msg_live_task.get().uint64_task_id.get();
        playVideoList.defaultFormat = SettingUtil.getVideoResolution();
        // Titles are numbered from 1: three videos under task name T become "T (1)", "T (2)" and
        // "T (3)", while a single video keeps plain "T".
        int i = 1;
        for (PbLessonInfo.LessonInfo.PlayBackVideo video : lessonInfo.msg_live_task.get().rpt_playback_video.get()) {
            PlayVideoList.PlayBackVideoInfo info = new PlayVideoList.PlayBackVideoInfo();
            info.vid = video.string_vid.get();
            // number the titles only when the lesson has several playback videos
            if(lessonInfo.msg_live_task.get().rpt_playback_video.get().size() > 1){
                info.title = lessonInfo.msg_live_task.string_task_name.get() + " (" + i +")";
            }else {
                info.title = lessonInfo.msg_live_task.string_task_name.get();
            }
            i++;

            playVideoList.videoList.add(info);

            // The first playback video becomes the default current vid.
            if (TextUtils.isEmpty(playVideoList.currentVid)) {
                playVideoList.currentVid = info.vid;
            }
        }
        // The requested lessonVid overrides the default only when it matches a vid in the list.
        for(PlayVideoList.PlayBackVideoInfo info:playVideoList.videoList){
            if(TextUtils.equals(info.vid, lessonVid)){
                playVideoList.currentVid = lessonVid;
                break;
            }
        }
        // A requested vid that matched nothing shows a toast, and playback falls back to the first
        // video.
        if(lessonVid != null && !TextUtils.equals(playVideoList.currentVid, lessonVid)){
            MiscUtils.showToast("指定的视频id无效,播放默认课程视频");
        }
    }


    @Override
    protected void onPause() {
        // Pauses the player whenever the activity leaves the foreground; onResume does not restart
        // it.
        super.onPause();
        playerView.getPlayer().pause();
    }

    @Override
    protected void onResume() {
        // Forces landscape before super.onResume, calling setRequestedOrientation only when the
        // current request differs.
        int targetOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        int currentOrientation = getRequestedOrientation();
        if(currentOrientation != targetOrientation){
            setRequestedOrientation(targetOrientation);
        }
        super.onResume();
    }

    @Override
    public void finish() {
        // buildPlayList may call finish, which is safe there because playerView is assigned in
        // onCreate before onNewIntent runs. onDestroy sets playerView to null, so finish must run
        // before that.
        playerView.stop();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the network listener and the three observers with the same event keys used in
        // onCreate, then drops the view and switcher references.
        NetworkState.delNetworkStateListener(networkStateListener);
        controlView.uninit();
        orientationSwitcher.disable();
        EventMgr.getInstance().delEventObserver(TXVideoPlayer.EV_PLAY_BUFFER_INFO, bufferInfoObserver);
        EventMgr.getInstance().delEventObserver(TXVideoPlayer.EV_PLAY_STATE_ERROR, errorObserver);
        EventMgr.getInstance().delEventObserver(TXVideoPlayer.EV_PLAY_STATE_CHANGED, stateObserver);
        playerView = null;
        controlView = null;
        orientationSwitcher = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }
}
