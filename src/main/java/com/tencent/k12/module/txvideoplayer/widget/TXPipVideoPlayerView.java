/*
 * Hosts a second video player: a render view from the TVK proxy factory inside a FrameLayout,
 * sized to a 4:3 box. A playlist is first stored with updatePlayListWithoutPlay, which arms
 * play(); play and playInList then route through playVideo, which builds the current
 * PlayVideoInfo, picks a start position and starts the TXVideoPlayer. playVideo clears the armed
 * flag, so each playlist update allows one play() call. While attached to a window the view
 * listens for play-state change events, and an attached TXPlayerActionBar is told about each new
 * video and stops its download listening on detach.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.player.IMediaPlayer;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;
import com.tencent.k12.module.txvideoplayer.player.TXVideoPlayer;
import com.tencent.pblessoninfo.PbLessonInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

import java.util.ArrayList;

public class TXPipVideoPlayerView extends FrameLayout {
	private static final String logTag = "TXVMediaPlayer-TXVideoPlayerPipView";
	private TXVideoPlayer player = new TXVideoPlayer();
    private View renderView;
    private EventObserverHost eventHost = new EventObserverHost();
    private boolean hasPlaylist = false;
    /**
     * Negative means unset; once set, it overrides the saved position in every later playVideo
     * call, since nothing here resets it.
     */
    private long outSetStartPos = -1;
    private TXPlayerActionBar actionBar;
    private PbLessonInfo.LessonInfo currentLesson;
    TXPlayVideoHelper playHelper;
    private EventObserver playStateObserver = new PlayStateObserver(this, eventHost);

	public TXPipVideoPlayerView(Context context) {
		super(context);
        initPlayerView();
    }

    public TXPipVideoPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPlayerView();
	}

	public TXPipVideoPlayerView(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        initPlayerView();
	}

    /**
     * When the factory is null, the render view is never created and the player is not
     * initialised, so renderView stays null.
     */
    private void initPlayerView() {
        TVK_IProxyFactory proxyFactory = TVK_SDKMgr.getProxyFactory();
        if (proxyFactory == null) {
            LogUtils.w(logTag, "获取TVK_IProxyFactory为null");
            return;
        }

        renderView = (View) proxyFactory.createVideoView(getContext());
        renderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Index 0 puts the render view beneath any other children.
        addView(renderView, 0);
        player.initPlayer();
        player.updatePlayView(renderView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventMgr.getInstance().addEventObserver("ev_Play_State_Changed", playStateObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventMgr.getInstance().delEventObserver("ev_Play_State_Changed", playStateObserver);
        super.onDetachedFromWindow();
        if (actionBar != null) {
            actionBar.unListenDownloadEvt();
        }
    }

    public void setOutSetStartPos(long startPos) {
        outSetStartPos = startPos;
    }

    /**
     * The start position comes from the saved position for this term and vid, is replaced by
     * outSetStartPos when that is set, and is reset to 0 when it lies within 5 seconds of a known
     * duration.
     */
    final void playVideo(int courseId, int termId, long taskId, String vid, String title, boolean islive, String definition, boolean isMainPlayView) {
        TXPlayVideoHelper.PlayVideoInfo playVideoInfo = new TXPlayVideoHelper.PlayVideoInfo();
        playVideoInfo.d = vid;
        playVideoInfo.l = title;
        playVideoInfo.a = courseId;
        playVideoInfo.b = termId;
        playVideoInfo.c = taskId;
        playVideoInfo.g = islive;
        playVideoInfo.h = definition;

        if (playHelper == null) {
            playHelper = new TXPlayVideoHelper();
        }

        playHelper.setCurrentPlayVideoInfo(playVideoInfo);
        long startPos = TXVideoPlayerView.loadCurPos(termId, vid);

        if (outSetStartPos >= 0) {
            startPos = outSetStartPos;
        }

        long duration = TXVideoPlayerView.loadVideoDuration(termId, vid);

        // Example: duration 60000 and start 57000 leave 3000, below 5000, so playback starts from
        // 0; a duration of 0 or less skips this check.
        if (duration > 0 && (duration - startPos) < 5000) {
            startPos = 0;
        }

        player.setPlayInfo(courseId, termId, taskId, title, islive ? IMediaPlayer.PlayMode.Mode_Live : IMediaPlayer.PlayMode.Mode_Vod, definition, (int) startPos);
        player.play();
        if (actionBar != null) {
            actionBar.handlePlayVideoInfo(playHelper);
        }
        // Disarms play() until the next updatePlayListWithoutPlay.
        hasPlaylist = false;
    }

    /**
     * Copies the given helper into this view's own helper and arms play() without starting
     * playback. If the copied current entry has neither vid nor title (d and l, as playVideo fills
     * them), the first entry of the playback list supplies the vid.
     */
    public void updatePlayListWithoutPlay(TXPlayVideoHelper updatePlayHelper,
                                           PbLessonInfo.LessonInfo info) {
        currentLesson = info;
        if (playHelper == null) {
            playHelper = new TXPlayVideoHelper();
        }
        playHelper.copy(updatePlayHelper);

        if (TextUtils.isEmpty(playHelper.getCurrentPlayVideoInfo().d)
                && TextUtils.isEmpty(playHelper.getCurrentPlayVideoInfo().l)
                && !updatePlayHelper.getPlayBackVideoList().isEmpty())
        {
            playHelper.getCurrentPlayVideoInfo().d = updatePlayHelper.getPlayBackVideoList().get(0).d;
        }

        hasPlaylist = true;
    }

    public void play() {
        if (!hasPlaylist) {
            LogUtils.i(logTag, "play not updatePlayList");
            return;
        }

        playVideo(playHelper.getCurrentPlayVideoInfo().a, playHelper.getCurrentPlayVideoInfo().b, playHelper.getCurrentPlayVideoInfo().c,
                playHelper.getCurrentPlayVideoInfo().d, playHelper.getCurrentPlayVideoInfo().l, playHelper.getCurrentPlayVideoInfo().g, playHelper.getCurrentPlayVideoInfo().h, false);
    }

    /**
     * Plays the list entry whose vid matches, keeping course, term, task, title, live flag and
     * definition from the current entry; an unknown vid or a null helper does nothing.
     */
    public void playInList(String vid) {
        if (playHelper != null) {
            for(TXPlayVideoHelper.PlayVideoInfo info : playHelper.getPlayBackVideoList()) {
                if (TextUtils.equals(info.d, vid)) {
                    playHelper.getCurrentPlayVideoInfo().d = vid;
                    playVideo(playHelper.getCurrentPlayVideoInfo().a, playHelper.getCurrentPlayVideoInfo().b, playHelper.getCurrentPlayVideoInfo().c,
                            playHelper.getCurrentPlayVideoInfo().d, playHelper.getCurrentPlayVideoInfo().l, playHelper.getCurrentPlayVideoInfo().g, playHelper.getCurrentPlayVideoInfo().h, false);
                    return;
                }
            }
        }
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        playHelper = null;
    }

    public TXVideoPlayer getPlayer() {
        return player;
    }

    public View getRenderView() {
        return renderView;
    }

    /**
     * Falls back to the stored definition when the player reports none, and needs playHelper to be
     * set in that case.
     */
    public TVK_NetVideoInfo.DefnInfo getPlayingDefition() {
        TVK_NetVideoInfo.DefnInfo definfo = player.getPlayingDefition();
        if (definfo == null) {
            definfo = new TVK_NetVideoInfo.DefnInfo();
            definfo.setmDefn(playHelper.getCurrentPlayVideoInfo().h);
        }
        return definfo;
    }

    /**
     * The same definition does nothing; otherwise the new value is stored, playback stops, and a
     * DefinitionChangeTask is posted to the UI thread. Needs a non-null playHelper.
     */
    public void changeVideoDefinition(String definition) {
        if (!TextUtils.equals(playHelper.getCurrentPlayVideoInfo().h, definition)) {
            playHelper.getCurrentPlayVideoInfo().h = definition;
            stop();
            ThreadMgr.postToUIThread(new DefinitionChangeTask(this));
        }
    }

    public ArrayList<TVK_NetVideoInfo.DefnInfo> getOptionalDefinitionList() {
        return player.getOptionalDefinitionList();
    }

    public boolean isPlayLocal() {
        return player.isPlayLocal();
    }

    public PbLessonInfo.LessonInfo getCurrentLesson() {
        return currentLesson;
    }

    public TXPlayVideoHelper getPlayVideoHelper() {
        return playHelper;
    }

    /**
     * Returns null when no helper is set, unlike isLiveVideo, which needs playHelper set.
     */
    public String getCurrentVid() {
        return playHelper == null ? null : playHelper.getCurrentPlayVideoInfo().d;
    }

    public boolean isLiveVideo() {
        return playHelper.getCurrentPlayVideoInfo().g;
    }

    /**
     * A bar attached after a helper exists gets its info at once; otherwise it gets it on the next
     * playVideo.
     */
    public void setActionBar(TXPlayerActionBar bar) {
        actionBar = bar;
        if (playHelper != null)
            actionBar.handlePlayVideoInfo(playHelper);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a parent, height becomes 3/4 of the measured width, e.g. 800 gives 600, keeping the
        // original height mode; without one, the given height is kept. The height is also written
        // into the layout params.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        ViewParent rootViewGroup = getParent();
        View parentView = null;
        if (rootViewGroup != null) {
            parentView = (View)rootViewGroup;
            heightSize = widthSize * 3 / 4;
        }

        // Height is 3/4 of the width
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = heightSize;
        this.setLayoutParams(params);
        int heightSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
