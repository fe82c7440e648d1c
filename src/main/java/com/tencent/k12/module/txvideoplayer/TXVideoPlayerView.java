/*
 * Hosts a video render surface inside a frame layout and drives a TXVideoPlayer through it. Each
 * constructor creates the player and calls initViews, which adds the surface, initialises the
 * player, binds it to the surface and registers a callback that receives this view. play stores
 * the course, lesson, task, vid, live flag and definition, and resumes from a position kept in
 * UserDB under a key built from lesson id and vid. It also copies the same fields into
 * playVideoList for the action bar; playList and playInList both end in play. stop and
 * changeVideoDefinition save the position before stopping, and a definition change is handed to a
 * task posted to the UI thread.
 */
package com.tencent.k12.module.txvideoplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.UserDB;
import com.tencent.pblessoninfo.PbLessonInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.view.TVK_PlayerVideoView;

import java.util.ArrayList;

public class TXVideoPlayerView extends FrameLayout{
    private static final String TAG = "TXVideoPlayerView";
    TXVideoPlayer player;
    private TVK_PlayerVideoView renderView;
    PlayVideoList playVideoList;
    boolean isLive;
    String currentVid;
    long taskId;
    long courseId;
    long lessonId;
    private String currentDefinition;
    private PbLessonInfo.LessonInfo currentLesson;

    public TXVideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        player = new TXVideoPlayer();
        initViews();
    }

    public TXVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new TXVideoPlayer();
        initViews();
    }


    public TXVideoPlayerView(Context context) {
        super(context);
        player = new TXVideoPlayer();
        initViews();
    }

    private void initViews() {
        renderView = new TVK_PlayerVideoView(getContext());
        // 设置视频显示的尺寸
        renderView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Index 0 makes the surface the first child, so it is drawn beneath any other children of
        // this layout.
        addView(renderView, 0);
        player.initPlayer();
        player.updatePlayView(renderView);

        player.setPlayCallback(new PlayCallbackListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // actionBar stays null until setActionBar is called, so detaching before that skips the
        // unlisten call.
        if (actionBar != null) {
            actionBar.unListenDownloadEvt();
        }
    }

    /**
     * Does nothing while the player is stopped. Within 5000 of the end the saved position is reset
     * to 0 so the next play starts over: for example, duration 600000 and position 597000 leave
     * 3000, which is under 5000, so 0 is stored. The key must stay identical to the one play
     * reads.
     */
    public void savePlayPos() {
        if (player.getPlayState() != IMediaPlayer.PlayerState.State_Stopped) {
            long currentPos = player.getPlayPos();
            if (player.getDuation() - currentPos < 5000) {
                // 播放完毕了。
                currentPos = 0;
            }
            UserDB.writeValue("play_pos_record" + lessonId + currentVid, currentPos);   // 记录当前的播放位置

        }
    }

    public void play(long courseId, long lessonId, long taskId, String vid, boolean isLive, String defaultFormat) {
        currentVid = vid;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.taskId = taskId;
        this.isLive = isLive;
        this.currentDefinition = defaultFormat;
        // Reads the key savePlayPos writes, lesson id and vid joined with no separator, and
        // narrows the stored long to int.
        int recordPlayPos = (int)UserDB.readLongValue("play_pos_record" + lessonId + vid);
        player.setPlayInfo(courseId, lessonId, taskId, vid, isLive ? IMediaPlayer.PlayMode.Mode_Live : IMediaPlayer.PlayMode.Mode_Vod, defaultFormat, recordPlayPos);
        player.play();

        // play can be called without playList, so a list object is created here; its fields are
        // overwritten on every call either way.
        if (playVideoList == null) {
            // 临时组一个list
            playVideoList = new PlayVideoList();
        }
        playVideoList.taskId = taskId;
        playVideoList.courseId = courseId;
        playVideoList.lessonId = lessonId;
        playVideoList.currentVid = vid;
        playVideoList.isLive = isLive;
        playVideoList.defaultFormat = defaultFormat;
        if (actionBar != null) {
            actionBar.setPlayInfo(playVideoList);
        }
    }

    public void playList(PlayVideoList videoList, PbLessonInfo.LessonInfo lesson) {
        this.currentLesson = lesson;
        playVideoList = videoList;
        currentVid = videoList.currentVid;
        courseId = videoList.courseId;
        this.lessonId = videoList.lessonId;
        this.taskId = videoList.taskId;
        // With no vid given, the first entry is chosen; if the list is also empty, play runs with
        // the empty vid.
        if (TextUtils.isEmpty(currentVid) && !videoList.videoList.isEmpty()) {   // 默认播放第1个
            currentVid = videoList.videoList.get(0).vid;
        }
        play(courseId, lessonId, videoList.taskId, currentVid, videoList.isLive, videoList.defaultFormat);
    }

    /**
     * Only vids present in the current list are played; a null list or an unknown vid is silently
     * ignored.
     */
    public void playInList(String vid) {
        if (playVideoList != null) {
            for (PlayVideoList.PlayBackVideoInfo info : playVideoList.videoList) {
                if (TextUtils.equals(info.vid,  vid)) {
                    playVideoList.currentVid = vid;

                    play(playVideoList.courseId, playVideoList.lessonId, playVideoList.taskId, playVideoList.currentVid, playVideoList.isLive, playVideoList.defaultFormat);
                    break;
                }
            }
        }
    }

    public void stop() {
        savePlayPos();
        player.stop();
    }

    public TXVideoPlayer getPlayer() {
        return player;
    }

    public View getRenderView() {
        return renderView;
    }

    /**
     * When the player reports no definition, a definition is built whose name is the format last
     * passed to play.
     */
    public TVK_IMediaPlayer.VideoDefinition getPlayingDefition() {
        TVK_IMediaPlayer.VideoDefinition definition = player.getPlayingDefition();
        if (definition == null) {
            definition = new TVK_IMediaPlayer.VideoDefinition();
            definition.setName(this.currentDefinition);
        }
        return definition;
    }

    public PlayVideoList getPlayList(){
        return playVideoList;
    }

    public void changeVideoDefinition(final String format) {
        // Choosing the definition already recorded by play does nothing, so playback is not
        // interrupted.
        if (!TextUtils.equals(this.currentDefinition, format)) {
            savePlayPos();
            stop();
            ThreadMgr.postToUIThread(new DefinitionChangeTask(this, format));
        }
    }

    public ArrayList<TVK_IMediaPlayer.VideoDefinition> getOptionalDefinitionList() {
        return player.getOptionalDefinitionList();
    }

    public boolean isPlayLocal() {
        return player.isPlayLocal();
    }

    public PbLessonInfo.LessonInfo getCurrentLesson() {
        return currentLesson;
    }

    public String getCurrentVid(){
        return currentVid;
    }

    public boolean isLiveVideo() {
        return isLive;
    }

    private TXPlayerActionBar actionBar;

    /**
     * Pushes existing play info at once, so an action bar attached after play still shows the
     * current list.
     */
    public void setActionBar(TXPlayerActionBar actionBar) {

        this.actionBar = actionBar;
        if (playVideoList != null) {
            this.actionBar.setPlayInfo(playVideoList);
        }
    }
}
