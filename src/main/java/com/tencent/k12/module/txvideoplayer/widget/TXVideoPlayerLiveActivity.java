/*
 * Plays back a recorded lesson in a landscape activity. It resolves the lesson from a download
 * record, finished or not, or else from the lesson service. It then picks the TVK or QCloud data
 * source and builds an EduVodPlayer with a main render view and an optional picture-in-picture
 * view. Once the annex index is fetched, overlays such as chat, votes, red packets, exams, flowers
 * and recommendations are attached. Control runs onCreate → initViews → onNewIntent → setupLesson
 * → initPlayer, and playDownloadedLesson starts playback; time-slice data must reach
 * initTimeSliceControl before signal data reaches initPlaybackSignalControl. Many package-visible
 * fields are shared with separate listener and task classes built with this activity, and
 * lifecycle callbacks save position, report study time and release the player, observers and
 * controllers.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.edu.eduvodsdk.player.IPlayerStateListener;
import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.IntentUtils;
import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.k12.R;
import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.misc.RomUtils;
import com.tencent.k12.common.misc.ScreenBrightnessSetting;
import com.tencent.k12.common.utils.AnimateLayoutTool;
import com.tencent.k12.common.utils.ClickUtil;
import com.tencent.k12.common.utils.CollectionUtils;
import com.tencent.k12.common.utils.CommonInterface;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.StudyCreditUtils;
import com.tencent.k12.common.utils.StudyTimeUtils;
import com.tencent.k12.common.utils.UtilNetPrompt;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.commonview.misc.ScreenOrientationSwitcher;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.MemoryDB;
import com.tencent.k12.kernel.StartupInitial.DelayStage.PlaybackTimeSliceAndSignalDelayTask;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.csc.config.LegacyCidsMgr;
import com.tencent.k12.kernel.csc.config.PlaybackSignalCscMgr;
import com.tencent.k12.kernel.login.mgr.UserIdentityMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.kernel.report.TXPlayerActivityReportHelper;
import com.tencent.k12.kernel.studyReoprt.StudyReoprtMgr;
import com.tencent.k12.module.audiovideo.controller.ChatViewPickUpGuide;
import com.tencent.k12.module.audiovideo.controller.CocosStateMgr;
import com.tencent.k12.module.audiovideo.courserecommend.CourseRecommendView;
import com.tencent.k12.module.audiovideo.hongbao.EventCenter.RedPacketEventCenter;
import com.tencent.k12.module.audiovideo.hongbao.widget.RedPacketRankingView;
import com.tencent.k12.module.audiovideo.hongbao.widget.RedPacketView;
import com.tencent.k12.module.audiovideo.introduce.IntroduceView;
import com.tencent.k12.module.audiovideo.introduce.LiveIntroduceRequester;
import com.tencent.k12.module.audiovideo.session.CourseModeUtil;
import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.audiovideo.vote.widget.MathLittleIconView;
import com.tencent.k12.module.audiovideo.vote.widget.MathSheetView;
import com.tencent.k12.module.audiovideo.vote.widget.VoteAreaView;
import com.tencent.k12.module.audiovideo.vote.widget.VoteLittleIconView;
import com.tencent.k12.module.audiovideo.vote.widget.VoteRankingView;
import com.tencent.k12.module.audiovideo.widget.ClassroomGestureDetector;
import com.tencent.k12.module.audiovideo.widget.ClassroomUtils;
import com.tencent.k12.module.coursemsg.widget.SendFlowerAnimationView;
import com.tencent.k12.module.coursetaskcalendar.base.CourseTaskInfoMgr;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.k12.module.datamgr.VideoPlayProgressHelper;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.personalcenter.setting.eyeremind.EyesProtectController;
import com.tencent.k12.module.popup.PopupRequester;
import com.tencent.k12.module.qqlevel.ClassDurationUtils;
import com.tencent.k12.module.recommend.presenter.RecommendPresenter;
import com.tencent.k12.module.recommend.view.RecommendView;
import com.tencent.k12.module.share.CommonShare;
import com.tencent.k12.module.studygroup.speech.LiveSpeechInvokeController;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProviderBuilder;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexReport;
import com.tencent.k12.module.txvideoplayer.classlive.chat.ChatMsgHelper;
import com.tencent.k12.module.txvideoplayer.classlive.chat.PlaybackChatViewController;
import com.tencent.k12.module.txvideoplayer.classlive.chat.PlaybackChatViewPanel;
import com.tencent.k12.module.txvideoplayer.classlive.codingtips.CodingTipsAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.common.ExpandChatView;
import com.tencent.k12.module.txvideoplayer.classlive.coupon.CouponAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.exam.ExamHelper;
import com.tencent.k12.module.txvideoplayer.classlive.flower.FlowerAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.introduce.IntroduceAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.main.PlaybackMainVideoContainer;
import com.tencent.k12.module.txvideoplayer.classlive.pip.PlaybackPIPController;
import com.tencent.k12.module.txvideoplayer.classlive.praise.PraiseAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.recommend.CourseRecommendAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.recommend.LiveRecommendAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.redpacket.RedPacketAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.teacherinfo.TeacherInfoAnnexController;
import com.tencent.k12.module.txvideoplayer.classlive.vote.VoteAnnexController;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.k12.module.txvideoplayer.note.VodNoteControl;
import com.tencent.k12.module.txvideoplayer.player.ARMPlayerHelper;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;
import com.tencent.k12.module.txvideoplayer.player.PlayDurationMonitor;
import com.tencent.k12.module.txvideoplayer.player.PlayerDurationMonitorHelper;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;
import com.tencent.k12.module.txvideoplayer.settingpanel.VideoFunctionBarView;
import com.tencent.k12.module.txvideoplayer.settingpanel.VideoSettingView;
import com.tencent.k12.module.txvideoplayer.settingpanel.definition.VodNetLagMonitor;
import com.tencent.k12.module.txvideoplayer.timeslice.PipTimeSliceController;
import com.tencent.k12.module.txvideoplayer.timeslice.PlaybackTimeSliceDeserialization;
import com.tencent.k12.module.txvideoplayer.timeslice.model.PlaybackTimeSliceItem;
import com.tencent.k12.module.txvideoplayer.videopreview.EduVodPreview;
import com.tencent.k12.module.txvideoplayer.vodsignal.PlaybackSignalController;
import com.tencent.k12.module.txvideoplayer.vodsignal.PlaybackSignalDeserialization;
import com.tencent.k12.module.txvideoplayer.vodsignal.PlaybackSignalLoad;
import com.tencent.k12.module.txvideoplayer.vodsignal.SignalDownloadDataSource;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;
import com.tencent.pblessoninfo.PbLessonInfo;
import com.tencent.pbvodsignal.PbVodSignal;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程回放播放页
 */
public class TXVideoPlayerLiveActivity extends BaseActivity {

    private static final String LOG_TAG = "TXVideoPlayerLiveActivity";
    /**
     * Key under which initPlayer stores the current lesson as a tag on the player, so code that
     * holds only the player can look the lesson up.
     */
    public static final String LESSON_INFO_TAG = "PbLessonInfo.LessonInfo";
    /**
     * Current lesson, assigned in setupLesson only after validation passes; reporting, sharing and
     * annex setup read it and mostly guard against null.
     */
    PbLessonInfo.LessonInfo lessonInfo;
    /**
     * Replaced with a new instance on every setupLesson; it holds the video list and the selected
     * entry, and several methods treat null as "no lesson set up yet".
     */
    TXPlayVideoHelper playVideoHelper;
    ClassDurationUtils classDurationUtils;

    private StudyReoprtMgr studyReportMgr;
    private String playVid;
    private String playFid;
    /**
     * Cached start offset in ms; a negative value means getStartPosition has not computed it yet.
     */
    private long playStartPosition = -1;
    /**
     * Local time-slice and signal file paths, set only when prepareQCloudVod picks an encrypted
     * QCloud file id; setupLesson reads them before falling back to a network load.
     */
    private String localTimeSlicePath;
    private String localSignalPath;
    private ScreenOrientationSwitcher screenOrientationSwitcher = null;

    MathSheetView mathSheetView;
    MathLittleIconView mathLittleIconView;
    private ExamHelper examHelper;
    private ChatMsgHelper chatMsgHelper;
    private FlowerAnnexController flowerAnnexController;
    EduCustomizedDialog errorDialog;
    private LiveSpeechInvokeController audioEvaluateController;
    int examRound;
    private EventObserver userIdentityObserver;
    private ChatViewPickUpGuide chatViewPickUpGuide;
    PbCourseTaskInfo.CourseLessonListRsp courseLessonListRsp;
    RedPacketView redPacketView;
    RedPacketRankingView redPacketRankingView;
    /**
     * Set when the fullscreen extra parses to 1; it hides note buttons, shows the mask background
     * and sets aspect ratio 3 on the player.
     */
    boolean fullScreen;
    RecommendPresenter recommendPresenter;
    boolean isCourseRoomOpen;
    private VodNetLagMonitor vodNetLagMonitor;
    PlaybackChatViewPanel playbackChatViewPanel;
    PlaybackPIPController playbackPIPController;
    /**
     * Seconds spent away from the page between onPause and the next playDownloadedLesson; reported
     * as video_duration_back and then cleared.
     */
    long watchedDurationSeconds = 0L;
    /**
     * Set in onPause to the time the page left the foreground; 0 means no pause has happened, and
     * playDownloadedLesson then skips the away-time report.
     */
    private long resumeTimeMillis = 0;
    boolean isChatInitiallyShown = true;
    boolean isNoteEnabled = false;
    /**
     * Start of the current study-time interval in ms; 0 means no interval is open, and both report
     * methods then only log a failure.
     */
    long lastRunningTime = 0;
    boolean isAutoPlay = true;
    /**
     * When true, setupLesson creates ClassDurationUtils and both report methods save watch
     * duration per lesson id.
     */
    boolean isClassDurationEnabled = false;
    /**
     * Requested start in ms from the startpos extra, which is given in seconds; a missing extra
     * yields -1 * 1000 = -1000.
     */
    private long startPosition = -1;
    boolean isPipVisible = true;
    private PlaybackChatViewController playbackChatViewController;
    boolean isChatExpandedOnce = false;
    SendFlowerAnimationView sendFlowerAnimationView;
    long lessonId = 0;
    private ViewGroup statusBarContainer = null;
    VideoFunctionBarView videoFunctionBarView = null;
    VideoSettingView videoSettingView = null;
    VoteAreaView voteAreaView = null;
    private CourseRecommendView courseRecommendView = null;
    private VoteRankingView voteRankingView = null;
    private FrameLayout playbackVoteContainer = null;
    VoteLittleIconView voteLittleIconView = null;
    private ImageView recommendBtn = null;
    boolean isChatPanelShown = true;
    private PipTimeSliceController pipTimeSliceController = null;
    private PlaybackSignalController playbackSignalController = null;
    /**
     * True only when the download task found in onNewIntent is finished; prepareQCloudVod then
     * skips the blacklist lookup and the secure-vod setting.
     */
    private boolean isPlayingLocalFile = false;
    /**
     * Defaults to true; prepareQCloudVod sets it from the QCloud id the lesson carries, and it
     * steers which ids buildPlayVideoInfoList and fetchPipTimeSliceInfo use.
     */
    private boolean isEncryptedQCloud = true;
    boolean isPlaybackChatOpen = false;
    boolean isVoteOpened = false;
    int flowerCount;
    IntroduceView introduceView = null;
    boolean isFlowerShowable = true;
    IntroduceAnnexController introduceAnnexController = null;
    private LiveRecommendAnnexController liveRecommendAnnexController = null;
    private CodingTipsAnnexController codingTipsAnnexController = null;
    private CouponAnnexController couponAnnexController = null;
    private RedPacketAnnexController redPacketAnnexController = null;
    private VoteAnnexController voteAnnexController = null;
    private CourseRecommendAnnexController courseRecommendAnnexController = null;
    /**
     * Mode from CourseModeUtil.assertMode; 7 posts the home-education UI task and locks the chat,
     * and 0 changes vote-sheet width and margins.
     */
    private int courseMode = 0;
    private Boolean isQiangJi = false;                 // 是否是抢几
    private long lastRefreshTime = 0; // 上次刷新时间
    private long refreshIntervalMs = 3000; // 刷新间隔3000ms
    int examExtraFirst = 0;
    int examExtraSecond = 0;
    private boolean isCourseRecommendHidden = true;
    /**
     * Registered in onCreate and removed in onDestroy.
     */
    private NetworkState.INetworkStateListener networkStateListener = new LiveNetStateListener(this);

    /**
     * Set in both onResume and onPause, so the span onPause reports is the time spent in the
     * foreground.
     */
    long lastPauseTime = 0;
    int pipVisibleState = -1;
    private DownloadWrapper.ICourseDownloadStateChangeListener courseDownloadListener = new CourseDownloadStateListener(this);
    /**
     * Posted 120000 ms after onCreate and removed from the UI handler in onDestroy.
     */
    Runnable autoRefreshRunnable = new PlayTimeReportTask(this);
    EventObserver mathSheetZoomObserver = new SecondaryViewShowObserver(this, new EventObserverHost());
    EventObserver voteSheetZoomObserver = new ChatViewShowObserver(this, new EventObserverHost());
    PopupRequester.IGetGrayResultCallback grayResultCallback = new GrayResultCallback(this);
    private IPlayerStateListener playerStateListener = new PlayerStateListener(this);
    int lastGestureX = -1;
    int lastGestureY = -1;
    private ClassroomGestureDetector.OnListener gestureListener = new GestureListener(this);
    EventObserver cleanChatObserver = new ChatViewEventObserver(this, null);
    /**
     * Null until canShowPip first runs; afterwards canShowPip returns this value while it stays
     * non-null.
     */
    Boolean canShowPipCache = null;
    private IntroduceAnnexController.IntroducePlayBakListener introducePlayBakListener = new IntroduceShowListener(this);
    LiveIntroduceRequester.IntroduceFetchListener introduceFetchListener = new IntroducePushFetchListener(this);
    private SendFlowerAnimationView.IFlowerAnimationDoneCallback flowerDoneCallback = new FlowerAnimationDoneListener(this);
    /**
     * Both are created anew on each showFlowers call to post the countdown that follows the flower
     * animation.
     */
    Handler uiHandler;
    Runnable hideFlowerRunnable;
    PlaybackInfoMgr.PlaybackInfo playbackInfo;
    /**
     * Set by downloadAndParseAnnex; each annex controller init method below returns early while it
     * is null.
     */
    AnnexProvider annexProvider;
    private TeacherInfoAnnexController teacherInfoAnnexController;
    private PraiseAnnexController praiseAnnexController;
    /**
     * Built in initPlayer and shared with the player, the preview and the signal controller.
     */
    private EduVodDataSource eduVodDataSource;
    private View rootView;
    // 播放大容器
    private PlaybackMainVideoContainer mainVideoContainer;
    // 播放器
    EduVodPlayer eduVodPlayer;
    /**
     * Picture-in-picture surface, removed and rebuilt on every initPlayer and created only when
     * the video carries a token.
     */
    private EduVodRenderView pipRenderView;
    TXPlayerControlView playerControlView;
    private View maskBackgroundView;    //遮罩背景
    private PlayerDurationMonitorHelper playerDurationMonitorHelper;
    LoadingPageLayoutView loadingPageLayoutView; //  播放loading页
    PlaybackAVHorizontalController avHorizontalController;
    ClassroomGestureDetector gestureDetector;
    TXPlayerControlPanelExtView controlPanelExtView;
    VodNoteControl vodNoteControl;
    ExpandChatView expandChatView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Shared playback state goes to 1 on create; onResume, onStop and onDestroy move it to 2,
        // 4 and 5.
        ClassroomUtils.playbackState = 1;
        // On API 27 and above, sensor landscape is requested before super.onCreate, ahead of the
        // content view.
        if (Build.VERSION.SDK_INT >= 27) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        PlayDurationMonitor.setOnActivityCreateTime();
        // The switcher is enabled only when the device can detect orientation; onDestroy disables
        // it.
        screenOrientationSwitcher = new ScreenOrientationSwitcher(this, 3);
        if (screenOrientationSwitcher.canDetectOrientation()) {
            screenOrientationSwitcher.enable();
        }
        // The current brightness mode is saved before switching to manual, and finish restores the
        // saved mode.
        ScreenBrightnessSetting.saveCurrentScreenBrightMode(getContentResolver());
        ScreenBrightnessSetting.setScreenBrightnessModeToManual(getContentResolver());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_txvideoplayer_live);
        Intent intent = getIntent();
        // fullScreen is parsed here as well as in onNewIntent because initViews reads it, and
        // initViews runs before onNewIntent.
        fullScreen = Utils.parseInt(IntentUtils.safeGetStringFromIntent("fullscreen", intent), 0) == 1;
        int qiangJiCourse = Utils.parseInt(IntentUtils.safeGetStringFromIntent("qiangji_course", intent), 0);
        courseMode = CourseModeUtil.assertMode(Utils.parseInt(IntentUtils.safeGetStringFromIntent("coursemode", intent), 0));
        LogUtils.i(LOG_TAG, "回放进房 course Mode %s", courseMode);
        // Any positive qiangji_course sets isQiangJi; 0, a missing extra or an unparsable value
        // leaves it false.
        if (qiangJiCourse > 0) {
            isQiangJi = true;
        }
        // Views must exist before onNewIntent, because setupLesson and initPlayer use
        // mainVideoContainer, the function bar and the setting view.
        initViews();
        onNewIntent(intent);
        studyReportMgr = StudyReoprtMgr.getInstance();
        // The loading page starts in the no-video loading state.
        loadingPageLayoutView.setPageState(LoadingPageLayoutView.PageState.Loading_No_Video);
        NetworkState.addNetworkStateListener(networkStateListener);
        // Both observers are removed again in onDestroy.
        EventMgr.getInstance().addEventObserver("ev_clean_chat", cleanChatObserver);
        EventMgr.getInstance().addEventObserver("event_user_identity", userIdentityObserver = new UserIdentityEventObserver(this, null));
        // The periodic task first runs 120000 ms (two minutes) after creation; onDestroy removes
        // it from the same handler.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(autoRefreshRunnable, 120000L);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i(LOG_TAG, "onNewIntent");
        // On API 30 and above, every new intent clears the Cocos active flag.
        if (Build.VERSION.SDK_INT >= 30) {
            CocosStateMgr.active = false;
        }
        // Defaults to 0; fetchLessonAndPlay and fetchSignUpState use it for the service lookup.
        lessonId = Utils.parseLong(IntentUtils.safeGetStringFromIntent("lessonid", intent), 0L);
        playVid = IntentUtils.safeGetStringFromIntent("vid", intent);
        playFid = IntentUtils.safeGetStringFromIntent("fid", intent);
        fullScreen = Utils.parseInt(IntentUtils.safeGetStringFromIntent("fullscreen", intent), 0) == 1;
        // startpos is in seconds: "90" gives 90000 ms, while a missing value gives -1 * 1000 =
        // -1000, which getStartPosition passes on later.
        startPosition = Utils.parseLong(IntentUtils.safeGetStringFromIntent("startpos", intent), -1L) * 1000L;
        LogUtils.i(LOG_TAG, "play lessonid:" + lessonId + ", vid:" + playVid + ", fid:" + playFid);
        // Only a non-empty fid or vid triggers the download-record search; without either, the
        // lesson is fetched from the service.
        if (!TextUtils.isEmpty(playFid) || !TextUtils.isEmpty(playVid)) {
            PbLessonInfo.LessonInfo localLessonInfo = null;
            DownloadTaskInfo downloadTaskInfo = null;
            // The fid is looked up under the default QCloud player type first.
            if (!TextUtils.isEmpty(playFid)) {
                downloadTaskInfo = DownloadWrapper.getInstance()
                        .getPlaybackVideoTaskByPlayerTypeAndId(ARMPlayerHelper.getQCloudDefaultVodPlayer(), playFid);
                if (downloadTaskInfo != null) {
                    localLessonInfo = buildLessonInfoFromTask(downloadTaskInfo);
                }
            }
            // The vid is looked up under TVK only when the fid lookup found no record.
            if (!TextUtils.isEmpty(playVid) && downloadTaskInfo == null) {
                downloadTaskInfo = DownloadWrapper.getInstance()
                        .getPlaybackVideoTaskByPlayerTypeAndId(EduVodDataSourceType.EduVodDataSourceTypeTVK, playVid);
                if (downloadTaskInfo != null) {
                    localLessonInfo = buildLessonInfoFromTask(downloadTaskInfo);
                }
            }
            // Any record, finished or not, is enough to build a lesson; only a finished task marks
            // local playback.
            if (localLessonInfo != null) {
                if (downloadTaskInfo != null && downloadTaskInfo.isFinish()) {
                    isPlayingLocalFile = true;
                }
                // setupLesson runs first, so playDownloadedLesson finds playVideoHelper non-null
                // and does not set up again.
                setupLesson(localLessonInfo);
                playDownloadedLesson(localLessonInfo);
                // isPlayingLocalFile is set before setupLesson, so the blacklist and encryption
                // choice inside that call see the local file.
                if (downloadTaskInfo != null && downloadTaskInfo.isFinish()) {
                    LogUtils.i(LOG_TAG, "正在使用本地文件播放视频, 组装的假回包 course mode %s",
                            localLessonInfo.course_mode.get());
                    // Finished local files get a toast and a hidden refresh button.
                    MiscUtils.showToast("正在播放本地视频");
                    videoFunctionBarView.setRefreshVisible(false);
                }
                // Returning here skips the service fetch below.
                return;
            }
        }
        fetchLessonAndPlay();
    }

    final void updateCourseRecommendVisibility() {
        if (playVideoHelper == null) {
            return;
        }
        // Qiang-ji lessons keep the setting applied in initFunctionBar.
        if (isQiangJi) {
            return;
        }
        // The course identity check for display_share_btn decides the flag, and the setting view
        // is updated only if it exists.
        if (UserIdentityMgr.getInstance().checkCourseIdentity(playVideoHelper.getCurrentPlayVideoInfo().courseId, "display_share_btn")) {
            isCourseRecommendHidden = false;
        } else {
            isCourseRecommendHidden = true;
        }
        if (videoSettingView != null) {
            videoSettingView.setIsHideCourseRecommend(isCourseRecommendHidden);
        }
    }

    private void initViews() {
        // Order matters: the control view is initialised before the function bar, which hands it
        // the status bar container.
        rootView = findViewById(R.id.root);
        playerControlView = (TXPlayerControlView) findViewById(R.id.player_controler);
        maskBackgroundView = findViewById(R.id.fl_mask_background);
        playerControlView.init(this);
        initFunctionBar();
        redPacketRankingView = (RedPacketRankingView) findViewById(R.id.red_ranking_view);
        introduceView = (IntroduceView) findViewById(R.id.live_introduce_view);
        getIntent();
        // The chat panel must precede initMainPlayerViews and initPipController, which both read
        // its message container.
        initChatPanel();
        // The note control must precede initMainPlayerViews, which hands its note helper to the
        // control view.
        initNoteControl();
        initVoteRankingView();
        // The exam helper must exist before initMainPlayerViews passes it to the control view.
        initExamHelper();
        initRedPacketViews();
        // Creates avHorizontalController, mainVideoContainer and loadingPageLayoutView, which the
        // remaining steps use.
        initMainPlayerViews();
        initRecommendPresenter();
        initPipController();
        // The loading view is first sized for a visible chat: video width plus placeholder width.
        updateLoadingViewWidth(false);
        // Reads first_in_video asynchronously; the callback receives the float-permission exec.
        readFirstInVideoFlag(new FloatPermissionExec(this));
        // The gesture detector listens on the main player view, which mainVideoContainer provides.
        gestureDetector = new ClassroomGestureDetector(this, mainVideoContainer.getMainPlayerView(), gestureListener);
        expandChatView = ExpandChatView.build(courseMode, this);
        expandChatView.setAVHorizontalController(avHorizontalController);
        expandChatView.setOnClickListener(new ChatViewClickListener(this));
        // The chat starts hidden both in the horizontal layout and in the chat state.
        avHorizontalController.hideChatView(true);
        showChatView(false);
        // Qiang-ji lessons also pass the flag to settings and hide the chat panel and the expand
        // view.
        if (isQiangJi) {
            videoSettingView.setIsQiangJi(isQiangJi);
            hideChatPanel();
        }
        applyGroupCourseMode();
    }

    private void applyGroupCourseMode() {
        // Only course mode 7 posts the home-education UI task; it runs from initViews and again on
        // every setupLesson.
        if (courseMode != 7) {
            return;
        }
        ThreadMgr.postToUIThread(new HomeEducationUiTask(this));
    }

    /**
     * 隐藏聊天面板
     */
    final void hideChatPanel() {
        // The panel is hidden only when its message container exists; the chat state and the
        // expand view are hidden either way.
        if (playbackChatViewPanel.getChatMsgContainer() != null) {
            playbackChatViewPanel.setVisibility(View.GONE);
        }
        showChatView(false);
        if (expandChatView != null) {
            expandChatView.show(false);
        }
    }

    private void readFirstInVideoFlag(CommonInterface.IExec exec) {
        // The int flag is read asynchronously, and the callback receives this activity and the
        // exec to run.
        UserDB.readIntValueAsync(new GestureGuideDbCallback(this, exec), "first_in_video");
    }

    /**
     * 护眼模式说明弹窗
     */
    final void checkEyeProtectGuide() {
        // Reads the one-time guide flag asynchronously; the callback decides whether to show the
        // guide.
        UserDB.readIntValueAsync(new EyeProtectDbCallback(this), "guide_first_eye_protect");
    }

    /**
     * 回放刷新指引弹窗
     */
    final void checkRefreshGuide() {
        // Reads the one-time refresh-guide flag asynchronously; the callback decides whether to
        // show it.
        UserDB.readIntValueAsync(new RefreshGuideDbCallback(this), "guide_first_refresh");
    }

    /**
     * 非wifi网络下暂停播放并询问是否继续观看
     */
    final void pauseAndAskContinueInWap() {
        // Nothing is done before the main container and the PIP controller exist, or while a
        // downloaded file is playing.
        if (mainVideoContainer == null || playbackPIPController == null) {
            return;
        }
        if (isPlayLocal()) {
            return;
        }
        if (eduVodPlayer == null) {
            LogUtils.i(LOG_TAG, "mEduVodPlayer is null");
            return;
        }
        // The manual-pause flag stops onResume from resuming the player behind the dialog.
        eduVodPlayer.setManualPaused(true);
        eduVodPlayer.pause();
        // The prompt asks about continuing on a non-wifi network; its listener handles the answer.
        UtilNetPrompt.showDlgAskUserContinueIfInWap(this, "观看课程", new NetPromptListener(this));
    }

    /**
     * 展示课程加载失败对话框
     */
    final void showLoadFailedDialog() {
        // A destroyed activity cannot host a dialog, so the call only logs.
        if (isActivityDestroyed()) {
            LogUtils.e(LOG_TAG, "current activity is destroyed");
            return;
        }
        EduCustomizedDialog dialog = DialogUtil.createFullyCustomizedDialog(this, R.layout.dialog_classroom_error);
        // The dialog can be closed only through its retry and exit buttons.
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.findViewById(R.id.contentTv)).setText("课程加载失败，请稍后再试");
        TextView retryBtn = (TextView) dialog.findViewById(R.id.sureTv);
        retryBtn.setText("重试");
        TextView exitBtn = (TextView) dialog.findViewById(R.id.cancelTv);
        exitBtn.setText("退出");
        // Retry and exit listeners each get the dialog, so they can dismiss it.
        retryBtn.setOnClickListener(new ConfirmDialogClickListener(this, dialog));
        exitBtn.setOnClickListener(new ExitButtonClickListener(this, dialog));
        dialog.show();
    }

    final void initExamController() {
        // Needs both the exam helper and annexProvider; examRound and examExtraFirst are passed as
        // extra data.
        if (examHelper != null && annexProvider != null) {
            examHelper.initExamController(annexProvider);
            examHelper.setExtraData(examRound, examExtraFirst);
            if (playerControlView != null) {
                playerControlView.setGestureController();
            }
        }
    }


    /**
     * 上报在线教育的vod视频播放时长
     */
    final void reportPlaybackStudy() {

        // Reports only when an interval is open (lastRunningTime non-zero) and the helper, lesson
        // and control view exist.
        if (lastRunningTime != 0 && playVideoHelper != null && lessonInfo != null && playerControlView != null) {
            LogUtils.i("studyreport", "playback reportStudy, mLastRunningTime = " + lastRunningTime);
            long curPos = eduVodPlayer == null ? 0 : eduVodPlayer.getCurrentPosition();
            // For example, 125400 ms elapsed gives durationS 125, and the position is sent in
            // whole seconds the same way.
            long durationMs = KernelUtil.currentTimeMillis() - lastRunningTime; // 毫秒
            long durationS = durationMs / 1000; // 秒
            LogUtils.i("studyreport", "playback reportStudy, duration is %d", durationS);
            if (isClassDurationEnabled && classDurationUtils != null) {
                classDurationUtils.saveWatchDurationByLessonId(lessonInfo.uint64_lesson_id.get(), durationMs);
            }
            // The same elapsed ms is also added to the local study-time total.
            StudyTimeUtils.saveStudyTime(durationMs);
            studyReportMgr.reportPlaybackStudy(lessonInfo.uint32_course_id.get(), lessonInfo.uint32_term_id.get(),
                    lessonInfo.msg_live_task.uint64_task_id.get(), lessonInfo.uint64_lesson_id.get(), (int) (curPos / 1000), (int) durationS);
            // Zero closes the interval, so a second call without a new start logs a failure
            // instead of counting the time twice.
            lastRunningTime = 0;
        } else {
            LogUtils.i("studyreport", "playback reportStudy fail, mLastRunningTime is %d", lastRunningTime);
        }
    }

    /**
     * 利用lesson信息开始回放课程
     *
     * @param lessonInfo LessonInfo
     */
    final void playDownloadedLesson(PbLessonInfo.LessonInfo lessonInfo) {
        // A null lesson, a missing task, lesson id 0 or no player closes the page with a toast.
        if (lessonInfo == null || lessonInfo.msg_live_task.get() == null || lessonInfo.uint64_lesson_id.get() == 0L
                || eduVodPlayer == null) {
            MiscUtils.showToast("信息拉取失败，播放失败");
            TXVideoPlayerLiveActivity.this.finish();
            return;
        }
        if (null == mainVideoContainer) {
            LogUtils.e(LOG_TAG, "mainVideoContainer is null");
            TXVideoPlayerLiveActivity.this.finish();
            return;
        }

        // Announces entry into the recorded video with the lesson id.
        EventMgr.getInstance().notify("enter_record_video", lessonInfo.uint64_lesson_id.get());

        // setupLesson is skipped when onNewIntent or playLessonInfo has already run it.
        if (playVideoHelper == null) {
            setupLesson(lessonInfo);
        }
        // Playback starts only when the player's data source carries a video file id; otherwise
        // the page closes.
        if (eduVodPlayer != null && eduVodPlayer.getDataSource() != null && !TextUtils.isEmpty(eduVodPlayer.getDataSource().getVideoFileId())) {
            // getStartPosition computes the offset once and caches it.
            long playPos = getStartPosition();
            LogUtils.d(LOG_TAG, "startPlayPos:%s", playPos);
            eduVodPlayer.play(playPos);
            // 更新缩略图预览库指定拉取第一帧
            EduVodPreview.getInstance().preload((playPos / 1000) * 1000000);
            vodNoteControl.onFirstTimePlayVideo();

            // Without a lesson or current video info, the reports below are skipped, but playback
            // has already started.
            if (this.lessonInfo == null || playVideoHelper == null || playVideoHelper.getCurrentPlayVideoInfo() == null) {
                return;
            }
            TXPlayerActivityReportHelper.setCurrentLessonInfoOnResume(this.lessonInfo, playVideoHelper.getCurrentPlayVideoInfo().beginPos);
            // 回到播放界面后，累计观看时长
            if (resumeTimeMillis > 0) {
                // Example: paused at 10000 ms and back at 55900 ms adds 45 seconds; the total is
                // reported and then reset to 0.
                watchedDurationSeconds += (KernelUtil.currentTimeMillis() - resumeTimeMillis) / 1000L;
                Report.k12Builder().setModuleName("play-back")
                        .setAction(Report.Action.TIME)
                        .setCourseId(this.lessonInfo.uint32_course_id.get())
                        .setTermId(this.lessonInfo.uint32_term_id.get())
                        .setTaskId(playVideoHelper.getCurrentPlayVideoInfo().beginPos)
                        .setDuration(watchedDurationSeconds)
                        .setVODPlayer(ARMPlayerHelper.getCurrentVodPlayer().getValue())
                        .submit("video_duration_back");
                watchedDurationSeconds = 0;
            }
        } else {
            MiscUtils.showToast("信息拉取失败，播放失败");
            TXVideoPlayerLiveActivity.this.finish();
        }
    }

    final void setupLesson(PbLessonInfo.LessonInfo lesson) {
        // The same validation as playDownloadedLesson: a bad lesson closes the page with a toast.
        if (lesson == null || lesson.msg_live_task.get() == null || lesson.uint64_lesson_id.get() == 0L) {
            MiscUtils.showToast("信息拉取失败，播放失败");
            TXVideoPlayerLiveActivity.this.finish();
            return;
        }

        if (null == mainVideoContainer) {
            LogUtils.e(LOG_TAG, "mainVideoContainer is null");
            TXVideoPlayerLiveActivity.this.finish();
            return;
        }

        List<PbLessonInfo.PlayBackVideoInfo> pbPlayBackVideoInfos =
                lesson.msg_live_task.get().rpt_playback_video.get();
        // An empty playback list also closes the page, because the first entry is read below.
        if (CollectionUtils.isEmpty(pbPlayBackVideoInfos)) {
            MiscUtils.showToast("信息拉取失败，播放失败");
            LogUtils.e(LOG_TAG, "pbPlayBackVideoInfos is empty");
            TXVideoPlayerLiveActivity.this.finish();
            return;
        }

        // The player type must be chosen first, because it and isEncryptedQCloud decide which ids
        // the PlayVideoInfo objects take.
        selectVodPlayer(lesson);
        this.lessonInfo = lesson;
        LogUtils.d(LOG_TAG, "string_vid %s",
                this.lessonInfo.msg_live_task.get().rpt_playback_video.get().get(0).string_vid.get());
        applyGroupCourseMode();

        // The download listener is keyed by course and term.
        DownloadWrapper.getInstance().addStateChangeListener(lessonInfo.uint32_course_id.get(),
                lessonInfo.uint32_term_id.get(), courseDownloadListener);
        if (null != videoFunctionBarView) {
            videoFunctionBarView.setLessonInfo(lesson, !fullScreen);
        }
        // ClassDurationUtils is created only when class-duration tracking is enabled.
        if (isClassDurationEnabled) {
            classDurationUtils = new ClassDurationUtils(lessonInfo.uint64_lesson_id.get());
        }
        // A new helper replaces any previous one, so a second setup starts again from the first
        // video.
        playVideoHelper = new TXPlayVideoHelper();

        // The first playback video becomes the default current entry; buildPlayVideoInfoList fills
        // its id fields while videoId is empty.
        PbLessonInfo.PlayBackVideoInfo playBackVideoInfo = pbPlayBackVideoInfos.get(0);
        TXPlayVideoHelper.PlayVideoInfo playVideoInfo = new TXPlayVideoHelper.PlayVideoInfo(playBackVideoInfo,
                lesson.uint32_course_id.get(),
                lesson.string_lesson_name.get(),
                lesson.uint32_term_id.get(),
                lesson.msg_live_task.get().uint64_task_id.get(),
                lesson.uint32_class_id.get(),
                lesson.uint64_lesson_id.get(),
                SettingUtil.getVideoResolution(),
                isEncryptedQCloud,
                lesson.uint64_teacher_id.get(), courseMode);
        playVideoHelper.setCurrentPlayVideoInfo(playVideoInfo);
        ArrayList<TXPlayVideoHelper.PlayVideoInfo> list = buildPlayVideoInfoList(lesson.msg_live_task.get().rpt_playback_video.get(),
                lesson.msg_live_task.string_task_name.get(),
                lesson.uint64_teacher_id.get());
        playVideoHelper.setPlayBackVideoList(list);
        EduVodDataSourceType playerType = ARMPlayerHelper.getCurrentVodPlayer();
        // The intent's vid (TVK) or fid (QCloud) selects the matching entry; if none matches, the
        // first video stays current.
        for (TXPlayVideoHelper.PlayVideoInfo info : list) {
            if (playerType == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
                if (TextUtils.equals(info.videoId, playVid)) {
                    playVideoHelper.setCurrentPlayVideoInfo(playVid, info);
                    break;
                }
            } else if (ARMPlayerHelper.isQCloudVod(playerType)) {
                if (TextUtils.equals(info.videoId, playFid)) {
                    playVideoHelper.setCurrentPlayVideoInfo(playFid, info);
                    break;
                }
            }
        }
        TXPlayVideoHelper.PlayVideoInfo readyPlayVideoInfo = playVideoHelper.getCurrentPlayVideoInfo();
        DownloadTaskInfo downloadTaskInfo = DownloadWrapper.getInstance().getPlaybackVideoTaskByPbPlayBackVideoInfo(readyPlayVideoInfo.playBackVideoInfo);
        // A record in state 3, the state isPlayLocal treats as local, makes playback use the
        // downloaded definition.
        if (downloadTaskInfo != null && downloadTaskInfo.getState() == 3) {
            readyPlayVideoInfo.definition = downloadTaskInfo.getDefinition();
            LogUtils.i(LOG_TAG, "发现下载文件，默认使用下载文件清晰度播放" + downloadTaskInfo.getDefinition());
        }
        // These checks only log when a requested id was not found in the list.
        if (readyPlayVideoInfo.dataSourceType == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
            if (!TextUtils.isEmpty(playVid) && !TextUtils.equals(readyPlayVideoInfo.videoId, playVid)) {
                LogUtils.w(LOG_TAG, "指定的视频id无效,播放默认课程视频");
            }
        } else if (ARMPlayerHelper.isQCloudVod(readyPlayVideoInfo.dataSourceType)) {
            if (!TextUtils.isEmpty(playFid) && !TextUtils.equals(readyPlayVideoInfo.videoId, playFid)) {
                LogUtils.w(LOG_TAG, "指定的视频id无效,播放默认课程视频");
            }
        }

        // The player is built from the resolved entry and its download record, if any.
        initPlayer(lesson, readyPlayVideoInfo, downloadTaskInfo);
        // canShowPip returns its cached answer once computed, so later setups on this activity get
        // the first result while the cache is set.
        if (!canShowPip()) {
            LogUtils.d(LOG_TAG, "pipvid is null");
            // Without pip, the toggle, the pip view and the teacher info are hidden; with pip, the
            // toggle is shown and checked.
            if (null != playbackPIPController) {
                playbackPIPController.setPipVisibility(View.GONE);
                isPipVisible = false;
            }
            if (videoSettingView != null) {
                videoSettingView.showPipToggleContainer(false);
            }
            if (null != playbackPIPController) {
                playbackPIPController.setTeacherInfoVisibility(false);
            }
        } else {
            if (null != playbackPIPController) {
                playbackPIPController.setPipVisibility(View.VISIBLE);
                isPipVisible = true;
            }
            if (videoSettingView != null) {
                videoSettingView.showPipToggleContainer(true);
                videoSettingView.setCheckedPipToggleButton(true);
            }
        }
        // Report context is updated with the lesson and the begin position of the current entry.
        TXPlayerActivityReportHelper.setCurrentLessonInfoOnResume(lesson, playVideoHelper.getCurrentPlayVideoInfo().beginPos);

        if (playerControlView != null) {
            playerControlView.getCtrlPanelExtView().setPlayVideoInfo(playVideoHelper);
        }
        // True for local files or unencrypted QCloud sources, and in those cases the definition
        // selector is hidden.
        if (isLocalOrEncryptedPlayback() && controlPanelExtView != null) {
            // 本地播放或非加密视频时隐藏清晰度选择
            controlPanelExtView.setDefinitionSelectViewVisible(false);
        }

        // The exam helper and note control get the new helper; the note data for the lesson is
        // then loaded.
        examHelper.setPlayVideoHelper(playVideoHelper);
        vodNoteControl.setPlayVideoHelper(playVideoHelper);
        vodNoteControl.loadNoteData(lesson);
        if (videoSettingView != null) {
            // The course mode is written into the lesson before it is handed to the download
            // settings.
            lessonInfo.course_mode.set(courseMode);
            videoSettingView.setDownloadInfo(lessonInfo);
        }
        // 拉取当前课程的课表信息
        CourseTaskInfoMgr.fetchCourseLessonList(lessonInfo.uint32_course_id.get(), new LessonListFetchCallback(this));
        if (playbackChatViewController != null) {
            playbackChatViewController.setLessonInfo(lesson);
        }

        // User identity for the course is fetched; updateCourseRecommendVisibility reads the
        // result.
        UserIdentityMgr.getInstance().fetchUserIdentity(playVideoHelper.getCurrentPlayVideoInfo().courseId);

        if (null != playVideoHelper) {
            //课程录播数据上报
            AnnexReport.reportBeginTime(readyPlayVideoInfo.courseId, readyPlayVideoInfo.endPos, System.currentTimeMillis());
            // The annex index URL is requested with courseId and endPos narrowed to int; the
            // callback receives readyPlayVideoInfo for later annex setup.
            AnnexProvider.fetchAnnexIndexFileUrl(downloadTaskInfo, readyPlayVideoInfo.courseId, (int) readyPlayVideoInfo.endPos, new AnnexUrlResultCallback(this, readyPlayVideoInfo));
        }

        // A local time slice exists only for encrypted QCloud ids; a parse failure returns here,
        // and nothing else in this method follows.
        if (!TextUtils.isEmpty(localTimeSlicePath)) {
            LogUtils.d(LOG_TAG, "find local timeslice:%s, signal:%s", localTimeSlicePath, localSignalPath);
            LogUtils.k(LOG_TAG, "PlayBackTimeSlice fetchUrl begin, fileId=%s, courseId=%s, lessonId=%s",
                    readyPlayVideoInfo.videoId, readyPlayVideoInfo.courseId, readyPlayVideoInfo.endPos);
            LogUtils.k(LOG_TAG, "PlayBackTimeSlice fetchUrl success, fileId=%s", readyPlayVideoInfo.videoId);
            PlaybackTimeSliceDeserialization.PlaybackTimeSlice timeSlicePbData = null;
            timeSlicePbData = PlaybackTimeSliceDeserialization.parsePlaybackTimeSlicePbData(readyPlayVideoInfo.videoId, localTimeSlicePath);
            if (timeSlicePbData == null) {
                return;
            }
            // log
            for (PlaybackTimeSliceItem item : timeSlicePbData.items) {
                LogUtils.d(LOG_TAG, "type:%s, uin:%s, roomid:%s, delta:%s, inNtpStart:%s, inNtpEnd:%s, outPtsStart:%s, outPtsEnd:%s",
                        item.sliceIndex, item.position, item.timestamp, item.duration,
                        item.offset, item.length, item.startTime, item.endTime);
            }
            // The time slice goes first, because initPlaybackSignalControl reads the controller's
            // main slice.
            initTimeSliceControl(timeSlicePbData);


            // With a local signal file both parts come from disk; otherwise the network load is
            // started.
            if (!TextUtils.isEmpty(localSignalPath)) {
                PbVodSignal.PlaybackSignalFile playbackSignalFile = PlaybackSignalDeserialization.parsePlaybackSignalPbData(readyPlayVideoInfo.videoId, localSignalPath);
                initPlaybackSignalControl(playbackSignalFile);
            } else {
                fetchPipTimeSliceInfo(readyPlayVideoInfo);
            }
        } else if (isEncryptedQCloud) {
            fetchPipTimeSliceInfo(readyPlayVideoInfo);
        }
    }

    void initPlaybackSignalControl(final PbVodSignal.PlaybackSignalFile playbackSignalFile) {
        LogUtils.d(LOG_TAG, "4. initPlaybackSignalControl");
        // Each guard returns quietly: a low-memory phone, no control view, no file, no ppt infos,
        // remote config off or the local setting off.
        if (PlaybackTimeSliceAndSignalDelayTask.isLowMemoryPhone) {
            LogUtils.w(LOG_TAG, "low memory phone, not preload signal");
            return;
        }
        if (null == playerControlView) {
            LogUtils.e(LOG_TAG, "mPlayerControlView is null");
            return;
        }
        if (playbackSignalFile == null) {
            LogUtils.e(LOG_TAG, "playbackSignal is null");
            return;
        }
        if (!playbackSignalFile.ppt_infos.has() || playbackSignalFile.ppt_infos.size() < 1) {
            LogUtils.e(LOG_TAG, "playbackSignal is null");
            return;
        }
        if (!PlaybackSignalCscMgr.getInstance().enable()) {
            LogUtils.d(LOG_TAG, "not enable playbackSignal");
            return;
        }
        if (SettingUtil.isDisablePlaybackSignal()) {
            LogUtils.d(LOG_TAG, "disable playbackSignal");
            return;
        }

        // pipTimeSliceController must already exist; its main slice is passed with the course id
        // and start time.
        playbackSignalController = new PlaybackSignalController();
        playbackSignalController.setPlaybackSignalData(playbackSignalFile, pipTimeSliceController.getMainTimeSlice(),
                playVideoHelper.getCurrentPlayVideoInfo().courseId,
                playVideoHelper.getCurrentPlayVideoInfo().startTime);
        playbackSignalController.setSwitch2VideoCallback(new SwitchToVideoListener(this));
        // The control view, the player, the slide container and the data source are wired in
        // before the first page opens.
        playerControlView.setPlaybackSignalController(playbackSignalController);
        playbackSignalController.setPlayer(eduVodPlayer);
        playbackSignalController.setPlaybackPptContainer(mainVideoContainer.getPlaybackPptContainer(),
                mainVideoContainer.getMainContainer());
        // Slides open at the same cached start position used for playback.
        final long play_position = getStartPosition();
        playbackSignalController.setDataSource(eduVodDataSource);
        playbackSignalController.firstOpenPPTAndGotoPage(play_position);

        ThreadMgr.postToUIThread(new HideDefinitionSelectTask(this));
        // A debug setting shows a toast when signal playback is active.
        if (SettingUtil.getShowPipTimeSliceInfo()) {
            MiscUtils.showToast("启用回放信令化");
        }
    }

    /**
     * 获取开始的播放时间
     */
    private long getStartPosition() {
        // The offset is computed once from saved progress for the term and video plus the intent
        // start position; a negative result is recomputed on the next call.
        if (playStartPosition < 0) {
            playStartPosition = PlayInfoHelper.getStartPosition(playVideoHelper.getCurrentPlayVideoInfo().termId,
                    playVideoHelper.getCurrentPlayVideoInfo().videoId, startPosition);
        }
        return playStartPosition;
    }

    private void fetchPipTimeSliceInfo(TXPlayVideoHelper.PlayVideoInfo readyPlayVideoInfo) {
        LogUtils.d(LOG_TAG, "1. fetchPipTimeSliceFileInfo");
        // The data source carries ids and times from the entry; the two callbacks receive the time
        // slice and the signal data separately.
        SignalDownloadDataSource signalDownloadDataSource = new SignalDownloadDataSource(readyPlayVideoInfo.courseId,
                readyPlayVideoInfo.endPos, readyPlayVideoInfo.videoId, readyPlayVideoInfo.termId, readyPlayVideoInfo.vodType, readyPlayVideoInfo.startTime);
        PlaybackSignalLoad.loadTimeSliceAndPlaybackSignal(signalDownloadDataSource,
                new TimeSliceResultCallback(this), new PlaybackSignalResultCallback(this));
    }

    void initTimeSliceControl(final PlaybackTimeSliceDeserialization.PlaybackTimeSlice model) {
        LogUtils.d(LOG_TAG, "3. initTimeSliceControl");
        if (null == playerControlView) {
            LogUtils.e(LOG_TAG, "mPlayerControlView is null");
            return;
        }
        if (model == null) {
            LogUtils.e(LOG_TAG, "parsePlaybackTimeSlicePbData get null");
            return;
        }
        // A second call is ignored, so the first time slice received is the one kept.
        if (pipTimeSliceController != null) {
            LogUtils.w(LOG_TAG, "pip timeSlice had init");
            return;
        }
        pipTimeSliceController = new PipTimeSliceController();
        pipTimeSliceController.setPipTimeSliceData(model);
        playerControlView.setPipTimeSliceController(pipTimeSliceController);
        pipTimeSliceController.setPlayer(eduVodPlayer);
        // The controller gets the pip container and a callback that toggles pip visibility.
        pipTimeSliceController.setPipView(playbackPIPController.getPipVideoContainer());
        pipTimeSliceController.setPipViewVisibleCallback(new PipVisibleListener(this));
    }

    /**
     * 下载并解析附件
     *
     * @param taskInfo  DownloadTaskInfo 下载任务信息
     * @param videoInfo 当前信息
     */
    void downloadAndParseAnnex(DownloadTaskInfo taskInfo, final TXPlayVideoHelper.PlayVideoInfo videoInfo) {
        // annexProvider is replaced on each call, and the task listener gets the video info for
        // the controller setup that follows.
        LogUtils.i(LOG_TAG, "downloadAndParseAnnex lesson id %s, cid %s", videoInfo.endPos, videoInfo.courseId);
        //1.创建数据提供者
        annexProvider = AnnexProviderBuilder.build(taskInfo, videoInfo.dataSourceType);
        //2.开始任务
        annexProvider.startAnnexTask(new AnnexTaskListener(this, videoInfo));
    }


    /**
     * 本地播放或非加密视频时返回true
     */
    private boolean isLocalOrEncryptedPlayback() {
        boolean isPlayLocalFile = isPlayLocal();
        boolean isNeedClearOldPIP;
        // Remote and encrypted gives false; local, or remote and unencrypted, gives true.
        if (!isPlayLocalFile && isEncryptedQCloud) {
            isNeedClearOldPIP = false;
        } else {
            isNeedClearOldPIP = true;
        }
        if (isNeedClearOldPIP) {
            LogUtils.d(LOG_TAG, "play local:%s, isEncrypt:%s", isPlayLocalFile, isEncryptedQCloud);
        }
        return isNeedClearOldPIP;
    }


    /**
     * 初始化播放器
     */
    private void initPlayer(final PbLessonInfo.LessonInfo lessonInfo, final TXPlayVideoHelper.PlayVideoInfo playVideoInfo, final DownloadTaskInfo downloadTaskInfo) {
        // Ensures the QCloud app id is set before any data source is built.
        MiscUtils.ensureQCloudAppId();

        // The data source is built from the entry, the download record (null for online play) and
        // the current player type.
        eduVodDataSource = PlayInfoHelper.createEduVodDataSourceFrom(playVideoInfo, downloadTaskInfo, ARMPlayerHelper.getCurrentVodPlayer());
        // A player left from an earlier setup is released together with its duration monitor
        // before the new one is made.
        if (eduVodPlayer != null) {
            eduVodPlayer.release();
            if (playerDurationMonitorHelper != null) {
                playerDurationMonitorHelper.uninit();
            }
        }
        eduVodPlayer = new EduVodPlayer(getApplicationContext());
        eduVodPlayer.setVodDataSource(eduVodDataSource);
        eduVodPlayer.addTag(LESSON_INFO_TAG, lessonInfo);
        eduVodPlayer.addPlayerStateListener(playerStateListener);
        // The main render view comes from mainVideoContainer, so initViews must have run.
        eduVodPlayer.attachView(mainVideoContainer.getRenderView());

        final ViewGroup pipVideoContainer = playbackPIPController.getPipVideoContainer();
        // Any previous pip surface is detached from its parent and dropped before a new one is
        // considered.
        if (pipRenderView != null && pipRenderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pipRenderView.getParent()).removeView(pipRenderView);
        }
        pipRenderView = null;
        // A pip surface is added only when the entry has a token and the pip container exists;
        // position syncing is then enabled.
        if (!TextUtils.isEmpty(playVideoInfo.token) && null != pipVideoContainer) {
            EduVodRenderView renderView = new EduVodRenderView(this);
            pipVideoContainer.addView(renderView);
            pipRenderView = renderView;

            eduVodPlayer.attachPipView(renderView);
            eduVodPlayer.enablePosSyncer();
        }
        if (fullScreen) {
            eduVodPlayer.setAspectRatio(3); // 全屏模式
        }
        vodNoteControl.setEduVodPlayer(eduVodPlayer);

        // Captured images are handled with the lesson for context.
        eduVodPlayer.addPlayerCaptureImageListener(new CaptureImageCallback(this, lessonInfo));
        eduVodPlayer.enableDowngrade(true);
        // 监听播放器播放时长
        playerDurationMonitorHelper = PlayerDurationMonitorHelper.createPlayerDurationMonitorHelper(eduVodPlayer);
        // The duration monitor is bound to the lesson id.
        playerDurationMonitorHelper.setLessonId(lessonInfo.uint64_lesson_id.get());
        if (null != playerControlView) {
            playerControlView.setPlayer(eduVodPlayer);
        }
        if (controlPanelExtView != null) {
            controlPanelExtView.init(eduVodPlayer);
        }

        // Notes, settings and the preview get the same player; the preview also takes the data
        // source.
        vodNoteControl.setPlayer(eduVodPlayer);
        videoSettingView.setPlayer(eduVodPlayer);
        videoSettingView.setPlayerControlExtView(controlPanelExtView);
        EduVodPreview.getInstance().setDataSource(eduVodDataSource);
        // 启动网络卡顿监测
        vodNetLagMonitor = new VodNetLagMonitor(eduVodPlayer);
    }

    private void selectVodPlayer(PbLessonInfo.LessonInfo lesson) {
        // The QCloud default player is used when prepareQCloudVod finds a usable id, else TVK; the
        // choice is stored globally in ARMPlayerHelper.
        if (prepareQCloudVod(lesson)) {
            ARMPlayerHelper.setCurrentVodPlayer(ARMPlayerHelper.getQCloudDefaultVodPlayer());
        } else {
            ARMPlayerHelper.setCurrentVodPlayer(EduVodDataSourceType.EduVodDataSourceTypeTVK);
        }
    }

    private boolean prepareQCloudVod(final PbLessonInfo.LessonInfo lesson) {
        int courseId = lesson.uint32_course_id.get();
        boolean isInBlacklist = false;
        // The blacklist is consulted only for online playback.
        if (!isPlayingLocalFile) {
            isInBlacklist = LegacyCidsMgr.getInstance().isCourseIdInTxcBlacklist(courseId);
        }

        if (isInBlacklist) {
            LogUtils.d(LOG_TAG, "courseId %s in txcBlackList, play TXVideo", courseId);
            return false;
        }

        List<PbLessonInfo.PlayBackVideoInfo> pbPlayBackVideoInfos =
                lesson.msg_live_task.get().rpt_playback_video.get();
        boolean playTxc = false;
        // The first video with a usable QCloud id decides encryption, and the loop stops there.
        for (int i = 0; i < pbPlayBackVideoInfos.size(); i++) {
            LogUtils.d(LOG_TAG, "fileId:%s, unEncryptFileId:%s, vid:%s", pbPlayBackVideoInfos.get(i).string_txcloud_fileId.get(),
                    pbPlayBackVideoInfos.get(i).string_txcloud_fileId_unencrypted.get(), pbPlayBackVideoInfos.get(i).string_vid.get());
            // With the secure-vod setting on during online play, the encrypted id is ignored and
            // only the unencrypted check below can pick QCloud.
            if (SettingUtil.isPlaySecVod() && !isPlayingLocalFile) {
                EduLog.i(LOG_TAG, "setting isPlaySecVod is open");
            } else if (pbPlayBackVideoInfos.get(i).string_txcloud_fileId.has()) {
                playTxc = true;
                isEncryptedQCloud = true;
                PlayDurationMonitor.reportQCloudType(true);
                MiscUtils.showVodVideoInfo(true, isEncryptedQCloud, pbPlayBackVideoInfos.get(i).string_txcloud_fileId.get());
                localTimeSlicePath = PlaybackSignalLoad.getLocalTimeSliceFileAbsolutePath(pbPlayBackVideoInfos.get(i).string_txcloud_fileId.get());
                localSignalPath = PlaybackSignalLoad.getLocalPlaybackSignalFileAbsolutePath(pbPlayBackVideoInfos.get(i).string_txcloud_fileId.get());
                break;
            }
            // Also reached after the setting branch; an unencrypted id clears isEncryptedQCloud.
            if (pbPlayBackVideoInfos.get(i).string_txcloud_fileId_unencrypted.has()) {
                playTxc = true;
                isEncryptedQCloud = false;
                PlayDurationMonitor.reportQCloudType(false);
                MiscUtils.showVodVideoInfo(true, isEncryptedQCloud, pbPlayBackVideoInfos.get(i).string_txcloud_fileId_unencrypted.get());
                break;
            }
        }
        // With no QCloud id found, the info display is reset and TVK will be used.
        if (!playTxc) {
            MiscUtils.showVodVideoInfo(false, false, "");
        }
        LogUtils.d(LOG_TAG, "playTxc:%s, courseId:%s, encrypt:%s", playTxc, courseId, isEncryptedQCloud);
        return playTxc;
    }


    /**
     * 保存播放位置
     */
    void savePlayPosition(final EduVodPlayer vodPlayer) {
        if (vodPlayer != null) {
            long pos = vodPlayer.getCurrentPosition();
            long dur = vodPlayer.getDuration();
            // Nothing is saved without a current entry or while the duration is not positive.
            if (null == playVideoHelper || null == playVideoHelper.getCurrentPlayVideoInfo() || dur <= 0) {
                return;
            }
            LogUtils.d(LOG_TAG, "savePlayPos, pos:%s", pos);
            // The position is stored under two keys for the same term and video.
            VideoPlayProgressHelper.saveVideoPos(playVideoHelper.getCurrentPlayVideoInfo().termId, playVideoHelper.getCurrentPlayVideoInfo().videoId, pos);
            VideoPlayProgressHelper.saveCurPos(playVideoHelper.getCurrentPlayVideoInfo().termId, playVideoHelper.getCurrentPlayVideoInfo().videoId, pos);
        }
    }

    final void initChatMsgHelper() {
        if (annexProvider == null || playerControlView == null) {
            return;
        }
        // A new helper is built on each call on the chat container, and the control view gets it.
        chatMsgHelper = new ChatMsgHelper(TXVideoPlayerLiveActivity.this, playbackChatViewPanel.getChatMsgContainer());
        chatMsgHelper.setLessonInfo(lessonInfo, courseMode);
        chatMsgHelper.setPlaybackChatViewController(playbackChatViewController);
        chatMsgHelper.initChatMsgDataController(annexProvider);
        chatMsgHelper.setPlayVideoHelper(playVideoHelper);
        playerControlView.setChatMsgHelper(chatMsgHelper);
    }

    private void initVoteRankingView() {
        // The ranking view is set up in playback (non-live) mode for the current course mode.
        voteRankingView = findViewById(R.id.vote_ranking_view);
        voteRankingView.setIsLive(false);
        voteRankingView.setCourseMode(courseMode);
    }

    final void initVoteAndMathViews() {
        if (annexProvider == null || null == playerControlView) {
            return;
        }

        if (null == mainVideoContainer) {
            return;
        }

        // Mode 0 narrows the sheets by 23 dp and indents them by placeholder width plus 36 dp,
        // while other modes use full width and 12 dp; e.g. 1600 px minus dp2px(23) = 69 gives 1531
        // px.
        int mainVideoWidth = mainVideoContainer.getMainPlayerView().getWidth() - Utils.dp2px(courseMode == 0 ? 23f : 0);
        int paddingLeft = MiscUtils.getPlaceHolderWidth(this) + Utils.dp2px(courseMode == 0 ? 36f : 12f);

        playbackVoteContainer = findViewById(R.id.playbackvote_container);
        // The vote and math sheets are created and added once, then reused on later calls.
        if (voteAreaView == null) {
            voteAreaView = new VoteAreaView(this, courseMode);
            FrameLayout.LayoutParams voteAreaParams = buildVoteAreaParams(paddingLeft, mainVideoWidth);
            playbackVoteContainer.addView(voteAreaView, voteAreaParams);
            voteAreaView.setSheetWidth(mainVideoWidth);
        }
        if (mathSheetView == null) {
            mathSheetView = new MathSheetView(this, courseMode);
            FrameLayout.LayoutParams mathViewParams = buildMathSheetParams(paddingLeft, mainVideoWidth);
            playbackVoteContainer.addView(mathSheetView, mathViewParams);
        }
        // Both sheets stay invisible until annex data shows them.
        voteAreaView.setVisibility(View.INVISIBLE);
        mathSheetView.setVisibility(View.INVISIBLE);

        // The vote controller is rebuilt on every call and handed to the control view and the
        // player.
        voteAnnexController = VoteAnnexController.Builder.build(annexProvider);
        voteAnnexController.init();
        playerControlView.setVoteMsgController(voteAnnexController);
        voteAnnexController.setPlayer(eduVodPlayer);

        voteLittleIconView = findViewById(R.id.vote_btn);
        voteLittleIconView.setOnClickListener(new VoteExpandClickListener(this));
        mathLittleIconView = findViewById(R.id.math_btn);
        mathLittleIconView.setOnClickListener(new ZoomOutClickListener(this));

        // Both zoom observers are removed in onDestroy.
        EventMgr.getInstance().addEventObserver("mathSheetDoZoomIn", mathSheetZoomObserver);
        EventMgr.getInstance().addEventObserver("voteSheetDoZoomIn", voteSheetZoomObserver);
    }


    private FrameLayout.LayoutParams buildVoteAreaParams(int paddingLeft, int mainVideoWidth) {
        // The vote area is 70 dp high, bottom-aligned, with a 23 dp bottom margin.
        FrameLayout.LayoutParams voteAreaParams = new FrameLayout.LayoutParams(mainVideoWidth, Utils.dp2px(70f));
        voteAreaParams.gravity = Gravity.BOTTOM;
        voteAreaParams.leftMargin = paddingLeft;
        voteAreaParams.bottomMargin = Utils.dp2px(23f);
        return voteAreaParams;
    }

    private FrameLayout.LayoutParams buildMathSheetParams(int paddingLeft, int mainVideoWidth) {
        // The math sheet is 145 dp high and uses the same bottom alignment and margins as the vote
        // area.
        FrameLayout.LayoutParams mathViewParams = new FrameLayout.LayoutParams(mainVideoWidth, Utils.dp2px(145f));
        mathViewParams.gravity = Gravity.BOTTOM;
        mathViewParams.leftMargin = paddingLeft;
        mathViewParams.bottomMargin = Utils.dp2px(23f);
        return mathViewParams;
    }


    /**
     * 初始化笔记控件
     */
    private void initNoteControl() {
        vodNoteControl = new VodNoteControl(this, playerControlView);
        vodNoteControl.initNote();
        // The open-note button is shown only outside full-screen mode.
        if (!fullScreen) {
            vodNoteControl.showOpenNoteBtn();
        }
    }

    private boolean isStatusBarVisible() {
        // statusBarContainer is found in initFunctionBar, so this needs initViews to have run.
        return statusBarContainer.getVisibility() == View.VISIBLE;
    }


    private void initRedPacketViews() {
        redPacketView = findViewById(R.id.view_redpacket);
        // Red packet views run in playback (non-live) mode.
        redPacketView.setIsLive(false);
        redPacketRankingView = findViewById(R.id.redpacket_ranking_view);
        redPacketRankingView.setIsLive(false);
    }

    /**
     * 初始化红包控制对象
     */
    final void initRedPacketController() {
        if (annexProvider == null || playerControlView == null) {
            return;
        }
        // Each call builds a controller from annexProvider and binds it to the control view and
        // the player.
        redPacketAnnexController = RedPacketAnnexController.build(annexProvider);
        redPacketAnnexController.init();
        playerControlView.setRedPacketController(redPacketAnnexController);
        redPacketAnnexController.setPlayer(eduVodPlayer);
    }

    /**
     * 初始化优惠券控制对象
     */
    final void initCouponController() {
        if (annexProvider == null || playerControlView == null) {
            return;
        }
        couponAnnexController = CouponAnnexController.Builder.build(annexProvider);
        // Course id 0 is used when no lesson is set.
        couponAnnexController.setCourseId(lessonInfo == null ? 0 : lessonInfo.uint32_course_id.get());
        playerControlView.setCouponController(couponAnnexController);
        couponAnnexController.setPlayerControlPanelExtView(controlPanelExtView);
    }

    /**
     * 初始化直播推荐控制对象
     */
    final void initLiveRecommendController() {
        if (annexProvider == null || playerControlView == null) {
            return;
        }
        liveRecommendAnnexController = LiveRecommendAnnexController.Builder.build(annexProvider);
        // The shared overlay container is looked up on each call and is optional for this
        // controller.
        playbackVoteContainer = findViewById(R.id.playbackvote_container);
        playerControlView.setLiveRecommendController(liveRecommendAnnexController);
        if (playbackVoteContainer != null) {
            liveRecommendAnnexController.setRecommendContainer(playbackVoteContainer);
        }

        // Playback context is set only when a lesson exists.
        if (null != lessonInfo) {
            liveRecommendAnnexController.setPlaybackInfo(lessonInfo.uint32_course_id.get(), lessonInfo.uint64_lesson_id.get(),
                    lessonInfo.uint32_term_id.get(), lessonInfo.msg_live_task.uint64_task_id.get());
        }
    }

    /**
     * 初始化课程推荐控制对象
     */
    private void initCourseRecommendController() {
        if (annexProvider == null || playerControlView == null) {
            return;
        }

        courseRecommendAnnexController = CourseRecommendAnnexController.Builder.build(annexProvider);
        playbackVoteContainer = findViewById(R.id.playbackvote_container);
        // The recommend view is created and added once, filling the container.
        if (courseRecommendView == null) {
            courseRecommendView = new CourseRecommendView(this, false);
            FrameLayout.LayoutParams recommendParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playbackVoteContainer.addView(courseRecommendView, recommendParams);
        }
        // Needs initVoteAndMathViews to have built voteAnnexController first.
        voteAnnexController.setPlayer(eduVodPlayer);

        recommendBtn = findViewById(R.id.recommend_btn);
        courseRecommendAnnexController.setRecommendContainer(playbackVoteContainer, courseRecommendView);
        courseRecommendView.setCourseOutBtn(recommendBtn);
    }

    /**
     * 初始化编程提示控制对象
     */
    final void initCodingTipsController() {
        if (annexProvider == null || playerControlView == null) {
            return;
        }
        // The tips controller uses the shared overlay container when it exists.
        codingTipsAnnexController = CodingTipsAnnexController.Builder.build(annexProvider);
        playbackVoteContainer = findViewById(R.id.playbackvote_container);
        playerControlView.setCodingTipsController(codingTipsAnnexController);
        if (playbackVoteContainer != null) {
            codingTipsAnnexController.setTipsViewContainer(playbackVoteContainer);
        }
    }


    /**
     * 收起功能面板
     */
    public void hideFunctionPanel() {
        if (null == videoSettingView) {
            return;
        }
        // Does nothing before the setting view exists.
        videoSettingView.hide();
    }


    /**
     * 初始化课程介绍控制对象
     */
    final void initIntroduceController() {
        if (annexProvider == null || playerControlView == null) {
            return;
        }
        // The introduce controller gets the container, the playback listener and, when a lesson
        // exists, the course and lesson ids.
        introduceAnnexController = IntroduceAnnexController.Builder.build(annexProvider);
        playbackVoteContainer = findViewById(R.id.playbackvote_container);
        playerControlView.setIntroduceController(introduceAnnexController);
        if (playbackVoteContainer != null) {
            introduceAnnexController.setIntroduceContainer(playbackVoteContainer);
        }
        introduceAnnexController.setIntroducePlayBakListener(introducePlayBakListener);
        if (lessonInfo != null) {
            introduceAnnexController.setCourseInfo(lessonInfo.uint32_course_id.get(), lessonInfo.uint64_lesson_id.get());
        }
    }


    private void initPipController() {
        // Needs the chat container and avHorizontalController, so it runs after initChatPanel and
        // initMainPlayerViews.
        playbackPIPController = PlaybackPIPController.build(courseMode,
                playbackChatViewPanel.getChatMsgContainer(), avHorizontalController.getExpandViewWidth());
        // Clicks on the pip video and on the teacher info toggle chat-related views.
        playbackPIPController.setPipVideoContainerClickListener(new ChatToggleClickListener(this));
        playbackPIPController.setTeacherInfoClickListener(new ToggleChatViewClickListener(this));

    }


    public void updatePipSize() {
        if (null == playbackPIPController.getPipVideoContainer() || null == avHorizontalController) {
            return;
        }

        // A hidden pip is not resized.
        if (!playbackPIPController.getPipVideoContainer().isVisible()) {
            LogUtils.i(LOG_TAG, "isPipVisable false");
            return;
        }
        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams)
                (playbackPIPController.getPipVideoContainer().getLayoutParams()));
        layoutParams.width = avHorizontalController.getExpandViewWidth();
        // Zero width means the expand view has no size yet, so the layout is left unchanged.
        if (layoutParams.width == 0) {
            return;
        }
        // A 4:3 box, e.g. width 320 px gives height 240 px.
        layoutParams.height = layoutParams.width * 3 / 4;
        playbackPIPController.getPipVideoContainer().setLayoutParams(layoutParams);
    }

    public void updateCenterView() {
        if (null == mainVideoContainer.getMainContainer() || null == avHorizontalController) {
            return;
        }
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mainVideoContainer.getMainContainer().getLayoutParams();
        frameLayoutParams.width = avHorizontalController.getVideoWidth();
        // Zero width means the video width is not known yet; otherwise the main container is
        // centered.
        if (frameLayoutParams.width == 0) {
            return;
        }
        frameLayoutParams.gravity = Gravity.CENTER;
        mainVideoContainer.getMainContainer().setLayoutParams(frameLayoutParams);
    }

    void setPipVisibility(boolean isVisable) {
        LogUtils.d("PIPV", "setPIPVisibility %s", isVisable);
        if (playbackPIPController != null) {
            playbackPIPController.setPipVisibility(isVisable);
        }
        // Teacher info is shown exactly when pip is hidden, and the toggle mirrors the pip state.
        videoSettingView.showPipToggleContainer(true);
        videoSettingView.setCheckedPipToggleButton(isVisable);
        if (playbackPIPController != null) {
            playbackPIPController.setTeacherInfoVisibility(!isVisable);
        }
        isPipVisible = isVisable;
    }

    /**
     * 隐藏pip与老师信息
     */
    final void hidePipAndTeacherInfo() {
        // Pip and teacher info are both hidden and the toggle removed; an open playback chat is
        // also hidden.
        if (playbackPIPController != null) {
            playbackPIPController.setPipVisibility(false);
            playbackPIPController.setTeacherInfoVisibility(false);
        }
        videoSettingView.showPipToggleContainer(false);
        if (isPlaybackChatOpen) {
            showChatView(false);
        }
    }

    private void initChatPanel() {
        playbackChatViewPanel = PlaybackChatViewPanel.build(courseMode, this);
        // The controller shares the panel's message container, and its touches go to the player
        // touch listener.
        playbackChatViewController = PlaybackChatViewController.build(courseMode, this, playbackChatViewPanel.getChatMsgContainer());
        playbackChatViewController.setOnTouchListener(new PlayerTouchListener(this));
    }

    public void showChatViewGuide(boolean bShow) {
        // The pick-up guide is created on first use over the chat container.
        if (chatViewPickUpGuide == null) {
            chatViewPickUpGuide = new ChatViewPickUpGuide(this, (ViewGroup) playbackChatViewPanel.getChatMsgContainer());
        }
        chatViewPickUpGuide.showPickUpGuide(bShow);

        // Note buttons and their guide appear only when notes are enabled or a local file plays,
        // and never in full screen.
        if (bShow && (isNoteEnabled || isPlayLocal()) && !fullScreen) {
            vodNoteControl.showAddNoteBtn();
            vodNoteControl.showNoteBtnGuide();
        }
    }

    private void initMainPlayerViews() {

        avHorizontalController = PlaybackAVHorizontalController.build(this, courseMode);
        // The horizontal layout controller is built per course mode and told whether full screen
        // is on.
        avHorizontalController.initUI(this, fullScreen);

        mainVideoContainer = PlaybackMainVideoContainer.build(courseMode, this);
        loadingPageLayoutView = mainVideoContainer.getLoadingView();
        loadingPageLayoutView.setOnRetryClickListener(new PageReloadListener(this));
        loadingPageLayoutView.setLoadingGifResID(R.raw.loading);
        // Half-transparent black (alpha 0x7F) behind the loading animation.
        loadingPageLayoutView.setBackgroundColor(0x7F000000);
        loadingPageLayoutView.setCourseMode(courseMode);

        // The main container is the center view and the chat container is the expandable side.
        avHorizontalController.setCenterView(mainVideoContainer.getMainContainer());
        avHorizontalController.setExpandView(playbackChatViewPanel.getChatMsgContainer());

        // The definition and speed panels are offset by chat width plus placeholder, e.g. 400 + 80
        // = 480 px.
        int extViewWidth = avHorizontalController.getExpandViewWidth() + avHorizontalController.getPlaceHolderWidth();
        controlPanelExtView = new TXPlayerControlPanelExtView(this, null);
        controlPanelExtView.setOnClickDefinitionListener(new DefinitionClickListener(this, extViewWidth));
        controlPanelExtView.setOnClickPlaySpeedListener(new PlaySpeedClickListener(this, extViewWidth));
        playerControlView.setCtrlPanelExtView(controlPanelExtView);
        // chatMsgHelper is still null at this point; initChatMsgHelper later hands the built
        // helper to the control view.
        playerControlView.setChatMsgHelper(chatMsgHelper);
        playerControlView.setExamHelper(examHelper);

        playerControlView.setNoteHelper(vodNoteControl.getNoteHelper());
        playerControlView.setGestureController();
    }

    private void initRecommendPresenter() {
        // Presenter and view are bound to each other, and the view is sized to the default video
        // width.
        recommendPresenter = new RecommendPresenter(this);
        RecommendView recommendView = new RecommendView(
                findViewById(R.id.layout_recommend_course_page),
                courseMode,
                MiscUtils.getVideoWidth(this, MiscUtils.defaultVideoRatio));
        recommendPresenter.setView(recommendView);
        recommendView.setPresenter(recommendPresenter);
    }

    private void initExamHelper() {
        // The exam helper is given the root view to host its web view.
        examHelper = new ExamHelper(this, courseMode);
        examHelper.setRootView(rootView);
    }


    final void hideAllOverlays() {
        // Closes the exam web view and hides the vote, ranking, red packet and recommendation
        // overlays.
        examHelper.closeWebWiew();
        if (null != voteAreaView) {
            voteAreaView.setVisibility(View.GONE);
        }
        voteRankingView.setVisibility(View.GONE);
        redPacketView.setVisibility(View.GONE);
        redPacketRankingView.setVisibility(View.GONE);
        recommendPresenter.display(false);
    }

    private ArrayList<TXPlayVideoHelper.PlayVideoInfo> buildPlayVideoInfoList(
            List<PbLessonInfo.PlayBackVideoInfo> playBackVideoInfos, String bizInfo, long teacherId) {
        ArrayList<TXPlayVideoHelper.PlayVideoInfo> list = new ArrayList<>();
        // Entry numbering starts at 1.
        int i = 1;
        for (PbLessonInfo.PlayBackVideoInfo playBackVideoInfo : playBackVideoInfos) {
            TXPlayVideoHelper.PlayVideoInfo backupInfo = new TXPlayVideoHelper.PlayVideoInfo();
            // TVK entries use vid as the id and the sub vid as the token.
            if (ARMPlayerHelper.getCurrentVodPlayer() == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
                backupInfo.videoId = playBackVideoInfo.string_vid.get();
                backupInfo.token = playBackVideoInfo.string_sub_vid.get();
                backupInfo.dataSourceType = EduVodDataSourceType.EduVodDataSourceTypeTVK;
            } else if (ARMPlayerHelper.getQCloudDefaultVodPlayer() == ARMPlayerHelper.getQCloudDefaultVodPlayer()) {
                backupInfo.dataSourceType = ARMPlayerHelper.getQCloudDefaultVodPlayer();
                // QCloud entries take the encrypted or unencrypted file and sub-file ids, with
                // isOnline set to match.
                if (isEncryptedQCloud) {
                    // 加密
                    backupInfo.videoId = playBackVideoInfo.string_txcloud_fileId.get();
                    backupInfo.token = playBackVideoInfo.string_txcloud_sub_fileId.get();
                    backupInfo.isOnline = true;
                } else {
                    // 非加密
                    backupInfo.videoId = playBackVideoInfo.string_txcloud_fileId_unencrypted.get();
                    backupInfo.token = playBackVideoInfo.string_txcloud_sub_fileId_unencrypted.get();
                    backupInfo.isOnline = false;
                }
            }
            backupInfo.playBackVideoInfo = playBackVideoInfo;
            backupInfo.url = playBackVideoInfo.string_file_url.get();
            backupInfo.backupUrl = playBackVideoInfo.string_file_md5.get();
            backupInfo.duration = playBackVideoInfo.uint64_file_size.get();
            backupInfo.startTime = teacherId;
            // Every entry gets a numbered name; e.g. task "Lesson" with two videos gives "Lesson
            // (1)" and "Lesson (2)".
            if (playBackVideoInfos.size() > 0) {
                backupInfo.bizInfo = bizInfo + " (" + i + ")";
            } else {
                backupInfo.bizInfo = bizInfo;
            }

            i++;
            list.add(backupInfo);

            // The current entry from setupLesson takes ids, URLs and token from the first built
            // entry while its videoId is still empty.
            if (TextUtils.isEmpty(playVideoHelper.getCurrentPlayVideoInfo().videoId)) {
                playVideoHelper.getCurrentPlayVideoInfo().videoId = backupInfo.videoId;
                playVideoHelper.getCurrentPlayVideoInfo().url = backupInfo.url;
                playVideoHelper.getCurrentPlayVideoInfo().duration = backupInfo.duration;
                playVideoHelper.getCurrentPlayVideoInfo().backupUrl = backupInfo.backupUrl;
                playVideoHelper.getCurrentPlayVideoInfo().token = backupInfo.token;
                playVideoHelper.getCurrentPlayVideoInfo().dataSourceType = backupInfo.dataSourceType;
                playVideoHelper.getCurrentPlayVideoInfo().playBackVideoInfo = backupInfo.playBackVideoInfo;
            }
        }
        return list;
    }


    final void updateShareInfo() {
        // Nothing is shared until the course lesson list has arrived.
        if (null == courseLessonListRsp) {
            return;
        }

        CommonShare.ShareInfo shareInfo = new CommonShare.ShareInfo();
        shareInfo.title = lessonInfo.string_course_name.get();
        shareInfo.summary = "我在乐学课堂上这门好课，快来报名跟我一起学习吧~！";
        shareInfo.targetUrl = MiscUtils.makeCourseDetailUrl(lessonInfo.uint32_course_id.get());
        shareInfo.imageUrl = courseLessonListRsp.course_logo.get();
        shareInfo.bigImageUrl = courseLessonListRsp.string_teacher_big_face.get();
        shareInfo.weiboContent = String.format("《%s》-%s%s下载乐学课堂查看更多%s @乐学课堂，让学习变得简单！",
                shareInfo.title, shareInfo.summary, shareInfo.targetUrl, getString(R.string.download_link));
        // The big teacher image replaces the course logo as the share image.
        shareInfo.imageUrl = shareInfo.bigImageUrl;

        LogUtils.d("setShareInfoToFunctionPager", "setTeacherInfo name %s url %s", courseLessonListRsp.string_teacher_name.get(),
                courseLessonListRsp.string_teacher_icon.get());
        videoSettingView.setShareInfo(shareInfo);
        if (null != playbackPIPController) {
            // The pip controller also shows the teacher's icon and name.
            playbackPIPController.setTeacherHeadPicUrl(courseLessonListRsp.string_teacher_icon.get());
            playbackPIPController.setTeacherName(courseLessonListRsp.string_teacher_name.get());
        }
    }

    @Override
    protected void onPause() {

        // cocos 显示时不做pause逻辑
        if (CocosEntrance.isCocosShowing()) {
            super.onPause();
            return;
        }

        // Marks the time the page left the foreground; playDownloadedLesson adds the away time to
        // watchedDurationSeconds.
        resumeTimeMillis = KernelUtil.currentTimeMillis();

        // The position is saved before super.onPause and the reports.
        savePlayPosition(eduVodPlayer);
        super.onPause();
        // A Cocos-return check runs 1000 ms later.
        ThreadMgr.postToUIThread(new CocosReturnTask(this), 1000L);

        // Reports seconds since lastPauseTime, which onResume set, so the value is the foreground
        // time; e.g. 300000 ms gives 300.
        LiveVodViewReport.PlayerIndex.showPpt(2, lessonInfo == null ? 0 : lessonInfo.uint32_course_id.get(), 0, 0,
                (System.currentTimeMillis() - lastPauseTime) / 1000);
        lastPauseTime = System.currentTimeMillis();

        // The switch-out exposure is reported only while the player is playing.
        if (eduVodPlayer != null && eduVodPlayer.getPlayState() == PlayerState.State_Playing && lessonInfo != null) {
            //曝光切出事件
            LiveVodViewReport.PlayerIndex.exposeVodSwitchOutInApp(true, lessonInfo.uint32_course_id.get(),
                    lessonInfo.uint32_term_id.get(), lessonInfo.uint64_teacher_id.get(),
                    lessonInfo.msg_live_task.uint64_task_id.get(), eduVodPlayer.getCurrentPosition() / 1000, ARMPlayerHelper.getCurrentVodPlayer().getValue());
        }
        // Closes the study interval, so paused time is not counted.
        reportPlaybackStudy();
        if (isClassDurationEnabled && classDurationUtils != null) {
            classDurationUtils.stopWatchTimer();
        }
    }


    @Override
    protected void onResume() {

        // The eye-protect timer is stopped here and started again in onDestroy.
        if (EyesProtectController.getIsOpenEyeProtect()) {
            EyesProtectController.getInstance().stopTimer();
        }
        ClassroomUtils.playbackState = 2;
        // Any orientation other than landscape is forced back to landscape.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Starts the foreground span that onPause reports.
        lastPauseTime = System.currentTimeMillis();
        super.onResume();
        LogUtils.i(LOG_TAG, "onResume");

        hideSystemUI();

        // Sign-up state is refreshed on each resume.
        fetchSignUpState();
        // 设置校验QQ等级参数为true
        MemoryDB.setUserValue("shouldCheckQQLevel", true);

        if (eduVodPlayer != null) {
            // Resumes only if a main player exists and the user did not pause manually.
            if (eduVodPlayer.getMainPlayer() != null && !eduVodPlayer.isManualPaused()) {
                //界面恢复时，播放器恢复播放
                eduVodPlayer.resume();
            }

            if (lessonInfo != null) {
                LiveVodViewReport.PlayerIndex.exposeVodSwitchOutInApp(false, lessonInfo.uint32_course_id.get(),
                        lessonInfo.uint32_term_id.get(), lessonInfo.uint64_teacher_id.get(),
                        lessonInfo.msg_live_task.uint64_task_id.get(), eduVodPlayer.getCurrentPosition() / 1000,
                        ARMPlayerHelper.getCurrentVodPlayer().getValue());
            }
        }

        // With the course room open and no playback chat, the player area is unfixed, the chat
        // toggle unchecked, the expand view shown and refresh hidden.
        if (isCourseRoomOpen && !isPlaybackChatOpen) {
            avHorizontalController.fixPlayerArea(false);
            videoSettingView.setCheckedChatMsgToggleButton(false);
            expandChatView.show(true);
            videoFunctionBarView.setRefreshVisible(false);
        }

        if (null != videoSettingView) {
            videoSettingView.onActivityResume();
        }

        checkShareReward();
        // A further resume check runs 1000 ms later.
        ThreadMgr.postToUIThread(new ResumeCheckTask(this), 1000L);
    }

    private void checkShareReward() {
        if (null != introduceView) {
            introduceView.setVisibility(View.GONE);
        }
        // A call within 3000 ms of the previous one is dropped; otherwise the share-reward task
        // runs 2000 ms later.
        if (ClickUtil.isDoubleRun(3000)) {
            LogUtils.d(LOG_TAG, "checkShareReward double run, interval = 3000");
            return;
        }
        ThreadMgr.postToUIThread(new IntroduceShareRewardTask(this), 2000L);
    }

    @Override
    protected void onStop() {
        // Shared playback state becomes 4 on stop.
        ClassroomUtils.playbackState = 4;
        super.onStop();
    }


    @Override
    public void finish() {
        // 在子线程中停止播放
        ThreadMgr.postToSubThread(new StopPlayerTask(this));
        ScreenBrightnessSetting.restoreLastScreenBrightMode(getContentResolver()); //恢复亮度模式
        // The player reset is posted to the UI thread while the stop runs on a worker thread.
        ThreadMgr.postToUIThread(new ResetPlayerTask(this));
        // Notes for the current lesson are uploaded before the page closes.
        vodNoteControl.uploadNote(lessonInfo);
        MiscUtils.resetVideoRateAndWidth();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        ClassroomUtils.playbackState = 5;
        // Observers registered in onCreate and initVoteAndMathViews are removed here.
        NetworkState.delNetworkStateListener(networkStateListener);
        EventMgr.getInstance().delEventObserver("ev_clean_chat", cleanChatObserver);
        EventMgr.getInstance().delEventObserver("event_user_identity", userIdentityObserver);
        EventMgr.getInstance().delEventObserver("mathSheetDoZoomIn", mathSheetZoomObserver);
        EventMgr.getInstance().delEventObserver("voteSheetDoZoomIn", voteSheetZoomObserver);

        // Cancels the periodic task posted in onCreate.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(autoRefreshRunnable);

        if (null != controlPanelExtView) {
            controlPanelExtView = null;
        }

        if (null != playerControlView) {
            playerControlView.uninit();
            playerControlView = null;
        }

        if (null != screenOrientationSwitcher) {
            screenOrientationSwitcher.disable();
            screenOrientationSwitcher = null;
        }

        if (null != chatMsgHelper) {
            chatMsgHelper.uninit();
        }
        // The time-slice and signal controllers are released and cleared.
        if (pipTimeSliceController != null) {
            pipTimeSliceController.uninit();
            pipTimeSliceController = null;
        }
        if (playbackSignalController != null) {
            playbackSignalController.uninit();
            playbackSignalController = null;
        }
        vodNoteControl.uninitNoteHelper();

        if (null != redPacketAnnexController) {
            redPacketAnnexController.destroy();
        }
        if (null != examHelper) {
            examHelper.onDestroy();
        }
        if (null != voteAnnexController) {
            voteAnnexController.destory();
        }
        // initPlayer creates the player and its duration monitor together, so the monitor exists
        // whenever the player does.
        if (null != eduVodPlayer) {
            eduVodPlayer.release();
            playerDurationMonitorHelper.uninit();
            eduVodPlayer = null;
        }
        mainVideoContainer = null;

        playbackPIPController = null;

        if (null != voteRankingView) {
            voteRankingView.cancelTimerTasks();
        }
        if (null != redPacketRankingView) {
            redPacketRankingView.cancelTimerTasks();
        }
        if (introduceAnnexController != null) {
            introduceAnnexController.cancelCloseTimer();
        }
        if (null != mathSheetView) {
            mathSheetView.unRegisterEvent();
        }
        if (null != voteAreaView) {
            voteAreaView.unRegisterEvent();
        }

        // Away time is discarded; study-time guide and credit checks run with the lesson, which
        // may be null.
        watchedDurationSeconds = 0;
        StudyTimeUtils.showStudyTimeGuide();
        StudyCreditUtils.getStudyCredit(lessonInfo);

        if (null != videoSettingView) {
            videoSettingView.closeScreenCastIfNeed();
        }

        destroyAudioEvaluate();

        // 关闭 cocos 相关
        CocosEntrance.closeCocos();

        // The eye-protect timer stopped in onResume starts again.
        if (EyesProtectController.getIsOpenEyeProtect()) {
            EyesProtectController.getInstance().startTimer();
        }
        super.onDestroy();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.i(LOG_TAG, "onConfigurationChanged");
        // A portrait configuration is forced back to landscape; the layout is then updated either
        // way.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.d(LOG_TAG, "SCREEN_ORIENTATION_LANDSCAPE");
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.d(LOG_TAG, "SCREEN_ORIENTATION_PORTRAIT");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        avHorizontalController.updateLayout();
        // On EMUI 11 or later, pip and center sizes are recomputed after the layout update.
        if (RomUtils.checkIsEmui()) {
            if (RomUtils.compareVersion(RomUtils.getEmuiVersionStr(), "11") >= 0) {
                updatePipSize();
                updateCenterView();
            }
        }
        // Chat visibility is reapplied from isChatPanelShown after the relayout.
        avHorizontalController.hideChatView(!isChatPanelShown);
    }

    /**
     * 播放页触摸事件
     * @param event 触摸事件
     * @return 是否消费
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击功能面板外面的区域，触发关闭功能面板
        if (videoSettingView != null && videoSettingView.isVisible() && !videoSettingView.contains(event.getRawX(), event.getRawY())) {
            hideFunctionPanel();
            return true;
        }
        // With the course room open, only ACTION_UP continues to the gesture handling below.
        if (isCourseRoomOpen && (event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        //控制栏显示时，底部60dp区域的触摸交给默认处理
        int toolbarHeight = getResources().getDisplayMetrics().heightPixels - Utils.dp2px(60);
        // E.g. 1080 px height with dp2px(60) = 180 gives 900, so a touch at y ≥ 900 while controls
        // show goes to super.
        if (!(event.getY() < toolbarHeight) && playerControlView.getPlayGestureController().isPlayCtrlShowed()) {
            return super.onTouchEvent(event);
        }
        // Remaining touches go to the gesture detector, or are not consumed if it is missing.
        if (null != gestureDetector) {
            return gestureDetector.onTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * 隐藏添加笔记按钮
     */

    public void hideAddNoteBtn() {
        vodNoteControl.hideAddNoteBtn();
    }

    /**
     * 隐藏查看笔记按钮
     */
    public void hideOpenNoteBtn() {
        vodNoteControl.hideOpenNoteBtn();
    }

    public void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        if (null == decorView) {
            return;
        }
        // Immersive sticky full screen with hidden navigation; onResume and switchUIMode apply it
        // again.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    public void switchUIMode() {
        // A visible status bar means the controls are showing, so they are hidden; otherwise they
        // are shown, and the system UI is hidden in both cases.
        final boolean isFullScreen = isStatusBarVisible();
        if (isFullScreen) {
            if (null != playerControlView && null != playerControlView.getPlayGestureController()) {
                playerControlView.getPlayGestureController().hidePlayCtrlView();
            }
            vodNoteControl.hideAddNoteBtn();
            vodNoteControl.hideOpenNoteBtn();
            hideMaskBackground();
            hideSystemUI();
        } else {
            if (null != playerControlView && null != playerControlView.getPlayGestureController()) {
                playerControlView.getPlayGestureController().showPlayCtrlView(true);
            }

            // Note buttons and their guide appear only when notes are enabled or a local file
            // plays, outside full screen.
            if ((isNoteEnabled || isPlayLocal()) && !fullScreen) {
                vodNoteControl.showAddNoteBtn();
                vodNoteControl.showOpenNoteBtn();

                showMaskBackground();
                vodNoteControl.showNoteBtnGuide();
            }

            // Full-screen mode always shows the mask when controls appear.
            if (fullScreen) {
                showMaskBackground();
            }

            hideSystemUI();
        }
    }

    public void hideMaskBackground() {
        if (maskBackgroundView != null) {
            AnimateLayoutTool.showOrHideViewInAlphaAnimate(maskBackgroundView, false);
        }
    }

    private void showMaskBackground() {
        if (maskBackgroundView != null) {
            AnimateLayoutTool.showOrHideViewInAlphaAnimate(maskBackgroundView, true);
        }
    }

    public ExamHelper getExamHelper() {
        return examHelper;
    }

    /**
     * 抢几课或课程模式为7时锁定聊天区
     */
    private boolean isChatLocked() {
        // Qiang-ji lessons and course mode 7 lock the chat.
        return isQiangJi || (courseMode == 7);
    }

    public void showChatView(boolean isShow) {

        if (null == avHorizontalController) {
            return;
        }

        // A locked chat can be hidden but never shown.
        if (isChatLocked() && isShow) {
            return;
        }

        isChatPanelShown = isShow;
        // Vote and red packet views are told the opposite of the chat state, so they expand when
        // the chat hides.
        VoteEventCenter.notifyUIExpand(!isShow);
        RedPacketEventCenter.getInstance().notifyUIExpand(!isShow);
        if (isShow) {
            // An open playback chat shows the picture-only view and hides the choose view and the
            // tab bar.
            if (isPlaybackChatOpen) {
                playbackChatViewPanel.setChooseViewVisibility(View.GONE);
                playbackChatViewPanel.setPicNoChatViewVisibility(View.VISIBLE);
                playbackChatViewPanel.setChatTabContainerVisibility(View.GONE);
            }
            avHorizontalController.hideChatView(false);
            videoSettingView.setCheckedChatMsgToggleButton(true);
            // The expand-chat view is hidden with a 10 ms delay, so this runs after
            // the chat layout change above.
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new HideControlsTask(this), 10);
            // With chat visible, the loading view shrinks to the video area.
            updateLoadingViewWidth(false);

        } else {
            avHorizontalController.hideChatView(true);
            videoSettingView.setCheckedChatMsgToggleButton(false);

            // After hiding the chat, the expand-chat view shows again unless the playback chat is open
            // and has never been expanded, or the chat is locked.
            if ((!isPlaybackChatOpen || isChatExpandedOnce) && !isChatLocked()) {
                // Posted 10 ms later, like the hide task above.
                ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new ShowControlsTask(this), 10);
            }

            // With chat hidden, the loading view spans the full screen width.
            updateLoadingViewWidth(true);
        }

        if (lessonInfo != null && playVideoHelper != null) {
            // The chat expand click is reported with the watched duration.
            LiveVodViewReport.PlayerGuesture.clickChatExpand(2, lessonInfo.uint32_course_id.get(),
                    lessonInfo.uint32_term_id.get(), playVideoHelper.getCurrentPlayVideoInfo().beginPos, watchedDurationSeconds);
        }
    }

    /**
     * 上报在线教育的vod视频播放时长
     */
    public void reportStudyDuration() {
        // Unlike reportPlaybackStudy, this does not need playVideoHelper and restarts the interval
        // at the current time, so repeated calls report back-to-back spans.
        if (lastRunningTime != 0 && lessonInfo != null && playerControlView != null) {
            LogUtils.i("studyreport", "playback reportStudyDuration, lastRunningTime is %d", lastRunningTime);
            long curPos = eduVodPlayer == null ? 0 : eduVodPlayer.getCurrentPosition();
            long durationMs = KernelUtil.currentTimeMillis() - lastRunningTime; // 毫秒
            // Watch duration per lesson is saved only when class-duration tracking is enabled.
            if (isClassDurationEnabled && classDurationUtils != null) {
                classDurationUtils.saveWatchDurationByLessonId(lessonInfo.uint64_lesson_id.get(), durationMs);
            }

            long durationS = durationMs / 1000; // 秒
            LogUtils.i("studyreport", "playback reportStudyDuration, duration is %d", durationS);
            studyReportMgr.reportPlaybackStudy(lessonInfo.uint32_course_id.get(), lessonInfo.uint32_term_id.get(),
                    lessonInfo.msg_live_task.uint64_task_id.get(), lessonInfo.uint64_lesson_id.get(), (int) (curPos / 1000), (int) durationS);
            // The interval restarts now instead of closing at 0.
            lastRunningTime = KernelUtil.currentTimeMillis();
        } else {
            LogUtils.i("studyreport", "playback reportStudyDuration fail, lastRunningTime is %d", lastRunningTime);
        }
    }

    private void updateLoadingViewWidth(boolean isChatHidden) {
        // The loading view's width follows chat visibility; the height is left unchanged.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingPageLayoutView.getLayoutParams();
        if (isChatHidden) {
            // 聊天隐藏时loadingview满铺
            layoutParams.width = MiscUtils.getScreenRealWidth(this);
        } else {
            // 聊天显示时，loadingview与视频区域一致
            layoutParams.width = avHorizontalController.getVideoWidth() + avHorizontalController.getPlaceHolderWidth();
        }
        loadingPageLayoutView.setLayoutParams(layoutParams);
    }

    private void fetchSignUpState() {
        // Sign-up is reset to false before the lesson fetch; nothing happens before the panel
        // exists.
        if (null != controlPanelExtView) {
            controlPanelExtView.setSignUpState(false);
            CourseLessonMgr.getFetchedLessionByID(lessonId, new SingleLessonFetchCallback(this));
            LogUtils.i("CheckSignUpNotify", "start fetch lessioninfo:" + lessonId);
        }

    }


    final boolean isSignUpAvailable(final PbLessonInfo.LessonInfo lessonInfo) {
        if (null != lessonInfo) {
            // Available only when not signed and the current time in seconds is at or before
            // uint64_sign_endtime; e.g. end 1000: now 1000 gives true, now 1001 gives false.
            if (lessonInfo.uint32_is_signed.get() == 0) {
                long endTime = lessonInfo.uint64_sign_endtime.get();
                if (KernelUtil.currentTimeMillis() / 1000 <= endTime) {
                    LogUtils.i("CheckSignUpNotify", "result:true");
                    return true;
                }
            }
            LogUtils.i("CheckSignUpNotify", "signed:" + lessonInfo.uint32_is_signed.get());
            LogUtils.i("CheckSignUpNotify", "current time:" + KernelUtil.currentTimeMillis() / 1000);
        }
        LogUtils.i("CheckSignUpNotify", "result:false");
        return false;
    }


    /**
     * 是否可以显示PIP
     * pip视频id不为空，且在线播放或pip文件已经下载时显示
     *
     * @return true显示，false不显示
     */
    final boolean canShowPip() {
        // Each branch below stores its answer in the cache before returning.
        if (null != canShowPipCache) {
            return canShowPipCache;
        }
        if (null == playVideoHelper) {
            LogUtils.i(LOG_TAG, "canShowPip, mPlayVideoHelper is null");
            canShowPipCache = false;
            return canShowPipCache;
        }
        if (playVideoHelper.getCurrentPlayVideoInfo() == null) {
            LogUtils.i(LOG_TAG, "canShowPip, getCurrentPlayVideoInfo is null");
            canShowPipCache = false;
            return canShowPipCache;
        }

        // An empty token means the entry has no sub video, so there is no pip.
        if (TextUtils.isEmpty(playVideoHelper.getCurrentPlayVideoInfo().token)) {
            LogUtils.d(LOG_TAG, "canShowPip, pipvid is empty");
            canShowPipCache = false;
            return canShowPipCache;
        }

        DownloadTaskInfo info = DownloadWrapper.getInstance().getPlaybackVideoTaskByPbPlayBackVideoInfo(playVideoHelper.getCurrentPlayVideoInfo().playBackVideoInfo);
        // A state-3 download shows pip only if the sub video was downloaded too.
        if (info != null && DownloadWrapper.getInstance().getTaskState(info) == 3) {
            if (!info.isIncludeSubVideo()) {
                LogUtils.d(LOG_TAG, "canShowPip, pip did not downloaded");
                canShowPipCache = false;
                return canShowPipCache;
            } else {
                LogUtils.d(LOG_TAG, "canShowPip, pip was downloaded");
                canShowPipCache = true;
                return canShowPipCache;
            }
        }
        // Any other case counts as online play and allows pip.
        LogUtils.d(LOG_TAG, "canShowPip, play online");
        canShowPipCache = true;
        return canShowPipCache;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1234 skips the share SDK dispatch.
        if (requestCode == 1234) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Share results are routed to the Tencent SDK before the default handling.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareUiListener(this));
        super.onActivityResult(requestCode, resultCode, data);
    }


    public PlaybackSignalController getPlaybackSignalController() {
        return playbackSignalController;
    }


    /**
     * 隐藏习题缩小按钮
     */
    public void hideSmallerButton() {
        // Does nothing before the exam helper exists.
        if (null == examHelper) {
            return;
        }
        examHelper.hideSmallerButton();
    }

    /**
     * webview请求收起习题
     */
    public void webRequestHideexercise() {
        if (null == examHelper) {
            return;
        }
        examHelper.pickUpWebView();
    }

    public void invokeAudioEvaluate(final String funcName, final Bundle bundle) {
        if (null == examHelper) {
            return;
        }
        // The controller is created on first use, bound to the exam web view.
        if (null == audioEvaluateController) {
            audioEvaluateController = new LiveSpeechInvokeController(examHelper.getWebView());
        }
        audioEvaluateController.invokeAudioEvaluate(TXVideoPlayerLiveActivity.this, funcName, bundle);
    }

    public void destroyAudioEvaluate() {
        if (null == audioEvaluateController) {
            return;
        }
        // Releases the controller if one was created.
        audioEvaluateController.onDestroy();
    }

    final void initFlowerController() {
        if (playerControlView == null || annexProvider == null) {
            return;
        }
        // The flower animation view lives in the chat container.
        sendFlowerAnimationView = playbackChatViewPanel.getChatMsgContainer().findViewById(R.id.flower_animation_view);
        flowerAnnexController = FlowerAnnexController.Builder.build(annexProvider);
        // A null controller stops setup before anything is bound.
        if (flowerAnnexController == null) {
            return;
        }
        playerControlView.setFlowerController(flowerAnnexController);
        flowerAnnexController.setFlowerDataListener(new FlowerMessageListener(this));

    }


    public void showFlowers(final int flowerCountParam, final int verbTime) {
        this.flowerCount = flowerCountParam;
        // flowerCountParam must be non-zero, since the integer division would throw; e.g. verbTime
        // 3000 with 5 flowers gives 600 ms.
        final int verbTimeAfterDivisor = verbTime / this.flowerCount;
        LogUtils.i(LOG_TAG, "verbTime=" + verbTimeAfterDivisor + "mFlowerCount=" + this.flowerCount);
        // Only one animation runs at a time, because isFlowerShowable is cleared here.
        if (isFlowerShowable && sendFlowerAnimationView != null && null != flowerDoneCallback) {
            isFlowerShowable = false;
            sendFlowerAnimationView.animationMode = 1;
            sendFlowerAnimationView.initView(true, flowerDoneCallback, courseMode);
            sendFlowerAnimationView.setVisibility(View.VISIBLE);

            // A new handler and countdown task are created per animation, posted after the
            // per-flower delay.
            uiHandler = new Handler();
            hideFlowerRunnable = new FlowerCountdownTask(this, verbTimeAfterDivisor);
            uiHandler.postDelayed(hideFlowerRunnable, verbTimeAfterDivisor);
        }
    }


    private boolean isLoadingState() {
        // Both loading states, with and without video, count as loading.
        return loadingPageLayoutView.getPageState() == LoadingPageLayoutView.PageState.Loading_Has_Video
                || loadingPageLayoutView.getPageState() == LoadingPageLayoutView.PageState.Loading_No_Video;
    }

    /**
     * 初始化顶部功能栏与设置面板
     */
    private void initFunctionBar() {
        videoFunctionBarView = new VideoFunctionBarView(rootView);
        videoSettingView = (VideoSettingView) findViewById(R.id.vs_layout_video_function);
        videoSettingView.setIsLive(false);
        videoSettingView.setCourseMode(courseMode);
        videoSettingView.setFeedbackVisible(false);
        // Qiang-ji lessons leave the recommend setting at its default.
        if (!isQiangJi) {
            videoSettingView.setIsHideCourseRecommend(isCourseRecommendHidden);
        }
        if (fullScreen) {
            videoFunctionBarView.setFullScreenMode(true);
        }
        statusBarContainer = (ViewGroup) findViewById(R.id.status_bar_container);

        // Close, setting and refresh actions each get a listener bound to this activity.
        videoFunctionBarView.setOnCloseListener(new BackClickListener(this));
        videoFunctionBarView.setOnSettingListener(new SettingClickListener(this));
        videoFunctionBarView.setOnRefreshListener(new RefreshClickListener(this));

        videoSettingView.setShowChatMsgListener(new SettingViewVisibilityListener(this));
        videoSettingView.setShowPipListener(new VideoSettingShowListener(this));

        // The control view gets the status bar container, which switchUIMode reads.
        playerControlView.setVideoStatusBarContainer(statusBarContainer);
    }

    final void initTeacherInfoController() {
        if (playerControlView == null || annexProvider == null) {
            return;
        }
        LogUtils.i(LOG_TAG, "initTeacherInfoController");
        // The teacher info controller reports through TeacherInfoListener and is bound to the
        // control view.
        teacherInfoAnnexController = TeacherInfoAnnexController.Builder.build(annexProvider);
        teacherInfoAnnexController.setTeacherInfoListener(new TeacherInfoListener(this));
        playerControlView.setTeacherInfoController(teacherInfoAnnexController);
    }


    /**
     * 初始化赞控制器
     */
    final void initPraiseController() {
        if (playerControlView == null || annexProvider == null) {
            return;
        }
        // The praise controller is bound to the control view and reports through PraiseListener.
        praiseAnnexController = PraiseAnnexController.Builder.build(annexProvider);
        playerControlView.setPraiseController(praiseAnnexController);
        praiseAnnexController.setPraiseDataListener(new PraiseListener(this));
    }

    /**
     * 刷新当前课程播放
     */
    final void refreshLesson() {
        if (!isRefreshIntervalElapsed()) {
            return;
        }
        if (!isNetworkAvailableOrNotify()) {
            return;
        }
        // The throttle time is recorded only after both checks pass.
        lastRefreshTime = System.currentTimeMillis();
        // Without a player the lesson is fetched again; with one, it is paused, the loading view
        // shown and the refresh task posted after 1000 ms.
        if (eduVodPlayer == null) {
            loadingPageLayoutView.setPageState(LoadingPageLayoutView.PageState.Loading_No_Video);
            fetchLessonAndPlay();
        } else {
            eduVodPlayer.pause();
            loadingPageLayoutView.setPageState(LoadingPageLayoutView.PageState.Loading_Has_Video);
            ThreadMgr.postToUIThread(new RefreshPlayerTask(this), 1000L);
        }
    }

    /**
     * 检查刷新频率
     */
    private boolean isRefreshIntervalElapsed() {

        // A call exactly 3000 ms after the last refresh is still rejected; the first call passes
        // because lastRefreshTime starts at 0.
        if ((System.currentTimeMillis() - lastRefreshTime) <= refreshIntervalMs) {
            LogUtils.i(LOG_TAG, "刷新频率低于3s，不执行刷新逻辑");
            return false;
        }
        return true;
    }

    /**
     * 检查网络状态
     */
    private boolean isNetworkAvailableOrNotify() {
        // No network shows the error dialog and stops the refresh.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNetworkErrorDialog();
            return false;
        }
        return true;
    }

    /**
     * 获取播放器缓冲速度
     *
     * @return bufferingSpeed 缓冲速度
     */
    public long getBufferingSpeed() {
        // Returns 0 when no player exists.
        long bufferingSpeed = 0;
        if (eduVodPlayer != null) {
            bufferingSpeed = eduVodPlayer.getBufferingSpeed();
        }
        return bufferingSpeed;
    }

    /**
     * 获取当前视频播放位置
     *
     * @return videoTime 当前视频时间
     */
    public long getCurrentVideoTimeStamp() {
        // Returns 0 when no player exists; otherwise the player's current position.
        long videoTimeStamp = 0;
        if (eduVodPlayer != null) {
            videoTimeStamp = eduVodPlayer.getCurrentPosition();
        }
        return videoTimeStamp;
    }

    /**
     * 展示网络错误对话框
     */
    final void showNetworkErrorDialog() {

        if (isActivityDestroyed()) {
            LogUtils.e(LOG_TAG, "current activity is destroyed");
            return;
        }
        // An already showing dialog is kept rather than stacking a second one.
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        errorDialog = DialogUtil.createFullyCustomizedDialog(this, R.layout.dialog_classroom_error);
        errorDialog.setCanceledOnTouchOutside(false);
        TextView confirmButton = (TextView) errorDialog.findViewById(R.id.sureTv);
        TextView cancelBtn = (TextView) errorDialog.findViewById(R.id.cancelTv);
        // Confirm opens the settings listener and cancel dismisses the dialog.
        confirmButton.setOnClickListener(new SettingsClickListener(this));
        cancelBtn.setOnClickListener(new DismissClickListener(this));
        errorDialog.show();
    }

    /**
     * 关闭网络错误对话框
     */
    final void dismissNetworkErrorDialog() {
        // Dismisses only a dialog that is currently showing.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
    }

    /**
     * 判断当前视频是否在下载任务管理类中下载完成
     *
     * @return 是否本地播放
     */
    public boolean isPlayLocal() {
        if (playVideoHelper == null) {
            return false;
        }

        DownloadTaskInfo downloadTaskInfo = DownloadWrapper.getInstance()
                .getPlaybackVideoTaskByPbPlayBackVideoInfo(playVideoHelper.getCurrentPlayVideoInfo().playBackVideoInfo);
        // Local means a download record exists in state 3.
        return downloadTaskInfo != null && DownloadWrapper.getInstance()
                .getTaskState(downloadTaskInfo) == 3;
    }

    final void fetchLessonAndPlay() {
        LogUtils.d(LOG_TAG, "fetchLessonInfoAndPlay");
        // Looks up the lesson by lessonId; the callback handles the result.
        CourseLessonMgr.getFetchedLessionByID(lessonId, new LessonFetchCallback(this));
    }

    private PbLessonInfo.LessonInfo buildLessonInfoFromTask(DownloadTaskInfo downloadTaskInfo) {
        if (null == downloadTaskInfo) {
            return null;
        }
        // Builds a minimal lesson from the download record, holding exactly one playback video.
        PbLessonInfo.LessonInfo lessonInfo = new PbLessonInfo.LessonInfo();
        lessonInfo.uint32_course_id.set(downloadTaskInfo.getCourseId());
        lessonInfo.uint32_term_id.set(downloadTaskInfo.getTermId());
        lessonInfo.uint64_teacher_id.set(downloadTaskInfo.getTeacherId());
        lessonInfo.string_course_name.set(downloadTaskInfo.getCourseName());
        lessonInfo.uint32_class_id.set(downloadTaskInfo.getSubTermId());
        lessonInfo.uint32_lesson_index.set(downloadTaskInfo.getLessonIndex());
        String lessonName = downloadTaskInfo.getLessonName();
        lessonInfo.string_lesson_name.set(lessonName);
        lessonInfo.uint64_lesson_id.set(downloadTaskInfo.getLessonId());
        // Marks msg_live_task as present, which hasPlaybackVideo checks through has().
        lessonInfo.msg_live_task.setHasFlag(true);
        lessonInfo.msg_live_task.uint64_task_id.set(downloadTaskInfo.getLessonInfoTaskId());
        PbLessonInfo.PlayBackVideoInfo pbPlayBackVideoInfo = new PbLessonInfo.PlayBackVideoInfo();
        pbPlayBackVideoInfo.uint32_download_state.set(DownloadWrapper.getInstance().getTaskState(downloadTaskInfo));
        // The annex file's md5, URL and size go into the video's file fields.
        pbPlayBackVideoInfo.string_file_md5.set(downloadTaskInfo.getAnnexFileMd5());
        pbPlayBackVideoInfo.string_file_url.set(downloadTaskInfo.getAnnexFileUrl());
        pbPlayBackVideoInfo.uint64_file_size.set(downloadTaskInfo.getAnnexFileSize());
        lessonInfo.course_mode.set(downloadTaskInfo.getCourseMode());
        lessonInfo.group_live_room.group_live_room_name.set(downloadTaskInfo.getGroupName());

        // Main video size is total minus annex minus sub video, e.g. 500 - 20 - 80 = 400.
        long size = downloadTaskInfo.getTotalSize() - downloadTaskInfo.getAnnexFileSize() - downloadTaskInfo.getSubVideoSize();
        pbPlayBackVideoInfo.uint64_size.set(size);
        // QCloud tasks set encrypted or unencrypted file ids by their flag; TVK tasks set vids,
        // and sub ids only when a sub video was included.
        if (ARMPlayerHelper.isQCloudTask(downloadTaskInfo.getType())) {
            if (downloadTaskInfo.isEncryptQCloud()) {
                pbPlayBackVideoInfo.string_txcloud_fileId.set(downloadTaskInfo.getTxcFid());
                if (downloadTaskInfo.isIncludeSubVideo()) {
                    pbPlayBackVideoInfo.string_txcloud_sub_fileId.set(downloadTaskInfo.getTxcSubFid());
                    pbPlayBackVideoInfo.uint64_sub_size.set(downloadTaskInfo.getSubVideoSize());
                }
            } else {
                pbPlayBackVideoInfo.string_txcloud_fileId_unencrypted.set(downloadTaskInfo.getTxcFid());
                if (downloadTaskInfo.isIncludeSubVideo()) {
                    pbPlayBackVideoInfo.string_txcloud_sub_fileId_unencrypted.set(downloadTaskInfo.getTxcSubFid());
                }
            }
        } else if (downloadTaskInfo.getType() == DownloadTaskType.TXV_PlaybackVideo) {
            pbPlayBackVideoInfo.string_vid.set(downloadTaskInfo.getMainVid());
            if (downloadTaskInfo.isIncludeSubVideo()) {
                pbPlayBackVideoInfo.string_sub_vid.set(downloadTaskInfo.getSubVid());
                pbPlayBackVideoInfo.uint64_sub_size.set(downloadTaskInfo.getSubVideoSize());
            }
        }
        lessonInfo.msg_live_task.rpt_playback_video.add(pbPlayBackVideoInfo);

        // Red packet views and recommendations are primed with the course, with 15000 passed to
        // prepareInfo.
        redPacketView.setCourseId(downloadTaskInfo.getCourseId());
        redPacketRankingView.setCourseId(downloadTaskInfo.getCourseId());
        recommendPresenter.prepareInfo(downloadTaskInfo.getCourseId(), downloadTaskInfo.getTermId(), 15000);

        return lessonInfo;
    }

    /**
     * 第一个回放视频是否已下载完成
     */
    static boolean isPlaybackDownloaded(PbLessonInfo.LessonInfo lesson) {
        // Only the first playback video is checked.
        if (!hasPlaybackVideo(lesson)) {
            return false;
        }
        List<PbLessonInfo.PlayBackVideoInfo> playBackVideoInfos = lesson.msg_live_task.get().rpt_playback_video.get();
        DownloadTaskInfo downloadTaskInfo = DownloadWrapper.getInstance()
                .getPlaybackVideoTaskByPbPlayBackVideoInfo(playBackVideoInfos.get(0));
        if (downloadTaskInfo == null) {
            return false;
        }
        // State 3 counts as downloaded.
        return downloadTaskInfo.getState() == 3;
    }

    private static boolean hasPlaybackVideo(PbLessonInfo.LessonInfo lesson) {
        // True only when the task and its video list are present and the list is not empty.
        if (lesson != null && lesson.msg_live_task.has()) {
            PbLessonInfo.LessonInfo.LiveTask liveTask = lesson.msg_live_task.get();
            if (liveTask != null && liveTask.rpt_playback_video.has()) {
                List<PbLessonInfo.PlayBackVideoInfo> playBackVideoInfos = liveTask.rpt_playback_video.get();
                return playBackVideoInfos != null && playBackVideoInfos.size() != 0;
            }
            return false;
        }
        return false;
    }

    private void playLessonInfo(PbLessonInfo.LessonInfo lesson) {
        // Offline without a downloaded first video, the page shows loading failure and stops.
        if (!isPlaybackDownloaded(lesson)
                && !NetworkUtil.isNetworkAvailable(AppRunTime.getInstance().getApplication())) {
            loadingPageLayoutView.setPageState(LoadingPageLayoutView.PageState.LoadingFailed);
            return;
        }
        // Setup runs before the local check, because isPlayLocal needs playVideoHelper.
        setupLesson(lesson);
        if (isPlayLocal()) {
            playDownloadedLesson(lesson);
        } else {
            // Online play first asks the user on a non-wifi network, and the listener gets the
            // lesson.
            UtilNetPrompt.showDlgAskUserContinueIfInWap(this, "观看课程", new LessonPromptListener(this, lesson));
        }
        // Red packet views and recommendations are primed with the course in either case.
        redPacketView.setCourseId(lesson.uint32_course_id.get());
        redPacketRankingView.setCourseId(lesson.uint32_course_id.get());
        recommendPresenter.prepareInfo(lesson.uint32_course_id.get(), lesson.uint32_term_id.get(), 15000);
    }
}
