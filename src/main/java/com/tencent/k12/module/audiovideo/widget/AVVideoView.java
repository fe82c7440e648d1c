/*
 * Drives the classroom video area, showing one screen at a time: live render roots, a loading GIF,
 * a preparing or shared-PPT prompt, course detail and recommend info, a class-end view, or an H5
 * PPT web view with a drawing overlay. Room events come in through notify, which stores the event
 * type in roomState and lets setRoomState pick a switchTo method. Those methods set every panel's
 * visibility, post "ev_class_status_changed" with a STATE_CODE value, and most also call onStop to
 * end sounds and GIF animations. Shared flags such as videoAvailable, pptReady and classEnded
 * decide which screen a later event may show. A session must be attached before video-state,
 * class-over and first-frame events arrive. onActivityDestroy unregisters the event observers and
 * releases the timer and web view.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.webview.plugin.WebViewPluginEngine;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.k12.R;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.applife.LifeCycleListener;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.commonview.widget.LazyImageView;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.csc.config.AndroidLiveConfigMgr;
import com.tencent.k12.module.audiovideo.controller.ClassTimeUtils;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.wechatclassroom.AddWechatTeacherInfo;
import com.tencent.k12.module.signal.data.SignalStorageMgr;
import com.tencent.k12.module.signal.drawer.DrawOptMgr;
import com.tencent.k12.module.signal.drawer.DrawingView;
import com.tencent.k12.module.webapi.CourseWebView;
import com.tencent.smtt.sdk.WebSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AVVideoView
        extends FrameLayout
{

    /**
     * Status codes posted with "ev_class_status_changed": 1 video render, 2 detail info, 3
     * preparing or shared PPT, 4 loading, 5 class over, 6 H5 PPT, 7 switching room.
     */
    public static final int STATE_CODE_1 = 1;
    public static final int STATE_CODE_2 = 2;
    public static final int STATE_CODE_3 = 3;
    public static final int STATE_CODE_4 = 4;
    public static final int STATE_CODE_5 = 5;
    public static final int STATE_CODE_6 = 6;
    public static final int STATE_CODE_7 = 7;

    private static final String TAG = "EduLive.AVVideoView";

    /**
     * Set true by RequestView, FirstFrame, StartSharePPT and some video-state changes; while true,
     * switchToPreparingView does nothing and switchToVideoRenderView is allowed to show the render
     * roots.
     */
    boolean videoAvailable = false;

    boolean videoPending = false;

    private Context context;
    /**
     * Parent of the render roots; showVideoRenderView shows or hides it together with all three
     * roots.
     */
    private View renderContainer;
    private FrameLayout liveRootView;
    private FrameLayout lebRtcRootView;
    private FrameLayout renderCdnRootView;
    private View classStateView;

    private LazyImageView classStatePromptImage;
    private TextView classStatePromptTxt;

    private TextView classStateTipsTxt;

    /**
     * Holds at most one bell sound: playClassSound releases the previous player before making a
     * new one, and onStop stops and releases it.
     */
    private MediaPlayer mediaPlayer;

    private GifImageView loadingImageView;
    private PlayWordingView loadingWordingView;

    View classBeginView;

    private GifImageView beginClassView;

    TextView classBeginWording;

    View classEndView;

    private TextView evaluateView;

    private LazyImageView classEndImage;

    private TextView classEndTitle;

    /**
     * Both GIFs are decoded from the same loadingStream field, so opening one replaces the stream
     * reference held for the other.
     */
    private GifDrawable classStatusDrawable;
    private GifDrawable loadingDrawable;

    private TextView streamStatTipsView;
    boolean streamStatVisible = false;
    // the PPT page has finished (or failed) loading; a first frame waits for the open signal
    boolean pptPageLoaded = false;
    boolean pendingFirstFrameReport = false;
    private boolean classEnded = false;
    /**
     * Creation time in milliseconds; switchToPreparingView compares against it so the preparing
     * screen is not shown in the first 2000 ms.
     */
    private long createTime = 0;

    /**
     * Mirrors the last argument given to showVideoRenderView and is returned by isInVideoMode.
     */
    private boolean videoMode = false;

    /**
     * When true, RendVideoFrame leaves the screen alone and FirstFrame shows the H5 PPT instead of
     * video; ClassOver and switchToSwitchRoomView reset it to false.
     */
    boolean pptReady = false;

    boolean pptLoading = false;

    /**
     * URL handed to showH5Ppt when FirstFrame arrives while pptReady is true.
     */
    String pptUrl = null;

    boolean pptShown = false;

    private Timer scheduleTimer;
    private boolean recommendShown;

    EduSession session;

    /**
     * Last event type given to notify; setRoomState switches on it, so it must be stored before
     * dispatch.
     */
    private IEduLiveEvent.EvtType roomState = IEduLiveEvent.EvtType.RoomCreated;
    /**
     * Raw resource stream behind the GIF that was opened last; it is closed and nulled when either
     * animation is stopped, and in onStop.
     */
    private InputStream loadingStream;

    @EduCourseMode
    private int courseMode = 0;

    /**
     * Points to either the normal or the special detail view, chosen by setCourseMode; all detail,
     * teacher and recommend calls go through this reference.
     */
    CourseDetailsInfoView courseDetailInfoView;
    private CourseDetailsInfoView normalDetailInfoView;
    private CourseDetailsInfoView spDetailInfoView;

    CourseWebView pptWebView;
    private ViewGroup pptContainer;

    private DrawingView drawingView;

    /**
     * Registered with the hosting activity in initView, but only when the context is a
     * BaseActivity.
     */
    private LifeCycleListener lifeCycleListener = new AVVideoViewLifeCycleListener(this, null);

    /**
     * Fallback posted by switchToPreparingView when the view is younger than 2000 ms;
     * cancelDelayedSwitch removes it whenever another screen is chosen.
     */
    private Runnable delayedSwitchTask = new AVVideoViewRefreshTask(this);

    /**
     * Shared by all three constructors. It inflates the layout, looks up the child views, hides
     * the pause overlay and the special detail view, wires the click and touch listeners, then
     * sets up the PPT web view and applies the teacher card flag.
     */
    private void initView(Context context) {
        this.context = context;
        this.createTime = System.currentTimeMillis();

        inflate(context, R.layout.layout_av_video_view, this);

        renderContainer = findViewById(R.id.render_container);
        liveRootView = (FrameLayout) findViewById(R.id.root_view_live);
        lebRtcRootView = (FrameLayout) findViewById(R.id.root_view_lebrtc);
        renderCdnRootView = (FrameLayout) findViewById(R.id.root_view_render_cdn);
        classStateView = findViewById(R.id.class_state_view);

        mediaFilePausedView = findViewById(R.id.media_file_paused_view);

        classStatePromptImage = (LazyImageView) findViewById(R.id.class_state_prompt_image);
        classStatePromptTxt = (TextView) findViewById(R.id.class_state_prompt_txt);
        classStateTipsTxt = (TextView) findViewById(R.id.class_state_tips_txt);

        courseDetailInfoView = (CourseDetailsInfoView) findViewById(R.id.course_detail_info);
        // The normal detail view is the default until setCourseMode picks another.
        normalDetailInfoView = courseDetailInfoView;
        spDetailInfoView = (CourseDetailsInfoView) findViewById(R.id.sg_course_detail_info);
        spDetailInfoView.setVisibility(View.GONE);
        normalDetailInfoView.setVisibility(View.VISIBLE);

        loadingImageView = (GifImageView) findViewById(R.id.loading_img_view);
        loadingWordingView = (PlayWordingView) findViewById(R.id.loading_wording_view);

        TextView streamStatWakeView = (TextView) findViewById(R.id.stream_stat_wake_view);
        streamStatWakeView.setOnClickListener(streamStatClickListener);
        // The wake view that toggles stream statistics is only shown when the kernel debug flag is
        // set.
        streamStatWakeView.setVisibility(KernelConfig.debug ? VISIBLE : GONE);
        findViewById(R.id.close_pause_view).setOnClickListener(closePauseClickListener);
        mediaFilePausedView.setVisibility(GONE);

        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addLifeCycleListener(lifeCycleListener);
        }

        classBeginView = findViewById(R.id.classBeginView);
        classEndView = findViewById(R.id.classEndView);

        beginClassView = (GifImageView) findViewById(R.id.begin_class_view);
        classBeginWording = (TextView) findViewById(R.id.class_begin_wording);
        classEndImage = (LazyImageView) findViewById(R.id.class_end_image);
        classEndTitle = (TextView) findViewById(R.id.class_end_title);
        int screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;

        // Places a 172x110 dp box centred horizontally, with a top margin of half the screen
        // height left after the box and a 14 sp text line. Example at density 3 with a 1920 px
        // screen: (1920 - 330 - 42) / 2 = 774 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Utils.dp2px(172), Utils.dp2px(110));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = (screenHeight - Utils.dp2px(110) - Utils.sp2px(14)) / 2;
        beginClassView.setLayoutParams(layoutParams);

        evaluateView = (TextView) findViewById(R.id.tv_evaluate);
        evaluateView.setOnClickListener(new CourseCommentClickListener(this));

        classEndView.setOnTouchListener(new VideoTouchListener(this));
        setOnClickListener(new OverlayDismissClickListener(this));

        initPptViews();
        refreshTeacherInfo();

        classStateView.setOnClickListener(new ClassStateClickListener(this));
    }

    /**
     * Hides the teacher card unless the AddWechatTeacherInfo singleton reports that its flag is
     * set.
     */
    private void refreshTeacherInfo() {
        AddWechatTeacherInfo weChatTeacherInfo = AddWechatTeacherInfo.getInstance();
        if (!weChatTeacherInfo.isHasFlag()) {
            hideTeacherInfo();
        }
    }

    /**
     * Acts only when the current activity is a ClassroomActivity; if it is null or another
     * activity, the call returns without doing anything.
     */
    final void switchClassroomMode()
    {
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        if (activity == null || !(activity instanceof ClassroomActivity)) {
            return;
        }
        EduLog.i(TAG, "switchMode");
        final ClassroomActivity clsActivity = (ClassroomActivity) activity;
        clsActivity.switchMode();
        clsActivity.endAdjustVolumeOrBright();
    }

    public FrameLayout getRenderRootView() {
        return liveRootView;
    }
    public FrameLayout getLebRtcRootView() {
        return lebRtcRootView;
    }
    public FrameLayout getRootEduRtmpRenderView() {
        return renderCdnRootView;
    }

    /**
     * Writes to whichever detail view is active now; setCourseMode may swap the view later, and
     * the new one does not receive these values.
     */
    public void updateCourseDetailsInfo(EduSession.RequestInfo requestInfo) {
        LogUtils.d("EndTime", "endTime = " + requestInfo.classBeginTime);
        courseDetailInfoView.updateInfo(requestInfo.courseId, requestInfo.termId,
                requestInfo.planClassBeginTime, requestInfo.classBeginTime, requestInfo.lessonId);
        courseDetailInfoView.setBeInClass(requestInfo.isGroupRoom);
    }

    public void updateTeacherInfo(AddWechatTeacherInfo wechaIdPicUrl) {
        courseDetailInfoView.updateAndShowTeacherWechartInfoView(wechaIdPicUrl);
    }

    public void hideTeacherInfo() {
        courseDetailInfoView.hideTeacherWechartInfoView();
    }

    /**
     * Stores the event type first because setRoomState reads roomState, not an argument, to choose
     * its branch.
     */
    public void notify(IEduLiveEvent.EvtType evtType, Object eventParam) {
        roomState = evtType;
        setRoomState(eventParam);
    }

    public void attachSession(EduSession session) {
        this.session = session;
    }

    /**
     * Walks the reported streams in order and lets the processed entries change the screen one
     * after another. Source type 101 is skipped. Once the teacher has joined, only the teacher's
     * streams count; before that, every stream counts. For a counted entry, a source type 1 stream
     * that is main or has video ends the whole method without changing the screen. Otherwise, an
     * entry with no audio, no video and not main shows the preparing screen, and any other entry
     * shows the render roots.
     */
    private void handleVideoStateChanged(EduLiveEvent.VideoStateChanged eventParam) {

        // Without a session or with an empty stream list, no state changes.
        if (session == null || eventParam == null || eventParam.videoStates == null || eventParam.videoStates.size() <= 0) {
            return;
        }

        for (EduLiveEvent.VideoStateChanged.VideoStateInfo videoState : eventParam.videoStates) {
            // A source type of 101 is skipped; streams listed after it are still looked at.
            if (videoState.srcType == 101) {
                LogUtils.d(TAG, "srcType is mic 101, k12 ignore");
                continue;
            } else if (!isTeacherNotJoined()
                    && !isTeacherStream(videoState)) {
                continue;
            }

            // Returning here skips every later entry in the list and leaves all panels as they
            // are.
            if (videoState.srcType == 1 && (videoState.isMain || videoState.hasVideo)) {
                videoAvailable = true;
                EduLog.i(TAG, "画中画开启或关闭，不执行switchToPreparingViewImmediately");
                return;
            }

            // The preparing screen is set up first and videoAvailable is cleared after it, so a
            // later switchToPreparingView call goes past its videoAvailable check.
            if (!videoState.hasAudio && !videoState.hasVideo && !videoState.isMain) {
                // 视频未开启
                switchToPreparingViewImmediately();
                videoAvailable = false;
            } else {
                // With the config flag on and no PPT ready, the preparing setup runs (prompt, PPT
                // hidden, status 3, onStop), and then showVideoRenderView(true) below shows the
                // render roots again.
                if (AndroidLiveConfigMgr.getInstance().shouldSwitchToPreparingView()
                        && !pptReady) {
                    switchToPreparingViewImmediately();
                }

                EduLog.i(TAG, "handleVideoStateChanged : showVideoRenderView");

                videoAvailable = true;
                showVideoRenderView(true);
            }
        }

    }

    /**
     * The teacher counts as not joined while the session holds no teacher live object.
     */
    private boolean isTeacherNotJoined() {
        return session.getTeacherEduLive() == null;
    }

    private boolean isTeacherStream(EduLiveEvent.VideoStateChanged.VideoStateInfo videoState) {
        return videoState != null && session.isTeacherUin(videoState.account);
    }

    public void showVideoRenderView(boolean show)
    {
        renderContainer.setVisibility(show ? VISIBLE : GONE);
        liveRootView.setVisibility(show ? VISIBLE : GONE);
        lebRtcRootView.setVisibility(show ? VISIBLE : GONE);
        renderCdnRootView.setVisibility(show ? VISIBLE : GONE);
        videoMode = show;
    }

    /**
     * Visibility is set on every call, but "ev_recommend_display" is posted only when the value
     * changes. recommendShown starts false, so an early setRecommendDisplay(false) posts nothing.
     */
    private void setRecommendDisplay(boolean show) {
        courseDetailInfoView.setVisibility(show ? VISIBLE : GONE);

        if (recommendShown != show) {
            recommendShown = show;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShow", show);
            EventMgr.getInstance().notify("ev_recommend_display", bundle);
        }
    }

    private void setClassStateVisible(boolean visible) {
        classStateView.setVisibility(visible ? VISIBLE : GONE);
        classStatePromptImage.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Looks up the loading container on each call. Showing it refreshes the wording and starts the
     * GIF; hiding it releases the GIF.
     */
    private void setLoadingVisible(boolean visible) {
        findViewById(R.id.loading_container_view).setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            loadingWordingView.updateLoadingWording();
        }
        setLoadingAnimation(visible);
    }

    /**
     * When starting, the GIF is created only if none exists. Any failure, including a missing
     * native library, is printed and leaves loadingDrawable null, so the next call tries again.
     * When stopping, a live drawable is stopped, recycled and detached, and the stream is closed.
     */
    final void setLoadingAnimation(boolean loadingAnim) {
        if (loadingAnim) {
            if (loadingDrawable == null) {
                try {
                    loadingStream = getResources().openRawResource(R.raw.loading);
                    loadingDrawable = new GifDrawable(loadingStream);
                    loadingImageView.setBackgroundDrawable(loadingDrawable);
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            try {
                if (loadingDrawable != null && !loadingDrawable.isRecycled()) {
                    if (loadingDrawable.isRunning()) {
                        loadingDrawable.stop();
                    }
                    loadingDrawable.recycle();
                    loadingDrawable = null;
                    loadingImageView.setBackgroundDrawable(null);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
                e.printStackTrace();
            }

            if (loadingStream != null) {
                try {
                    loadingStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                loadingStream = null;
            }
        }
    }

    /**
     * The argument is not read; every call shows the wording, puts the detail view in full-screen
     * mode and resizes the prompt image to the full-screen dimension.
     */
    public void switchFullScreenMode(boolean isFullScreen) {
        loadingWordingView.setVisibility(VISIBLE);
        courseDetailInfoView.switchViewMode(true);

        int promptImageWidth = getContext().getResources().
                getDimensionPixelSize(R.dimen.class_stat_prompt_full_screen_size);
        ViewGroup.LayoutParams layoutParams = classStatePromptImage.getLayoutParams();
        layoutParams.width = promptImageWidth;
        layoutParams.height = promptImageWidth;
        classStatePromptImage.setLayoutParams(layoutParams);
    }

    /**
     * Removing the pending fallback keeps it from replacing a screen chosen in the meantime with
     * the preparing screen.
     */
    private void cancelDelayedSwitch() {
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(delayedSwitchTask);
    }

    /**
     * 上课准备马上显示
     */
    final void switchToPreparingViewImmediately() {

        EduLog.i(TAG, "switchToPreparingViewImmediately");

        classStatePromptImage.setImageResource(R.drawable.preparing_image);
        classStatePromptTxt.setVisibility(GONE);
        classStateTipsTxt.setVisibility(VISIBLE);
        showVideoRenderView(false);
        setRecommendDisplay(false);
        setClassStateVisible(true);
        setLoadingVisible(false);
        classBeginView.setVisibility(GONE);
        setClassEndViewVisible(GONE);
        setH5PptVisible(false, null, true);
        EventMgr.getInstance().notify("ev_class_status_changed", STATE_CODE_3);
        onStop();
    }

    /**
     * 当超过两秒后，都没有收到"视频已经可用"通知，则进入上课准备界面
     */
    final void switchToPreparingView() {
        // Returns early if video is available, the class has ended or the PPT is ready. Example:
        // with the view created at t=0, a call at 1500 ms posts the fallback for a full 2000 ms
        // more, so it runs near 3500 ms; a call at 2500 ms switches at once.
        if (videoAvailable || classEnded || pptReady) {
            return;
        }
        long curTime = System.currentTimeMillis();
        long createInterval = curTime - createTime;
        if (createInterval < 2000) {
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(delayedSwitchTask, 2000);
            return;
        }

        switchToPreparingViewImmediately();
    }

    /**
     * Reached on RoomClosed; only the detail and recommend panel stays visible, and status 2 is
     * posted.
     */
    private void switchToDetailInfoView() {
        EduLog.i(TAG, "switchToDetailInfoView");
        cancelDelayedSwitch();
        showVideoRenderView(false);
        setRecommendDisplay(true);
        setClassStateVisible(false);
        setLoadingVisible(false);
        classBeginView.setVisibility(GONE);
        setClassEndViewVisible(GONE);
        setH5PptVisible(false, null, true);
        EventMgr.getInstance().notify("ev_class_status_changed", STATE_CODE_2);
        onStop();
    }

    /**
     * Does not call onStop, because the class-end branch starts the end bell.
     */
    private void switchToClassOverView() {
        EduLog.i(TAG, "switchToClassOverView");
        cancelDelayedSwitch();
        showVideoRenderView(false);
        setRecommendDisplay(false);
        setClassStateVisible(false);
        setLoadingVisible(false);
        setH5PptVisible(false, null, true);

        // Times here are in seconds. Example: classBeginTime 10000 and now 9800 gives 200, which
        // is under 300, so the recommend panel is shown if the detail view allows it. A class time
        // already past gives zero or less, which also falls in the first branch, so the class-end
        // view with its bell is reached only when no recommend is to be shown.
        long currentTime = KernelUtil.currentTimeMillis() / 1000;
        long intervalToEnd = session.getRequestInfo().classBeginTime - currentTime;
        LogUtils.i("Recommend", "interval to end time=" + intervalToEnd);
        // 下课了
        if (courseDetailInfoView.shouldShowRecommend() && intervalToEnd < 5 * 60) {
            setClassEndViewVisible(GONE);
            classBeginView.setVisibility(GONE);

            setRecommendDisplay(true);
            courseDetailInfoView.displayRecommend();
        } else if (session.getRequestInfo().classBeginTime <= KernelUtil.currentTimeMillis() / 1000) {
            setClassEndViewVisible(VISIBLE);
            classBeginView.setVisibility(GONE);
            // Any type other than 2 plays the class_end sound.
            playClassSound(4);

        } else {
            setRecommendDisplay(true);
        }
        EventMgr.getInstance().notify("ev_class_status_changed", STATE_CODE_5);
    }

    /**
     * Same prompt layout as the preparing screen but with the PPT image; the tips text visibility
     * is left as it was.
     */
    private void switchToSharePPTView() {
        EduLog.i(TAG, "switchToSharePPTView");
        cancelDelayedSwitch();
        classStatePromptImage.setImageResource(R.drawable.playing_ppt);
        classStatePromptTxt.setVisibility(GONE);
        showVideoRenderView(false);
        setRecommendDisplay(false);
        setClassStateVisible(true);
        setLoadingVisible(false);
        classBeginView.setVisibility(GONE);
        setClassEndViewVisible(GONE);
        setH5PptVisible(false, null, true);
        EventMgr.getInstance().notify("ev_class_status_changed", STATE_CODE_3);
        onStop();
    }

    /**
     * Shown on RequestView while the teacher's stream is awaited; the loading GIF starts and
     * status 4 is posted.
     */
    private void switchToVideoLoadingView() {
        EduLog.i(TAG, "switchToVideoLoadingView");
        cancelDelayedSwitch();
        showVideoRenderView(false);
        setRecommendDisplay(false);
        setClassStateVisible(false);
        setLoadingVisible(true);
        classBeginView.setVisibility(GONE);
        setClassEndViewVisible(GONE);
        setH5PptVisible(false, null, true);
        EventMgr.getInstance().notify("ev_class_status_changed", STATE_CODE_4);
        onStop();
    }

    /**
     * Frequent RendVideoFrame calls pass false to throttle logging. Without available video, it
     * returns before changing any panel. Otherwise it hides the PPT, shows only the render roots
     * and posts status 1.
     */
    final void switchToVideoRenderView(boolean forceLog)
    {
        logVideoRender(forceLog);
        if (!videoAvailable) {
            EduLog.i(TAG, "switchToVideoRenderView : but have not video");
            return;
        }

        cancelDelayedSwitch();

        setH5PptVisible(false, null, forceLog);
        showVideoRenderView(true);
        setRecommendDisplay(false);
        setClassStateVisible(false);
        setLoadingVisible(false);
        classBeginView.setVisibility(GONE);
        setClassEndViewVisible(GONE);
        EventMgr.getInstance().notify("ev_class_status_changed", STATE_CODE_1);
        onStop(forceLog);
    }

    /**
     * Unforced logs are written when the counter is 0, 100, 200 and so on, so one in every hundred
     * calls is logged.
     */
    private void logVideoRender(boolean forceLog) {
        if (forceLog) {
            EduLog.i(TAG, "switchToVideoRenderView");
        } else {
            if ((renderLogCount % 100) == 0) {
                EduLog.i(TAG, "switchToVideoRenderView");
            }
            renderLogCount++;
        }
    }

    private int renderLogCount = 0;

    /**
     * Clears videoAvailable and pptReady, so later RendVideoFrame events cannot show video until a
     * FirstFrame or RequestView sets videoAvailable again.
     */
    public void switchToSwitchRoomView()
    {
        EduLog.i(TAG, "switchToSwitchRoomView");
        videoAvailable = false;
        classStatePromptImage.setImageResource(R.drawable.icon_live_switch_room);
        classStatePromptTxt.setText("切换老师中，休息一下吧~");
        classStatePromptTxt.setVisibility(VISIBLE);
        classStateTipsTxt.setVisibility(GONE);
        showVideoRenderView(false);
        setRecommendDisplay(false);
        setClassStateVisible(true);
        setLoadingVisible(false);
        classBeginView.setVisibility(GONE);
        setClassEndViewVisible(GONE);
        pptReady = false;
        setH5PptVisible(false, null, true);
        EventMgr.getInstance().notify("ev_class_status_changed", STATE_CODE_7);
        onStop();
    }

    private View.OnClickListener streamStatClickListener = new AVVideoViewToggleClickListener(this);

    /**
     * The ViewStub is inflated on the first show only; the null check on streamStatTipsView keeps
     * it from being inflated twice. If it was never inflated, a hide finds no container and does
     * nothing.
     */
    final void setStreamStatVisible(boolean show){
        if (show && streamStatTipsView==null){
            ViewStub viewStub = (ViewStub) findViewById(R.id.stream_stat_tips_stub);
            viewStub.inflate();
            streamStatTipsView = (TextView) findViewById(R.id.stream_stat_tips_view);
        }
        View streamStatContainer = findViewById(R.id.stream_stat_container);
        if (streamStatContainer!=null){
            streamStatContainer.setVisibility(show ? VISIBLE : GONE);
        }
    }


    private View.OnClickListener closePauseClickListener = new AVVideoViewHideClickListener(this);
    View mediaFilePausedView;

    public boolean isInVideoMode()
    {
        return videoMode;
    }

    /**
     * Type 2 plays the class_begin sound and any other type plays class_end. prepare runs on the
     * calling thread. After the clip's duration, AVVideoViewPlayStateTask is posted to the UI
     * thread. The resource descriptor is closed in finally whether or not playback started, and a
     * failure is only logged.
     */
    void playClassSound(final int type) {

        if (mediaPlayer != null) {
            LogUtils.d("AVVideoView", "mMediaPlayer is not null...");
            mediaPlayer.release();
            mediaPlayer = null;
        }

        AssetFileDescriptor assetFileDescriptor = null;
        try {
            if (type == 2) {
                assetFileDescriptor = this.context.getResources().openRawResourceFd(R.raw.class_begin);
            } else {
                assetFileDescriptor = this.context.getResources().openRawResourceFd(R.raw.class_end);
            }

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();

            // Duration in milliseconds; for example, a 3000 ms clip runs the follow-up task about
            // three seconds after start.
            int totaltime = mediaPlayer.getDuration();

            LogUtils.d("AVVideoView", "showRington sound start");

            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new AVVideoViewPlayStateTask(this, type), totaltime);
        } catch (Exception e) {
            LogUtils.d("AVVideoView", e.getMessage());
            e.printStackTrace();
        } finally {
            if (assetFileDescriptor != null) {
                try {
                    assetFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public AVVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public AVVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AVVideoView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Only class states 1 and 2 from ClassTimeUtils go on to schedule. The delay is the planned
     * start in milliseconds minus now: a planned start of 1000 s at now 940000 ms gives 60000 ms.
     * A start already passed schedules nothing. The Timer is created once and reused, and each
     * call adds another RingtoneTimerTask, which runs on the Timer's thread.
     */
    private void scheduleClassStartTimer() {
        if (session == null || session.getRequestInfo() == null) {
            return;
        }
        int classState = ClassTimeUtils.getClassState(session.getRequestInfo().planClassBeginTime,
                session.getRequestInfo().classBeginTime);
        if (classState != 1 && classState != 2) {
            // 已经上课
            return;
        }
        long currentTime = KernelUtil.currentTimeMillis();
        // Multiplying by 1000L carries out the seconds-to-milliseconds conversion in long
        // arithmetic.
        long duration = session.getRequestInfo().planClassBeginTime * 1000L - currentTime;
        if (duration <= 0) {
            return;
        }

        if (scheduleTimer == null) {
            scheduleTimer = new Timer();
        }
        scheduleTimer.schedule(new RingtoneTimerTask(this), duration);
    }

    /**
     * True while the active detail view is visible.
     */
    public boolean isShowTimerView() {
        return courseDetailInfoView.getVisibility() == View.VISIBLE;
    }

    private int stopLogCount = 0;

    /**
     * Public stop always writes its log line.
     */
    public void onStop() {
        final boolean forceLog = true;
        onStop(forceLog);
    }

    private void logOnStop(boolean forceLog) {
        if (forceLog) {
            EduLog.i(TAG, "onStop...");
        } else {
            if ((stopLogCount % 100) == 0) {
                EduLog.i(TAG, "onStop...");
            }
            stopLogCount++;
        }
    }

    /**
     * Stops and releases the bell, recycles the class status GIF and closes the shared stream. The
     * loading GIF is left for setLoadingAnimation to release.
     */
    public void onStop(boolean forceLog) {
        logOnStop(forceLog);

        if (mediaPlayer != null) {
            LogUtils.d("AVVideoView", "mMediaPlayer.stop()");
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (classStatusDrawable != null && !classStatusDrawable.isRecycled()) {
            if (classStatusDrawable.isRunning()) {
                classStatusDrawable.stop();
            }
            classStatusDrawable.recycle();
            classStatusDrawable = null;
        }

        if (loadingStream != null) {
            try {
                loadingStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            loadingStream = null;
        }

    }

    /**
     * 设置动图的动画效果是否启动
     */
    final void setClassStatusAnimation(int type, boolean classStatusAnim) {
        if (classStatusAnim) {
            if (classStatusDrawable == null) {
                try {
                    loadingStream = getResources().openRawResource(R.raw.class_status);
                    classStatusDrawable = new GifDrawable(loadingStream);
                    if (type == 2) {
                        beginClassView.setBackground(classStatusDrawable);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            try {
                if (type == 2) {
                    beginClassView.destroyDrawingCache();
                }
                if (classStatusDrawable != null && !classStatusDrawable.isRecycled()) {
                    if (classStatusDrawable.isRunning()) {
                        classStatusDrawable.stop();
                    }
                    classStatusDrawable.recycle();
                    classStatusDrawable = null;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }

            if (loadingStream != null) {
                try {
                    loadingStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                loadingStream = null;
            }
        }
    }

    /**
     * When true, setH5PptVisible shows the PPT container without loading the URL again. ClassOver
     * resets it so the next show reloads.
     */
    boolean hasLoadUrl = false;

    public void setHasLoadUrl(boolean hasLoadUrl) {
        this.hasLoadUrl = hasLoadUrl;
    }

    /**
     * 设置房间状态,只限@ClassroomActivity使用
     */
    final void setRoomState(Object eventParam) {
        switch (roomState) {
            case RoomCreated: {
                // 根据课程时间设置上课计时
                scheduleClassStartTimer();
                break;
            }
            // Clearing classEnded lets switchToPreparingView get past its early return.
            case ClassBegin: {
                // 进入到上课时间，此时视频应该还没有开始
                classEnded = false;
                switchToPreparingView();
                break;
            }
            case ClassOver: {
                // Resetting these flags before the switch keeps a stale PPT or video state from
                // being used in the next class.
                hasLoadUrl = false;
                classEnded = true;
                pptReady = false;
                videoAvailable = false;
                switchToClassOverView();
                break;
            }
            case VideoStateChanged: {
                if (eventParam instanceof EduLiveEvent.VideoStateChanged) {
                    EduLiveEvent.VideoStateChanged owner = (EduLiveEvent.VideoStateChanged) eventParam;
                    handleVideoStateChanged(owner);
                }
                break;
            }
            case RequestView: {
                // 老师进入了教室，等待老师的视频流上来
                videoAvailable = true;
                switchToVideoLoadingView();
                break;
            }
            // videoAvailable is cleared first so the preparing switch can proceed, unless the
            // class has ended or the PPT is ready.
            case CancelView: {
                EduLog.i(TAG, "cancelView");
                videoAvailable = false;
                mediaFilePausedView.setVisibility(GONE);
                switchToPreparingView();
                break;
            }
            // Arrives for rendered frames, so the unforced path keeps log output to one line per
            // hundred calls.
            case RendVideoFrame: {
                if (!pptReady) {
                    switchToVideoRenderView(false);
                }
                break;
            }
            case MediaFilePaused: {
                mediaFilePausedView.setVisibility(VISIBLE);
                break;
            }
            case MediaFileResumed: {
                mediaFilePausedView.setVisibility(GONE);
                break;
            }
            // The first frame always marks video available. With the PPT ready it shows the PPT;
            // otherwise it shows the render roots and sets the pause overlay from the session's
            // paused state.
            case FirstFrame: {
                videoAvailable = true;
                if (pptReady) {
                    showH5Ppt(pptUrl);
                    LogUtils.i(TAG, "H5 ppt has ready for show, not show video stream");
                } else {
                    LogUtils.i(TAG, "H5 ppt has not ready for show, show video stream");
                    if (BuildDef.debug) {
                        MiscUtils.showToast("当前使用视频流方式上课");
                    }
                    switchToVideoRenderView(true);
                    mediaFilePausedView.setVisibility(session.isMediaPaused() ? VISIBLE : GONE);
                }
                break;
            }
            // Marks video available so the delayed preparing fallback cannot take over while the
            // shared-PPT prompt is up.
            case StartSharePPT: {
                videoAvailable = true;
                switchToSharePPTView();
                break;
            }
            case StopSharePPT: {
                videoAvailable = false;
                switchToPreparingView();
                break;
            }
            case RoomClosed: {
                switchToDetailInfoView();
                break;
            }
            // Handled the same way as CancelView.
            case LebConnectError: {
                EduLog.i(TAG, "cancelView");
                videoAvailable = false;
                mediaFilePausedView.setVisibility(GONE);
                switchToPreparingView();
                break;
            }
            // Text is updated only after the stats stub has been inflated and only for a String
            // parameter.
            case StreamStatCaptured: {
                if (streamStatTipsView != null && eventParam instanceof String) {
                    streamStatTipsView.setText((String) eventParam);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 截取webview的图片和白板的图片
     */
    public Bitmap captureView() {

        pptWebView.invalidate();

        Bitmap webViewBackgroudBitmap;
        webViewBackgroudBitmap = com.tencent.k12.module.signal.Utils.snapshotWholePage(pptWebView);

        if (webViewBackgroudBitmap == null) {
            LogUtils.i(TAG, "capture webView failed, try captureWebView method");
            webViewBackgroudBitmap = com.tencent.k12.module.signal.Utils.captureWebView(pptWebView);
        }

        Bitmap foregroudBitmap;
        drawingView.invalidate();
        foregroudBitmap = drawingView.getDrawingCache();

        return com.tencent.k12.module.signal.Utils.combineBitmap(webViewBackgroudBitmap, foregroudBitmap);

    }

    /**
     * Shows only the PPT container and posts status 6; setH5PptVisible loads the URL unless
     * hasLoadUrl is already set.
     */
    private void showH5Ppt(String string) {
        cancelDelayedSwitch();
        showVideoRenderView(false);
        setRecommendDisplay(false);
        setClassStateVisible(false);
        setLoadingVisible(false);
        classBeginView.setVisibility(GONE);
        setClassEndViewVisible(GONE);
        setH5PptVisible(true, string, true);
        EventMgr.getInstance().notify("ev_class_status_changed", STATE_CODE_6);
        onStop();
    }

    /**
     * Registered in initPptViews and removed in onActivityDestroy.
     */
    private EventObserver h5PptLoadObserver = new H5PptOpenObserver(this, null);
    private EventObserver h5PptCloseObserver = new H5PptCloseObserver(this, null);

    private EventObserver videoStreamObserver = new SwitchVideoStreamObserver(this, null);

    /**
     * 初始化ppt相关view
     */
    private void initPptViews() {
        pptContainer = (ViewGroup) findViewById(R.id.ppt_container);
        ViewGroup.LayoutParams layoutParams = pptContainer.getLayoutParams();
        layoutParams.width = MiscUtils.getVideoWidth(AppRunTime.getInstance().getCurrentActivity(), MiscUtils.defaultVideoMode);
        int bestHeight = (int) (layoutParams.width * 3.0f / 4);
        layoutParams.height = bestHeight;
        pptContainer.setLayoutParams(layoutParams);
        pptWebView = (CourseWebView) findViewById(R.id.ppt_webview);

        pptWebView.setDrawingCacheEnabled(true);
        // File access is allowed for local PPT pages; universal access from file URLs stays off,
        // and media may play without a user gesture.
        pptWebView.getSettings().setAllowFileAccess(true);
        pptWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        pptWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        pptWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        pptWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        pptWebView.setWebViewClient(new PptWebViewClient(this));
        pptWebView.setWebChromeClient(new PptWebChromeClient(this));
        // The context is cast to Activity, so the view must be hosted by an Activity; any other
        // context throws ClassCastException.
        WebViewPluginEngine pluginEngine = new WebViewPluginEngine(pptWebView, (Activity) getContext(), getContext().getApplicationContext());
        pluginEngine.RegistPlugins(Utils.getWebCommonWebPluginList());
        pptWebView.setPluginEngine(pluginEngine);

        EventMgr.getInstance().addEventObserver("ev_load_H5PPT", h5PptLoadObserver);
        EventMgr.getInstance().addEventObserver("ev_close_H5PPT", h5PptCloseObserver);
        EventMgr.getInstance().addEventObserver("ev_switch_videostream", videoStreamObserver);

        drawingView = (DrawingView) findViewById(R.id.draw_view);
        drawingView.setDrawingCacheEnabled(true);
        // DrawOptMgr keeps this drawing view until onActivityDestroy clears it.
        DrawOptMgr.getInstance().setDrawView(drawingView);
    }

    private int h5LogCount = 0;

    /**
     * Hiding only hides the container. Showing with hasLoadUrl false loads the URL, clears
     * SignalStorageMgr memory and posts VideoSwitchTimeoutTask for 5000 ms; this method does not
     * set hasLoadUrl itself, so that depends on setHasLoadUrl.
     */
    final void setH5PptVisible(boolean show, String url, boolean forceLog) {
        logH5Ppt(show, url, forceLog);
        pptContainer.setVisibility(show ? VISIBLE : GONE);
        if (pptWebView != null) {
            if (show && !hasLoadUrl) {
                // 加载ppt地址 url
                pptWebView.loadUrlForFile(url);
                SignalStorageMgr.getInstance().deleteMemory();
                ThreadMgr.postToUIThread(new VideoSwitchTimeoutTask(this), 5 * 1000);
            }
        }
    }

    /**
     * Same one-in-a-hundred throttle as the other log helpers, but with its own counter.
     */
    private void logH5Ppt(boolean show, String url, boolean forceLog) {
        if (forceLog) {
            LogUtils.d(TAG, "showH5ppt:" + show + ",url:" + url);
        } else {
            if ((h5LogCount % 100) == 0) {
                LogUtils.d(TAG, "showH5ppt:" + show + ",url:" + url);
            }
            h5LogCount++;
        }
    }

    /**
     * The timer is purged and cancelled so no start bell fires after destroy. The web view is
     * removed from its container, paused, destroyed and nulled, so captureView and getPPTWebView
     * must not rely on it after this.
     */
    public void onActivityDestroy() {
        EventMgr.getInstance().delEventObserver("ev_load_H5PPT", h5PptLoadObserver);
        EventMgr.getInstance().delEventObserver("ev_close_H5PPT", h5PptCloseObserver);
        EventMgr.getInstance().delEventObserver("ev_switch_videostream", videoStreamObserver);
        DrawOptMgr.getInstance().setDrawView(null);
        if (scheduleTimer != null) {
            scheduleTimer.purge();
            scheduleTimer.cancel();
            scheduleTimer = null;
        }
        if (pptWebView != null) {
            if (pptContainer != null) {
                pptContainer.removeAllViews();
            }
            pptWebView.onPause();
            pptWebView.destroy();
            pptWebView = null;
        }
    }

    public CourseWebView getPPTWebView() {
        return pptWebView;
    }

    public void setRenderBackgroundColor(int color) {
        renderContainer.setBackgroundColor(color);
    }

    /**
     * Sets a 5 dp top margin on the title and makes the end image 140 dp square.
     */
    public void resizeClassEndView() {
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) classEndTitle.getLayoutParams();
        textParams.topMargin = Utils.dp2px(5);
        classEndTitle.setLayoutParams(textParams);

        ViewGroup.LayoutParams mImgParams = classEndImage.getLayoutParams();
        mImgParams.width = Utils.dp2px(140);
        mImgParams.height = Utils.dp2px(140);
        classEndImage.setLayoutParams(mImgParams);

        LinearLayout.LayoutParams evaluateParams = (LinearLayout.LayoutParams) evaluateView.getLayoutParams();
        evaluateParams.setMargins(0, 15, 0, 0);
        classEndImage.setLayoutParams(mImgParams);
    }

    /**
     * Modes 8 and 11 switch to the special detail view; every other mode uses the normal one. Data
     * pushed before the swap stays on the old view, so updateCourseDetailsInfo should come after
     * this call.
     */
    public void setCourseMode(int courseMode) {
        this.courseMode = courseMode;
        if (courseMode == 8 || courseMode == 11) {
            normalDetailInfoView.setVisibility(GONE);
            spDetailInfoView.setVisibility(VISIBLE);
            courseDetailInfoView = spDetailInfoView;
        } else {
            spDetailInfoView.setVisibility(GONE);
            normalDetailInfoView.setVisibility(VISIBLE);
            courseDetailInfoView = normalDetailInfoView;
        }
        bindCourseDetailClick();
    }

    /**
     * Rebinding is needed because the click listener must sit on whichever detail view is now
     * active.
     */
    private void bindCourseDetailClick() {
        courseDetailInfoView.setOnClickListener(new CourseDetailsClickListener(this));
    }

    /**
     * The container and the end image always share one visibility value.
     */
    private void setClassEndViewVisible(int visibility) {
        classEndView.setVisibility(visibility);
        classEndImage.setVisibility(visibility);
    }
}
