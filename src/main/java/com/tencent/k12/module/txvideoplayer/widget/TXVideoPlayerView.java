/*
 * Wraps a TXVideoPlayer in a FrameLayout. Construction inserts the SDK-created render view at
 * child index 0 and binds the player to it, and attach/detach add and remove an observer for the
 * play-state event. updatePlayList and playInList both route into playVideo, which builds a
 * PlayVideoInfo, makes it the current entry of playVideoHelper, picks a resume position and starts
 * the player. Per-account progress is kept in UserDB under keys made from a prefix, the lesson
 * index and the video id; stop writes it through savePlayPos, and playVideo reads it back. The
 * optional action bar receives playVideoHelper when a video starts or when the bar is set.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.edu.download.task.CourseDownloadTask;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.txvideoplayer.player.IMediaPlayer.PlayMode;
import com.tencent.k12.module.txvideoplayer.player.IMediaPlayer.PlayerState;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper.PlayVideoInfo;
import com.tencent.k12.module.txvideoplayer.player.TXVideoPlayer;
import com.tencent.pblessoninfo.PbLessonInfo.LessonInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo.DefnInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 播放器视图，主要有
 * 初始化播放器、播放视频；
 * 保存播放记录
 */
public class TXVideoPlayerView extends FrameLayout {
    private static final String logTag = "TXVMediaPlayer-TXVideoPlayerView";

    /**
     * Created by the TVK proxy factory in initView; it stays null when the factory is unavailable,
     * and then getCurrentDisplayView returns null.
     */
    private View renderView;
    TXVideoPlayer player = new TXVideoPlayer(); // 播放器内核
    /**
     * Passed to PlayStateObserver together with this view when the field below is built.
     */
    private EventObserverHost eventObserverHost = new EventObserverHost();
    private TXPlayerActionBar actionBar;
    /**
     * Start position override set through setOutSetStartPos; -1 means none, and any value >= 0
     * replaces the saved position in playVideo.
     */
    private long startPos = -1;
    private EventObserver playStateObserver = new PlayStateObserver(this, eventObserverHost);
    /**
     * Created by playVideo or updatePlayList, so it is null before the first video is set up.
     */
    TXPlayVideoHelper playVideoHelper; // 当前播放列表和播放信息
    /**
     * Set by updatePlayList and only handed back through getCurrentLesson.
     */
    private LessonInfo currentLesson;
    public TXVideoPlayerView(Context context) {
        super(context);
        initView();
    }

    public TXVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TXVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    //加载视频位置
    public static long loadVideoPos(int lesson_index, String videoId) {
        // Reads the highest position written by saveVideoPos for the current account; keys join
        // prefix, index and id with no separator, e.g. lesson 3 and vid "abc" give
        // play_pos_record3abc.
        return UserDB.readLongValue("play_pos_record" + lesson_index + videoId, KernelUtil.getAccountId());
    }

    //加载视频时常
    public static long loadVideoDuration(int lesson_index, String videoId) {
        return UserDB.readLongValue("play_duration_record" + lesson_index + videoId, KernelUtil.getAccountId());
    }

    //保存视频位置(如果视频位置要大于上次的观看历史记录)
    public static void saveVideoPos(int lesson_index, String videoId, long videoPos) {
        // Keeps a high-water mark: the write happens only when the new position is greater, so
        // replaying from 0 never lowers it; e.g. stored 60000 and new 30000 leaves 60000.
        long lastVideoPos = loadVideoPos(lesson_index, videoId);

        if (videoPos > lastVideoPos) {
            UserDB.writeValue("play_pos_record" + lesson_index + videoId, videoPos, KernelUtil.getAccountId());
        }
    }

    //保存时常
    public static void saveVideoDuration(int lesson_index, String videoId, long videoDuration) {
        UserDB.writeValue("play_duration_record" + lesson_index + videoId, videoDuration, KernelUtil.getAccountId());
    }

    //保存当前位置
    public static void saveCurPos(int lesson_index, String videoId, long curPos) {
        // Unlike saveVideoPos this always overwrites, so it holds the last position rather than
        // the furthest one; playVideo resumes from this value.
        UserDB.writeValue("cur_pos_record" + lesson_index + videoId, curPos, KernelUtil.getAccountId());
    }

    //加载当前位置
    public static long loadCurPos(int lesson_index, String videoId) {
        return UserDB.readLongValue("cur_pos_record" + lesson_index + videoId, KernelUtil.getAccountId());
    }

    // 初始化视频界面：
    // 把QCloud播放视图添加到TXVideoPlayerView中；
    // 把player的渲染视图renderView设置为QCloud播放界面
    @SuppressWarnings("static-access")
    private void initView() {
        // With no proxy factory nothing is added, and the player is neither initialized nor given
        // a render view or callback.
        TVK_IProxyFactory proxyFactory = TVK_SDKMgr.getProxyFactory();
        if (null == proxyFactory) {
            LogUtils.w(logTag, "获取TVK_IProxyFactory为null");
        } else {
            renderView = (View) proxyFactory.createVideoView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            renderView.setLayoutParams(params);
            // Index 0 puts the video view beneath any children added to this layout later.
            this.addView(renderView, 0);

            player.initPlayer();
            player.updatePlayView((View) renderView);
            player.setPlayCallback(new PlayCallbackListener(this));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the observer only gets events while
        // the view is attached.
        EventMgr.getInstance().addEventObserver("ev_Play_State_Changed", playStateObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventMgr.getInstance().delEventObserver("ev_Play_State_Changed", playStateObserver);
        super.onDetachedFromWindow();

        if (actionBar != null) {
            // Lets the action bar stop listening for download events once the player view leaves
            // the window.
            actionBar.unListenDownloadEvt();
        }
    }

    // 记录播放进度
    public void savePlayPos() {
        // Nothing is saved once the player reports stopped, which is why stop() saves before
        // calling player.stop(). Both the furthest and current positions go under b and d of the
        // current entry, which playVideo fills from lessonIndex and vid.
        if (player.getPlayState() != PlayerState.State_Stopped) {
            long playPos = player.getPlayPos();
            player.getDuation();
            if (playVideoHelper != null && playVideoHelper.getCurrentPlayVideoInfo() != null) {
                TXVideoPlayerView.saveVideoPos(playVideoHelper.getCurrentPlayVideoInfo().b, playVideoHelper.getCurrentPlayVideoInfo().d, playPos);
                TXVideoPlayerView.saveCurPos(playVideoHelper.getCurrentPlayVideoInfo().b, playVideoHelper.getCurrentPlayVideoInfo().d, playPos);
            }
        }
    }

    public void setOutSetStartPos(long startPos) {
        this.startPos = startPos;
    }

    // 播放视频
    @SuppressWarnings("static-access")
    final void playVideo(int courseId, int lessonIndex, long startTime, String vid, boolean isLive, String definition, boolean ignoreLocalVideo) {
        // ignoreLocalVideo skips this offline check. Otherwise, with network type 0, a downloaded
        // task for the vid supplies its definition; when no task exists a toast is shown and the
        // requested definition is kept.
        if (!ignoreLocalVideo) {
            if (NetworkState.getNetworkType() == 0/* not link */) {
                // 无网络时使用下载视频的清晰度
                CourseDownloadTask localTask = DownloadWrapper.getInstance().getTaskByVid(vid);
                if (localTask == null) {
                    MiscUtils.showToast("当前无网络,无法播放视频");
                } else {
                    definition = localTask.getDefinition();
                    LogUtils.w(logTag, "当前无网络，使用下载视频清晰度播放" + definition);
                }
            }
        }
        PlayVideoInfo info = new PlayVideoInfo();
        info.d = vid;
        info.a = courseId;
        info.b = lessonIndex;
        info.c = startTime;
        info.g = isLive;
        info.h = definition;

        if (playVideoHelper == null) { // 第一次加载视频资源
            playVideoHelper = new TXPlayVideoHelper();
        }
        playVideoHelper.setCurrentPlayVideoInfo(info);

        // Resume position: the saved current position, replaced by startPos when >= 0, then reset
        // to 0 if a known duration leaves under 5000 to play; e.g. position 95000 with duration
        // 98000 leaves 3000, so playback restarts at 0.
        long vidPos = loadCurPos(lessonIndex, vid);
        if (startPos >= 0) {
            vidPos = startPos;
        }
        long vidDuration = loadVideoDuration(lessonIndex, vid);
        if (vidDuration > 0 && vidDuration - vidPos < 5 * 1000) {
            vidPos = 0;
        }

        // The position is narrowed to int for the player; the live flag selects Mode_Live,
        // otherwise Mode_Vod.
        player.setPlayInfo(courseId, lessonIndex, startTime, vid, isLive ? PlayMode.Mode_Live : PlayMode.Mode_Vod,
                definition, (int) vidPos);

        player.play();
        // Keeps the action bar in step with every video that is started.
        if (actionBar != null) {
            actionBar.handlePlayVideoInfo(playVideoHelper);
        }
    }

    // 更新、播放视频列表
    public void updatePlayList(TXPlayVideoHelper playVideoInfo, LessonInfo lessonInfo) {
        currentLesson = lessonInfo;

        if (playVideoHelper == null) { // 第一次加载视频资源
            playVideoHelper = new TXPlayVideoHelper();
        }

        // If the incoming current entry has an empty d and the backup list is non-empty, d is
        // copied from the first list entry, so an empty selection starts the first video;
        // otherwise the entry is used as is.
        if (!TextUtils.isEmpty(playVideoInfo.getCurrentPlayVideoInfo().d) ||
                playVideoInfo.getPlayBackVideoList().isEmpty()) {
        } else {
            PlayVideoInfo first = (PlayVideoInfo) playVideoInfo.getPlayBackVideoList().get(0);
            playVideoInfo.getCurrentPlayVideoInfo().d = first.d;
        }

        // Plays from the passed helper's current entry with the local-video check enabled;
        // playVideo records the result as playVideoHelper's current entry.
        playVideo(playVideoInfo.getCurrentPlayVideoInfo().a, playVideoInfo.getCurrentPlayVideoInfo().b,
                playVideoInfo.getCurrentPlayVideoInfo().c, playVideoInfo.getCurrentPlayVideoInfo().d,
                playVideoInfo.getCurrentPlayVideoInfo().g, playVideoInfo.getCurrentPlayVideoInfo().h,
                false);
    }

    // 选择列表播放
    public void playInList(String vid) {
        if (playVideoHelper != null) {
            // Linear scan of the backup list where the first entry whose d equals vid wins; only d
            // of the current entry changes, so a, b, c, g and h keep their previous values. An
            // unknown vid or a null helper does nothing.
            Iterator<PlayVideoInfo> iterator = playVideoHelper.getPlayBackVideoList().iterator();
            while (iterator.hasNext()) {
                PlayVideoInfo info = iterator.next();
                if (TextUtils.equals(info.d, vid)) {
                    playVideoHelper.getCurrentPlayVideoInfo().d = vid;
                    playVideo(playVideoHelper.getCurrentPlayVideoInfo().a, playVideoHelper.getCurrentPlayVideoInfo().b,
                            playVideoHelper.getCurrentPlayVideoInfo().c, playVideoHelper.getCurrentPlayVideoInfo().d,
                            playVideoHelper.getCurrentPlayVideoInfo().g, playVideoHelper.getCurrentPlayVideoInfo().h,
                            false);
                    return;
                }
            }
        }
    }

    public void stop() {
        // Saving first matters because savePlayPos writes nothing once the player state is
        // stopped.
        savePlayPos();
        player.stop();
    }

    public TXVideoPlayer getPlayer() {
        return player;
    }

    public View getRenderView() {
        return renderView;
    }

    // 返回当前正在播放的清晰度，取不到时使用设定的清晰度
    public DefnInfo getPlayingDefition() {
        // When the player has no definition yet, falls back to a new DefnInfo carrying only the
        // definition string held in h.
        DefnInfo defnInfo = player.getPlayingDefition();
        if (defnInfo == null) {
            defnInfo = new DefnInfo();
            defnInfo.setmDefn(playVideoHelper.getCurrentPlayVideoInfo().h);
        }
        return defnInfo;
    }

    // 切换清晰度
    public void changeVideoDefinition(String definiton) {
        // Setting the same definition again does nothing. Otherwise h is updated first and the
        // position saved before stopping, then a DefinitionSwitchTask built with this view is
        // posted to the UI thread rather than run inline.
        if (!TextUtils.equals(playVideoHelper.getCurrentPlayVideoInfo().h, definiton)) {
            playVideoHelper.getCurrentPlayVideoInfo().h = definiton;
            savePlayPos();
            stop();
            DefinitionSwitchTask definitionSwitchTask = new DefinitionSwitchTask(this);
            ThreadMgr.postToUIThread(definitionSwitchTask);
        }
    }

    // 可切换的清晰度列表
    public ArrayList<DefnInfo> getOptionalDefinitionList() {
        return player.getOptionalDefinitionList();
    }

    // 是否是本地播放
    public boolean isPlayLocal() {
        return player.isPlayLocal();
    }

    public LessonInfo getCurrentLesson() {
        return currentLesson;
    }

    public TXPlayVideoHelper getPlayVideoHelper() {
        return playVideoHelper;
    }

    // 当前播放视频的vid
    public String getCurrentVid() {
        // Returns null before any video has been set up.
        return playVideoHelper == null ? null : playVideoHelper.getCurrentPlayVideoInfo().d;
    }

    // 是否时直播
    public boolean isLiveVideo() {
        return playVideoHelper.getCurrentPlayVideoInfo().g;
    }

    // 设置actionBar，已有播放信息时立即同步
    public void setActionBar(TXPlayerActionBar actionBar) {
        this.actionBar = actionBar;
        // Syncs at once only when a video is already set; otherwise the bar first receives the
        // helper from playVideo.
        if (playVideoHelper != null) {
            actionBar.handlePlayVideoInfo(playVideoHelper);
        }
    }

    // 获取当前的播放渲染View
    public SurfaceView getCurrentDisplayView() {
        // Returns the SDK view's current display view only when it is a SurfaceView; every other
        // case, including a missing render view, gives null.
        if (renderView != null && renderView instanceof TVK_PlayerVideoView) {
            TVK_PlayerVideoView playerVideoView = (TVK_PlayerVideoView) renderView;
            View v = playerVideoView.getCurrentDisplayView();
            if (v instanceof SurfaceView) {
                return (SurfaceView) v;
            }
        }
        return null;
    }
}
