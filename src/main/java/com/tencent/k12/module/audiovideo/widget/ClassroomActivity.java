/*
 * Runs the live classroom screen. onCreate reads the request info from the launch intent, builds
 * the views and their controllers, registers event observers and, when the network is up, posts
 * refreshAll one second later; refreshAll continues into prepareEnterClass. When the lesson data
 * arrives, revertLessonInfoAndInitLogic copies it into requestInfo and initClassroomLogics
 * rebuilds the per-lesson controllers. initAVSession creates the EduSession, and its notifyEvent
 * callbacks (room created, first frame, class begin and over, pip, room switch) drive the screen.
 * The shared flags closePerformed, classInfoRequested and refreshEnabled decide whether refresh
 * rebuilds everything or only re-fetches class state, and closePerformed lets several paths call
 * performClose without repeating its teardown.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.edu.proto.push.EduPushManager;
import com.tencent.edu.utils.EduLog;
import com.tencent.edu.utils.IntentUtils;
import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.event.IEduLiveEvent;
import com.tencent.k12.R;
import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.cocos.pk.PKController;
import com.tencent.k12.cocos.processbridge.MainCocosBroadcastReceiver;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.misc.RomUtils;
import com.tencent.k12.common.misc.ScreenBrightnessSetting;
import com.tencent.k12.common.utils.AnimateLayoutTool;
import com.tencent.k12.common.utils.ClickUtil;
import com.tencent.k12.common.utils.CommonInterface;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.StudyCreditUtils;
import com.tencent.k12.common.utils.StudyTimeUtils;
import com.tencent.k12.common.utils.UtilNetPrompt;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.commonview.activity.BaseActivity;
import com.tencent.k12.commonview.dialog.DialogUtil;
import com.tencent.k12.commonview.dialog.EduCustomizedDialog;
import com.tencent.k12.commonview.widget.LoadingCoverView;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.MemoryDB;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.mgr.UserIdentityMgr;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;
import com.tencent.k12.kernel.login2.kickout.K12TinyKickOut;
import com.tencent.k12.kernel.push.IsNewReliablePush;
import com.tencent.k12.kernel.push.PushLogUtils;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.kernel.report.UserActionPathReport;
import com.tencent.k12.kernel.studyReoprt.StudyReoprtMgr;
import com.tencent.k12.module.audiovideo.coding.CodingTipsCenter;
import com.tencent.k12.module.audiovideo.controller.ClassTimeUtils;
import com.tencent.k12.module.audiovideo.controller.CocosStateMgr;
import com.tencent.k12.module.audiovideo.controller.ExamController;
import com.tencent.k12.module.audiovideo.controller.HandsupController;
import com.tencent.k12.module.audiovideo.controller.PraiseController;
import com.tencent.k12.module.audiovideo.controller.TeacherSignupController;
import com.tencent.k12.module.audiovideo.coupon.ClassCouponController;
import com.tencent.k12.module.audiovideo.courserecommend.CourseRecommendCenter;
import com.tencent.k12.module.audiovideo.courserecommend.CourseRecommendReportInfo;
import com.tencent.k12.module.audiovideo.expandarea.ExpandAreaController;
import com.tencent.k12.module.audiovideo.feedback.FeedbackPresenter;
import com.tencent.k12.module.audiovideo.feedback.IFeedbackView;
import com.tencent.k12.module.audiovideo.hongbao.EventCenter.RedPacketDataMgr;
import com.tencent.k12.module.audiovideo.hongbao.EventCenter.RedPacketEventCenter;
import com.tencent.k12.module.audiovideo.hongbao.widget.RedPacketRankingView;
import com.tencent.k12.module.audiovideo.hongbao.widget.RedPacketView;
import com.tencent.k12.module.audiovideo.introduce.IntroduceTipsCenter;
import com.tencent.k12.module.audiovideo.introduce.IntroduceView;
import com.tencent.k12.module.audiovideo.introduce.LiveIntroduceMgr;
import com.tencent.k12.module.audiovideo.liverecommend.LiveRecommendCenter;
import com.tencent.k12.module.audiovideo.liverecommend.LiveRecommendReportInfo;
import com.tencent.k12.module.audiovideo.pip.LivePIPController;
import com.tencent.k12.module.audiovideo.report.EduAVActionReport;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.audiovideo.session.ClassOptPullMgr;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.audiovideo.session.EduRequestInfoMgr;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.session.LiveWarning;
import com.tencent.k12.module.audiovideo.video.LiveMainVideoController;
import com.tencent.k12.module.audiovideo.vote.EventCenter.LiveVoteController;
import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;
import com.tencent.k12.module.audiovideo.vote.widget.VoteRankingView;
import com.tencent.k12.module.audiovideo.wechatclassroom.AddWechatCenter;
import com.tencent.k12.module.audiovideo.wechatclassroom.AddWechatPresent;
import com.tencent.k12.module.audiovideo.wechatclassroom.AddWechatTeacherInfo;
import com.tencent.k12.module.coursemsg.member.CourseMemberMgr;
import com.tencent.k12.module.coursemsg.member.CourseMembers;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.misc.MsgSessionMgr;
import com.tencent.k12.module.coursemsg.widget.ExchangeFlowerView;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.k12.module.errormsg.ErrorMsgDescCenter;
import com.tencent.k12.module.gotoclass.CourseDataMgr;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.personalcenter.setting.eyeremind.EyesProtectController;
import com.tencent.k12.module.popup.PopupRequester;
import com.tencent.k12.module.push.OEDPush.OEDPushMgr;
import com.tencent.k12.module.push.tinypush.TinyFullLinkReporter;
import com.tencent.k12.module.qqlevel.ClassDurationUtils;
import com.tencent.k12.module.qqlevel.QQLevelMgr;
import com.tencent.k12.module.share.CommonShare;
import com.tencent.k12.module.share.Share2QQ;
import com.tencent.k12.module.signal.LiveSignalController;
import com.tencent.k12.module.signal.PPTOptMgr;
import com.tencent.k12.module.signal.SignalReportMgr;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.face.FacePreResultMgr;
import com.tencent.k12.module.studygroup.face.FacePreviewMgr;
import com.tencent.k12.module.studygroup.face.JoJoAnimationMgr;
import com.tencent.k12.module.studygroup.live.centerarea.SGLiveAVHorizontalLayout;
import com.tencent.k12.module.studygroup.live.centerarea.SGLiveMainViewController;
import com.tencent.k12.module.studygroup.speech.LiveSpeechInvokeController;
import com.tencent.k12.module.txvideoplayer.classlive.common.ExpandChatView;
import com.tencent.k12.module.txvideoplayer.classlive.exam.ExamPushObserver;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;
import com.tencent.k12.module.txvideoplayer.settingpanel.VideoFunctionBarView;
import com.tencent.k12.module.txvideoplayer.settingpanel.VideoSettingView;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;
import com.tencent.pbgetcourselessoninfo.PbGetCourseLessonInfo;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * K12 直播间
 */
public class ClassroomActivity extends BaseActivity
        implements View.OnLayoutChangeListener, IEduLiveEvent, IFeedbackView,
        IClassRoomView, ExchangeFlowerView.IExchangeFlower {

    /**
     * Static, so it outlives the activity instance that sets it. checkCocosState, called from
     * onResume, clears it and posts CocosOpenTask one second later instead of checking the pause
     * timing.
     */
    public static boolean cocosOpenPending = false;  // 有未打开的cocos时置位
    private static final String TAG = "ClassroomActivity";
    private static final String K12_LOG_TAG = "k12";
    private static final String REQUEST_INFO_ID_KEY = "RequestInfoId";
    /**
     * Used by initShareInfo; while it is null, no share info is built for the settings panel.
     */
    PbCourseTaskInfo.CourseLessonListRsp courseLessonListRsp;
    /**
     * Maximum index of the music stream, read in initClassroomLogics. onVolumeSlide uses it both
     * as the scale for a slide and as the upper clamp.
     */
    private int maxVolume;
    /**
     * Stays null until initClassroomLogics runs, and onVolumeSlide returns early while it is null,
     * so volume gestures before that do nothing.
     */
    private AudioManager audioManager;
    LivePIPController pipController;
    LiveMainVideoController mainVideoController;
    /**
     * Written by handlePIPUIChange; it records the last requested visibility, and is set even in
     * the locked branch when a show is requested.
     */
    boolean pipVisible;

    HandsupController handsupController;
    ExamController examController;
    private K12TinyKickOut tinyKickOut;
    LiveVoteController voteController;
    RedPacketDataMgr redPacketDataMgr;
    private RedPacketView redPacketView;
    /**
     * Built from the launch intent in onCreate, then overwritten field by field by
     * parseLessonInfo. Many methods read it without a null check, so it must be set before any
     * lesson logic runs.
     */
    EduSession.RequestInfo requestInfo;
    private VoteRankingView voteRankingView;
    private RedPacketRankingView redPacketRankingView;
    private ClassCouponController couponController;
    private LiveRecommendCenter liveRecommendCenter;
    private CourseRecommendCenter courseRecommendCenter;
    private CodingTipsCenter codingTipsCenter;
    private PraiseController praiseController;
    public PushLogUtils pushLogUtils;
    CourseMembers courseMembers;
    JoJoAnimationMgr joJoAnimationMgr;
    private PKController pkController;
    private MainCocosBroadcastReceiver cocosBroadcastReceiver;
    /**
     * Read in initClassroomLogics and handed to ExamController by initExamController, so the exam
     * controller must be built after that call.
     */
    private int appVersionCode; // 版本号
    private LinearLayout wechatInfoLayout;
    private AddWechatPresent addWechatPresent;
    AddWechatCenter addWechatCenter;
    EduCustomizedDialog networkErrorDialog;
    ExpandAreaController expandAreaController;
    private LiveSpeechInvokeController speechInvokeController;
    TextView faceNoResultText;
    LiveIntroduceMgr introduceMgr;
    private IntroduceTipsCenter introduceTipsCenter;

    /**
     * Filled by parseLessonInfo with only the positive ids, as strings. It stays null if the
     * response carried no teacher list; isTeacher, initMsgSession and startSession all allow for
     * that.
     */
    private List<String> teacherUins;
    /**
     * Built like teacherUins from the second id list in the lesson response. isTeacher also
     * accepts these ids.
     */
    private List<String> assistantUins;
    private ClassDurationUtils classDurationUtils;
    ClassTimerView classTimerView;
    /**
     * Holds the last value passed to showChatView. isFullScreen returns its negation, and
     * refreshLayout and onConfigurationChanged hide the chat panel when it is false.
     */
    private boolean chatViewVisible;
    private String currentTeacherUin;
    public ImageView courseRecommendBtn;
    /**
     * Guards scheduleVideoPreview so only one delayed preview retry is pending at a time.
     * getVideoFrameSize clears it before asking for the next frame.
     */
    private boolean videoFrameRequested;
    TextView faceFarCloseText;
    TextView faceTimeText;
    ImageView facePreviewImg;
    FeedbackPresenter feedbackPresenter;
    private EventObserver userIdentityObserver;
    LoadingCoverView loadingCoverView;
    private ImageView otherHeadImg;
    private ImageView selfHeadImg;
    public int eventCount;
    /**
     * Starts as the display height in pixels. onConfigurationChanged replaces it with the real
     * screen size measured for the new orientation.
     */
    private int screenHeight;
    private RelativeLayout rootLayout;
    LiveAVHorizontalController avHorizontalController;
    ImageView signUpImg;
    private View maskBackgroundView;
    ExpandChatView expandChatView;
    LoadingPageLayoutView loadingPageView;
    private ClassroomGestureDetector gestureDetector;
    EduSession eduSession;
    ClassroomMsgSession msgSession;
    LiveNoteControl noteControl;

    /**
     * Starts true, and switchToFullScreen only acts while it is false, so a call made while it is
     * true leaves the video view and session orientation alone.
     */
    private boolean fullScreenMode = true;
    /**
     * onBackPressed shows the exit dialog only while this is true. It turns false when
     * showExitDialog returns 1, and after that back presses fall through to the default handling.
     */
    boolean backAllowed = true;
    /**
     * Guard for performClose. showRoomCreateError and handleFirstFrame reset it to false, and
     * refresh treats a true value as a reason to run the full refreshAll.
     */
    private boolean closePerformed = false;

    /**
     * Created with the activity rather than per lesson; initClassroomLogics binds it to the root
     * layout and onDestroy uninitialises it.
     */
    TeacherSignupController teacherSignupController = new TeacherSignupController();


    private EventObserverHost observerHost = new EventObserverHost();

    boolean isGroupClass = false;

    /**
     * Stamped in initClassroomLogics each time the lesson logic is rebuilt.
     */
    private long enterTimeMillis = 0;
    /**
     * A value of -1 means no volume slide is in progress. The first onVolumeSlide of a gesture
     * captures the current stream volume here, and endAdjustVolumeOrBright restores the sentinel.
     */
    private int initialVolume = -1;
    /**
     * A negative value means no brightness slide is in progress. prepareEnterClass stores the
     * system brightness here, onBrightnessSlide reads the window value when it is negative, and
     * endAdjustVolumeOrBright sets it back to -1.
     */
    private float brightness = -1.0f;
    /**
     * Ensures the brightness mode is saved only once, on the first entry, even though
     * prepareEnterClass runs on every full refresh.
     */
    private boolean brightModeSaved = false;

    /**
     * True while the engine has a pip stream shown. onPipOpt sets it, and it changes how the chat
     * panel and the chat toggle behave when the lesson hides chat.
     */
    boolean pipEnabled = false;
    /**
     * Together with pipLocked, decides whether handlePIPUIChange follows the engine request or
     * forces the pip view hidden.
     */
    boolean pipAllowed = true;

    /**
     * Start of the study interval being timed, in milliseconds. Zero means no interval is running;
     * handleRoomCreated starts one and closeSession clears it.
     */
    private long studyStartMillis = 0L;    // 当次学习开始计时的起始时间
    /**
     * Sum of all background stays in seconds, added to on each resume and reported as a running
     * total. onDestroy resets it.
     */
    private long backgroundDurationSeconds = 0; // 累计在后台的时间，单位：秒
    /**
     * Stamped in every onPause; onResume uses the difference to the current time to grow
     * backgroundDurationSeconds.
     */
    private long pauseTimeMillis = 0;

    /**
     * Read in initClassroomLogics. Only when it is true is classDurationUtils created, and every
     * later use checks both this flag and that field.
     */
    private boolean qqLevelEnabled = false;
    private String lessonTitle = "";
    /**
     * Holds -1 until parseLessonInfo finds the matching lesson task.
     */
    private int lessonIndex = -1;
    /**
     * Checked by notifyClassOverTimeout, which treats the class as over one minute after the end
     * time when there is no stream, and by hasShowPPT.
     */
    boolean hasStream = false;
    ViewGroup statusBarContainer = null;
    VideoFunctionBarView functionBarView = null;
    VideoSettingView settingView = null;
    PbLessonInfo.LessonInfo lessonInfo = null;
    private ExchangeFlowerView exchangeFlowerView = null;
    int forbidCount = 0;
    int retryCount = 0;
    LiveSignalController signalController = null;
    private String pptDownloadUrl = null;
    /**
     * Along with hasStream, feeds hasShowPPT. isAllowCaptureView also requires it.
     */
    boolean pptShown = false;
    /**
     * Set by handleClassOver and cleared by handleClassBegin.
     */
    boolean classOver = false;
    /**
     * Makes unregisterVoteListeners run its work once, whether it is first reached from onPause
     * while finishing or from onDestroy.
     */
    private boolean voteListenersRemoved = false;
    /**
     * Taken from the lesson task hide_chat_view field. While it is set, the chat panel is shown
     * only when pip is enabled, and the chat toggle follows the same rule.
     */
    private boolean chatViewHidden = false;
    private IntroduceView introduceView = null;
    /**
     * Set in onResume and cleared in onPause; isActivityPause reports its negation to the room
     * view interface.
     */
    boolean activityResumed = false;
    /**
     * Compared with the clock in checkCocosState. A resume less than 500 ms after this time makes
     * the screen try to reopen the Cocos page.
     */
    long cocosPauseMillis = 0;
    int sessionCount = 0;
    int pendingRetryCount = 0;
    /**
     * Becomes true once lesson info has been parsed. While it is true and no close has happened,
     * refresh runs only refreshPart.
     */
    private boolean classInfoRequested = false;
    /**
     * refresh does nothing while this is false. It is cleared while entering the class and after
     * the class is over, and set again on first frame, class begin and load failures.
     */
    boolean refreshEnabled = false; // 是否允许刷新
    private long lastRefreshMillis = 0;
    /**
     * Minimum gap between two refresh runs; checkRefreshInterval rejects any call within 3000 ms
     * of the last accepted refresh.
     */
    private long refreshIntervalMillis = 3 * 1000;
    /**
     * Set by showLoadFailedPage. The next refreshPart shows the no-video loading state instead of
     * the has-video one, then clears it.
     */
    private boolean loadFailed = false;

    /**
     * Copied from requestInfo in onCreate. Values 8 and 11 are the modes isGroupCourse treats as
     * group courses, and many branches below test for them.
     */
    @EduCourseMode
    int courseMode = 0;

    /**
     * Ensures the 30-minute overtime path in notifyClassOverTimeout fires only once; the no-stream
     * path has no such guard.
     */
    private boolean overtimeNotified = false;
    boolean firstFrameRendered = false;
    /**
     * Both hide flags start true and are only cleared when updateUserIdentity finds the matching
     * course identity.
     */
    private boolean hideCourseRecommend = true;
    private boolean hideIntroduceDialog = true;


    /**
     * Every listener below is built when the activity is constructed and holds this activity, so
     * unregistering them in onDestroy matters for releasing it.
     */
    private EventObserver classRemindObserver = new CourseFinishObserver(this, observerHost);
    private ClassroomMsgSession.ClassroomInfoHolder msgClassroomInfoHolder = new ClassroomInfoHolderImpl(this);
    private NetworkState.INetworkStateListener networkListener = new NetworkChangeListener(this);


    private View.OnClickListener toolbarClickListener = new BackClickListener(this);
    private View.OnClickListener signUpClickListener = new CoursePayClickListener(this);
    // 踢下线
    private EventObserver kickLogoutObserver = new ClassroomEventObserver(this, null);
    /**
     * Handles message 0, which endAdjustVolumeOrBright posts with a 500 ms delay after each
     * gesture.
     */
    private final Handler volumeHandler = new VolumeBrightnessHandler(this);
    private View.OnTouchListener videoTouchListener = new ClassroomTouchListener(this);
    boolean pipLocked = false;
    private View.OnClickListener teacherInfoClickListener = new PipClickListener(this);
    private EventObserver keyboardObserver = new KeyboardShowObserver(this, observerHost);
    private Runnable statusBarHideTask = new HideMaskRunnable(this);
    private CourseMembers.CurTeacherChangeListener teacherChangeListener = new TeacherChangeListener(this, null);
    private ClassroomGestureDetector.OnListener gestureListener = new ClassroomGestureListener(this);

    private EventObserver statusBarObserver = new ClassroomVisibilityEventObserver(this, observerHost);
    private PopupRequester.IGetGrayResultCallback grayResultCallback = new ClassroomGrayCallback(this);
    private IntroduceTipsCenter.ShowInviteListener inviteListener = new InviteShowListener(this);
    /**
     * Posted two minutes after initViews and removed in onDestroy.
     */
    Runnable focusCheckTask = new PeriodicRefreshRunnable(this);
    Runnable pendingTask = new PushReportRunnable(this);

    FacePreviewMgr.JoJoPreviewListener jojoPreviewListener = new JoJoPreviewResultListener(this);

    private EventObserver firstFrameObserver = new JoJoFirstFrameObserver(this);
    private EventObserver restartCocosObserver = new CocosRestartObserver(this);
    private EventObserver closeJojoObserver = new CloseJoJoObserver(this);
    private CocosEntrance.CocosStateListener cocosStateListener = new CocosStateObserver(this);

    /**
     * Searched by hasEndPoint, which matches entries by endPointId.
     */
    List<EndPointInfo> endPointList = new ArrayList<>();

    /**
     * Counts randomFetchIntroInfo attempts. Calls are refused once it exceeds 3, so at most four
     * attempts run: counts 0, 1, 2 and 3 pass, and 4 stops.
     */
    private int randomFetchRetryCount = 0;
    // set once the first-frame JoJo animation has been shown
    boolean hasShownFirstFrameAnimation = false;
    private Runnable introRetryTask = new ClassroomRefreshTask(this);
    private LiveIntroduceMgr.onBackListener introBackListener = new IntroduceBackListener(this);
    EventObserver cleanChatObserver = new ChatViewObserver(this, null);
    EventObserver classStatusObserver = new VideoSourceObserver(this, null);
    private EventObserver examStatusObserver = new ControlVisibilityObserver(this, null);
    private EventObserver loadH5PptObserver = new LessonStateOnObserver(this, null);
    private EventObserver closeH5PptObserver = new LessonStateOffObserver(this, null);
    private EventObserver switchVideoStreamObserver = new LessonStateResetObserver(this, null);

    private EventObserver switchRoomObserver = new SwitchRoomObserver(this, null);

    private EventObserver cocosRecordObserver = new RecordingStateObserver(this);

    /**
     * Starts at 4:3. The VideoStateChanged event replaces it with 1.0 before resizing the video.
     */
    double aspectRatio = 4.0 / 3;

    /**
     * Describes a network transition from one kind to another. onNetChanged shows or dismisses the
     * network dialog and toasts according to which pair it is.
     */
    enum NetChangeState {
        NetNone2Mobile, // 无网到2/3/4G
        NetWifi2Mobile, // wifi 到2/3/4G
        NetNone2Wifi,   // 无网到wifi
        NetMobile2Wifi, // 2/3/4G 到wifi
        NetMobile2None, // 2/3/4G 到无网
        NetWifi2None,   // wifi到无网
    }

    /**
     * The root layout registers this listener in onCreate; the body is empty, so layout changes
     * cause no action here.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    /**
     * 直播间创建失败
     */
    private void showRoomCreateError(Object msg) {
        // Clearing the flag first makes performClose do its full teardown even if an earlier close
        // had already set it.
        closePerformed = false;
        performClose();

        // 设置直播间当前状态
        EduRequestInfoMgr.getInstance().setLastClassroomClosed();

        // 提示
        String message = LiveWarning.getLiveWarningMsg(this, (EduLiveEvent.RoomCreateError) msg);
        // Both the retry/exit dialog and the failed loading page show the same warning text, so
        // the message stays visible after the dialog is dismissed.
        showClassLoadFailDialog(message);
        showLoadFailedPage(message);
    }

    /**
     * 加载失败后，设置界面显示
     */
    void showLoadFailedPage(String text) {
        // Enables refresh so the retry paths can run, and marks the load as failed so the next
        // refreshPart shows the no-video loading state.
        refreshEnabled = true; //允许刷新
        loadFailed = true;
        //显示失败界面
        loadingPageView.setPageState(LoadingPageLayoutView.PageState.LoadingFailed);
        // The text shown is whatever message the caller built, such as the room-creation warning.
        loadingPageView.setLoadingFailedContentText(text);
    }

    /**
     * 加入聊天室超时
     */
    private void handleRoomTimeout(EduLiveEvent.TimeoutEvent msg) {
        // Closes the session before the message is built, so the dialog offers a retry from a
        // closed state and refresh will run the full refreshAll.
        performClose();
        // 显示
        String reasonMsg = ErrorMsgDescCenter.getInstance().getDesc(msg.reason);
        // Falls back to a generic text when the error centre has no description for this reason.
        if (TextUtils.isEmpty(reasonMsg)) {
            reasonMsg = "课程加载失败，请稍后再试";
        }
        // 显示错误码
        reasonMsg += "(053-" + msg.reason + ")";
        // 显示细分错误码
        reasonMsg += getNetErrorTip(msg.reason);
        // 打印日志
        LogUtils.e(TAG, reasonMsg);


        // Shows the dialog only while the activity is alive. showClassLoadFailDialog would
        // otherwise call finish on a destroyed activity.
        if (!isActivityDestroyed()) {
            showClassLoadFailDialog(reasonMsg);
        }
    }

    /**
     * 录音权限检查结果
     */
    private void handleRecordPermissionCheck(Object msg) {
        // The custom report is sent for every check result with course and term id; only the
        // dialog depends on isPermitted.
        Map<String, String> reportMap = new HashMap<>();
        reportMap.put("course_id", String.valueOf(eduSession.getRequestInfo().courseId));
        reportMap.put("term_id", String.valueOf(eduSession.getRequestInfo().termId));
        Report.reportCustomData("mic_permission_not_open", true, 0L, reportMap, true);

        EduLiveEvent.RecordPermissionCheckResult event = (EduLiveEvent.RecordPermissionCheckResult) msg;
        if (!event.isPermitted) {
            // Creating and showing the dialog can throw, for example while the window is going
            // away; such a failure is logged and the screen carries on without the dialog.
            try {
                EduCustomizedDialog dialog = DialogUtil.createDialog(this, "",
                        getString(R.string.record_permission_warning),
                        getString(R.string.go_setting), getString(R.string.cancel),
                        new AuthorityDialogClickListener(this),
                        new DialogButtonDismissListener(this))
                        .setOnBackPressListener(new BackPressDismissListener(this))
                        .setMsgMaxLines(10);
                // Dismissing the dialog hides the system bars again, because a dialog can bring
                // them back while the classroom runs immersive.
                dialog.setOnDismissListener(new HideSystemUiOnDismissListener(this));
                dialog.show();
            } catch (Exception e) {
                LogUtils.e(TAG, "mCheckRecordPermissionListener", "showdialog failed:" + e.getMessage());
            }
        }
    }

    /**
     * 首帧到达
     */
    void handleFirstFrame() {
        // After a first frame the session counts as live again, so a later refresh takes the
        // refreshPart path rather than refreshAll.
        closePerformed = false;

        // A refresh is allowed again now that video is playing.
        refreshEnabled = true;

        loadingPageView.setPageState(LoadingPageLayoutView.PageState.Invisible);

        // The watch timer and its delayed toast need the request info, the enabled flag and the
        // utility object created in initClassroomLogics.
        if (requestInfo != null && qqLevelEnabled && classDurationUtils != null) {
            classDurationUtils.onWatchTimer(requestInfo.lessonId);
            classDurationUtils.showToastDelay(this);
        }

        LogUtils.i(TAG, "video view : width=%d, hegiht=%d",
                mainVideoController.getVideoView().getMeasuredWidth(), mainVideoController.getVideoView().getMeasuredHeight());
        if (mainVideoController.getVideoView().getRenderRootView() != null) {
            LogUtils.i(TAG, " GLRootView : width=%d, hegiht=%d",
                    mainVideoController.getVideoView().getRenderRootView().getMeasuredWidth(), mainVideoController.getVideoView().getRenderRootView().getMeasuredHeight());
        }

        // After two seconds the GL root view is asked to lay out again; the sizes logged above
        // show what it measured at first-frame time.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new RequestGLRootLayoutRunnable(this), 2000);
    }

    private void handleClassOver() {
        LogUtils.d(TAG, "class end push...");
        // Blocks refresh once the class is over, so a network change no longer re-enters the room.
        refreshEnabled = false;
        classOver = true;
        // Passing engineRequest true takes the branch that hides pip and its settings toggle
        // outright.
        handlePIPUIChange(false, true);

        if (examController != null) {
            examController.closeWebWiew();
        }
        if (liveRecommendCenter != null) {
            liveRecommendCenter.closeRecommendView();
        }

        if (courseRecommendCenter != null) {
            courseRecommendCenter.closeRecommendView();
        }

        // Hides the sign-up tips regardless of their state, since sign-up no longer applies after
        // class.
        teacherSignupController.fourceHideTips();

        if (classTimerView != null) {
            classTimerView.setVisibility(View.GONE);
        }
        // 下课了 需要隐藏掉
        if (mainVideoController instanceof SGLiveMainViewController) {
            ((SGLiveMainViewController) mainVideoController).onClassOver();
        }
    }

    /**
     * 创建课堂内逻辑
     */
    private void handleRoomCreated() {
        // The timer starts only when none is running, so a re-created room keeps counting from the
        // first entry. closeSession sets it back to zero.
        if (studyStartMillis <= 0L) {
            studyStartMillis = KernelUtil.currentTimeMillis();
        }

        // The message session must already exist; initAVSession builds it before the room can
        // report creation.
        msgSession.initClassroomInteraction();

        // The member list is looked up per course and told the current teacher. The teacher-change
        // listener added here is removed in onDestroy.
        courseMembers = CourseMemberMgr.getInstance().getCourseMember(eduSession.getRequestInfo().courseId);
        courseMembers.setCurTearcherUin(eduSession.getCurrTeacherUin()).setSession(eduSession).run();
        courseMembers.addOnMemberInfoChangeListener(teacherChangeListener);


        // The group modes 8 and 11 fetch the online PK exam, all others the course exam;
        // refreshPart uses the same split.
        if (courseMode != 8 && courseMode != 11) {
            fetchCourseExam();
        } else {
            fetchPkExam();
        }

        initHandsupHelper();
        fetchVoteState();

        fetchRedPacketState();

        initForbidSpeech();

        // Passing false shows the status bar without scheduling the automatic five-second hide.
        showStatusBar(false);
        noteControl.showNoteButton();
        noteControl.showNotePanel();

        showReminderIfNeed();

        // The callback hides the system bars again once the guide check has finished.
        checkLiveGuide(new HideSystemUiExec(this));
    }

    private void fetchPkExam() {
        if (pkController == null) {
            LogUtils.d(TAG, "fetchPkExam, mPKController == null");
            return;
        }

        pkController.fetchOnlinePkInfo();
    }

    private void checkLiveGuide(CommonInterface.IExec iCallback) {
        // The chat panel is opened on entry unless the lesson hides chat or pip is running, and
        // the chat toggle is enabled to match.
        if (!chatViewHidden && !pipEnabled) {
            showChatView(true);
            settingView.enableChatMsgToggle(true);
        }
        // The stored "live_guide" value is read asynchronously, and GuideCheckCallback decides
        // what to show and then runs iCallback.
        UserDB.readIntValueAsync(new GuideCheckCallback(this, iCallback), "live_guide");
    }

    final void checkRefreshGuide() {
        // Reads the stored "guide_first_refresh_live" value asynchronously; the callback decides
        // whether to show the refresh guide.
        UserDB.readIntValueAsync(new RefreshGuideDbCallback(this), "guide_first_refresh_live");
    }

    final void checkSendFlowerGuide() {
        // Reads the "guide_first_send_flower" value the same asynchronous way for the flower
        // guide.
        UserDB.readIntValueAsync(new SendFlowerGuideDbCallback(this), "guide_first_send_flower");
    }

    final void checkEyeProtectGuide() {
        // Reads the "guide_first_eye_protect_live" value for the eye-protection guide.
        UserDB.readIntValueAsync(new EyeProtectionGuideDbCallback(this),
                "guide_first_eye_protect_live");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // liveState follows the lifecycle: 1 in onCreate, 2 in onResume, 3 in onPause, 4 in onStop
        // and 5 in onDestroy.
        ClassroomUtils.liveState = 1;
        int sdkInt = Build.VERSION.SDK_INT;
        LogUtils.e(TAG, "ClassroomActivity -> onCreate " + this);
        LogUtils.d(K12_LOG_TAG, ClassroomActivity.this.getClass() + "---onCreate---" + Thread.currentThread().getId());
        // This display reset is called before super.onCreate so it takes effect before the window
        // content is set up.
        KeyBoardHelper.resetDisplayOnOPPO(this);
        super.onCreate(savedInstanceState);

        // The push message queue enters strict mode only when the new reliable push is off;
        // onDestroy leaves strict mode under the same condition.
        if (!IsNewReliablePush.getInstance().getIsNewReliablePush()) {
            EduPushManager.getInstance().getMessageQueue().enterStrictMode(true);
        }

        // The request info must come from the intent before courseMode is read and before any view
        // is built, since the views depend on the mode.
        requestInfo = EduRequestInfoMgr.fromIntent(getIntent());

        setContentView(R.layout.activity_classroom);
        courseMode = requestInfo.courseMode;
        LogUtils.d(TAG, "直播进房 course mode %s", courseMode);
        TinyFullLinkReporter.setCourseMode(courseMode);

        otherHeadImg = (ImageView) findViewById(R.id.other_head);
        selfHeadImg = (ImageView) findViewById(R.id.self_head);
        // Keeps the screen on for the whole time the class window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        KeyBoardHelper.assistActivity(this);

        screenHeight = getResources().getDisplayMetrics().heightPixels;
        rootLayout = (RelativeLayout) findViewById(R.id.course_video_view_root);
        rootLayout.addOnLayoutChangeListener(this); // 监听root view 变化

        // Group modes 8 and 11 get a full loading cover. The task posted ten seconds later handles
        // the cover if no first frame has hidden it before then.
        if (courseMode == 8 || courseMode == 11) {
            loadingCoverView = (LoadingCoverView) findViewById(R.id.loading_cover);
            loadingCoverView.init(ClassroomActivity.this);
            loadingCoverView.setVisibility(View.VISIBLE);

            ThreadMgr.postToUIThread(new LoadingCoverTimeoutTask(this), 10 * 1000);
        }

        // The observer is registered before the identity fetch starts, so it can receive that
        // fetch's result.
        EventMgr.getInstance().addEventObserver("event_user_identity", this.userIdentityObserver = new UserIdentityEventObserver(this, null));
        UserIdentityMgr.getInstance().fetchUserIdentity(requestInfo.courseId);
        // initViews creates noteControl, which the observer registration below reads, so it must
        // run before those lines.
        initViews();

        hideSystemUI(getWindow().getDecorView());
        // add the systemui visiblity change listener
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));

        // The network listener is registered here and removed by closeSession; refreshAll adds it
        // back after a close.
        NetworkState.addNetworkStateListener(networkListener);
        EventMgr.getInstance().addEventObserver("ev_KickLogoutPush", kickLogoutObserver);
        EventMgr.getInstance().addEventObserver("ev_live_class_remind", classRemindObserver);
        EventMgr.getInstance().addEventObserver("ev_keyboard_change", keyboardObserver);

        EventMgr.getInstance().addEventObserver("ev_status_bar_show", statusBarObserver);
        EventMgr.getInstance().addEventObserver("ev_clean_chat", cleanChatObserver);
        EventMgr.getInstance().addEventObserver("ev_class_status_changed", classStatusObserver);
        EventMgr.getInstance().addEventObserver("ev_exam_status_changed", examStatusObserver);
        EventMgr.getInstance().addEventObserver("ev_delete_note", noteControl.noteObserver);
        EventMgr.getInstance().addEventObserver("ev_switch_room", switchRoomObserver);
        EventMgr.getInstance().addEventObserver("event_cocos_record_state", cocosRecordObserver);
        // Without network, the activity shows the error dialog and the failed page and stops here.
        // refreshAll is not posted and feedbackPresenter is not created; a retry or a network
        // change must start loading later.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            LogUtils.d(K12_LOG_TAG, ClassroomActivity.this.getClass() + "---finish111---" + Thread.currentThread().getId());

            showNetErrorDialog();
            String errorMsg = "课程加载失败，请稍后再试";
            showLoadFailedPage(errorMsg);
            classInfoRequested = false;
            return;
        }
        // Starts the full load one second after creation.
        ThreadMgr.postToUIThread(this::refreshAll, 1000);
        feedbackPresenter = new FeedbackPresenter(this);

    }

    final void updateUserIdentity() {
        // The course recommendation stays hidden unless the user holds the "display_share_btn"
        // identity for this course.
        if (UserIdentityMgr.getInstance().checkCourseIdentity(requestInfo.courseId, "display_share_btn")) {
            hideCourseRecommend = false;
        } else {
            hideCourseRecommend = true;
        }

        // The settings view may not exist yet. initFunctionBar reads the stored flag when it is
        // built later.
        if (settingView != null) {
            settingView.setIsHideCourseRecommend(hideCourseRecommend);
        }

        // The introduction dialog stays hidden unless the "transfer_introduction_course" identity
        // is present; initIntroduce also reads the stored flag.
        if (UserIdentityMgr.getInstance().checkCourseIdentity(requestInfo.courseId, "transfer_introduction_course")) {
            hideIntroduceDialog = false;
        } else {
            hideIntroduceDialog = true;
        }

        if (introduceMgr != null)
            introduceMgr.setIsHideIntroduceDialog(hideIntroduceDialog);
    }

    final void prepareEnterClass() {
        // Refresh is blocked while entering the class. Any of the later success or failure paths
        // enables it again.
        refreshEnabled = false;
        //非wifi网络给用户提示
        UtilNetPrompt.showDlgAskUserContinueIfInWap(this, "上课", new RoomEnterPromptListener(this));

        // The current brightness mode is saved on the first entry only, so that finish can restore
        // it. Manual mode is then set, so the window brightness applied below is not overridden by
        // auto brightness.
        if (!brightModeSaved) {
            // Saves the brightness mode only on the first entry; finish restores it.
            ScreenBrightnessSetting.saveCurrentScreenBrightMode(getContentResolver());
            brightModeSaved = true;
        }

        // 设置为手动
        ScreenBrightnessSetting.setScreenBrightnessModeToManual(getContentResolver());

        // Starts the window at the current system brightness, so gestures adjust from what the
        // user already sees.
        brightness = ScreenBrightnessSetting.getSystemScreenBrightness(getContentResolver());
        ScreenBrightnessSetting.setActivityScreenBrightness(getWindow(), brightness);
    }


    void fetchCourseLessonInfo(final int courseId, final long lessonId) {
        // The lesson id is narrowed to int for this request; CourseLessonInfoCallback is given the
        // full long id.
        CourseLessonMgr.getCourseLessonInfoForLive(courseId, (int) lessonId, new CourseLessonInfoCallback(this, lessonId));

    }


    /**
     * 重新设置请求所需参数，后续逻辑初始化
     */
    void revertLessonInfoAndInitLogic(long lessonId, PbGetCourseLessonInfo.GetCourseLessonRsp rsp) {
        LogUtils.i(TAG, "revertLessonInfoAndInitLogic");

        // A lesson the response does not describe ends the screen through onFetchLessonFailed.
        boolean result = parseLessonInfo(lessonId, rsp);
        if (!result) {
            onFetchLessonFailed(lessonId);
            return;
        }

        // From now on refresh takes the partial path unless a close has happened.
        classInfoRequested = true;

        // The first teacher in the response becomes the current teacher, both for the session and
        // for currentTeacherUin.
        if (teacherUins != null && teacherUins.size() > 0 && eduSession != null) {
            eduSession.onTeacherChange(teacherUins.get(0));
            currentTeacherUin = teacherUins.get(0);
        }

        if (avHorizontalController != null) {
            // The layout gets the lesson start and end times that parseLessonInfo just stored.
            avHorizontalController.setClassInfo(requestInfo.startTime, requestInfo.endTime);
        }

        // initPPTDownload reads pptDownloadUrl set by parseLessonInfo, so it must follow the
        // parse.
        initPPTDownload();

        //初始化所有逻辑信息
        initClassroomLogics();

        // Gives the pip overlay the teacher name and picture from the response.
        pipController.setTeacherInfo(rsp.string_teacher_name.get(),
                rsp.string_teacher_pic.get());

        RedPacketRankingView mRedPacketRankingView = (RedPacketRankingView) findViewById(R.id.red_ranking_view);
        if (mRedPacketRankingView != null) {
            mRedPacketRankingView.setCourseId(requestInfo.courseId);
        }
    }


    private boolean parseLessonInfo(long lessonId, PbGetCourseLessonInfo.GetCourseLessonRsp rsp) {
        // Copies the course-level fields into the shared request info; every later fetch reads ids
        // from there.
        requestInfo.classRoomName = rsp.string_course_name.get();
        requestInfo.courseId = rsp.uint32_course_id.get();
        requestInfo.termId = rsp.uint32_term_id.get();
        requestInfo.teacherName = rsp.string_teacher_name.get();
        requestInfo.roomMode = rsp.uint32_subject.get();
        // The teacher picture string is stored in loginSig; onBackPressed later reads it as a head
        // URL when no other picture is known.
        requestInfo.loginSig = rsp.string_teacher_pic.get();
        EduLog.i("ClassroomActivity", "rsp.uint32_current_lesson.get():" + rsp.uint32_current_lesson.get()
                + " rsp.string_teacher_pic.get() = " + rsp.string_teacher_pic.get());
        // isReplay is true only when uint32_is_signed is exactly 1.
        requestInfo.isReplay = rsp.uint32_is_signed.get() == 1;

        PbGetCourseLessonInfo.CourseLessonTask lessonTask = null;
        // Picks the first task whose lesson id equals the requested one. With no tasks, or no
        // match, the parse fails.
        if (rsp.tasks.has()) {
            for (PbGetCourseLessonInfo.CourseLessonTask item : rsp.tasks.get()) {
                EduLog.i(TAG, "EduRecReportLiveEvent:" + requestInfo.lessonId + ",lessonTask.uint32_lesson_id.get():" + item.uint32_lesson_id.get());
                if (requestInfo.lessonId == item.uint32_lesson_id.get()) {
                    lessonTask = item;
                    break;
                }
            }
        }

        if (lessonTask == null)
            return false;

        // Lesson index, title and start/end times come from the matched task; the times are later
        // compared in seconds.
        lessonIndex = lessonTask.uint32_lesson_index.get();
        lessonTitle = lessonTask.string_lesson_name.get();
        requestInfo.startTime = lessonTask.uint64_lesson_bgtime.get();
        requestInfo.endTime = lessonTask.uint64_lesson_endtime.get();
        LogUtils.d(TAG, "startTime:" + requestInfo.startTime + ",endTime = " + requestInfo.endTime);

        PbGetCourseLessonInfo.SubLiveTask subLiveTask = lessonTask.sub_live_task.get();
        // A missing live subtask makes the parse fail.
        if (subLiveTask == null)
            return false;

        // 抽象id
        requestInfo.absId = subLiveTask.uint64_abstract_id.get();
        // An abstract id of 0 also makes the parse fail, so the id must be set by the server.
        if (requestInfo.absId == 0)
            return false;

        // 任务id
        requestInfo.taskId = subLiveTask.uint64_task_id.get();

        requestInfo.teacherUin = subLiveTask.string_live_vid.get();
        // An absent live id is stored as an empty string so later string use gets a value.
        if (requestInfo.teacherUin == null) {
            requestInfo.teacherUin = "";
        }

        // isGroupRoom is true only when uint32_be_in_class is 1.
        requestInfo.isGroupRoom = subLiveTask.uint32_be_in_class.get() == 1;
        requestInfo.subTermId = lessonTask.uint32_class_id.get();

        // Kept for initPPTDownload and initLiveSignal.
        pptDownloadUrl = lessonTask.string_ppt_download_url.get();

        // When the lesson hides chat, the chat panel is shown only while pip is on. With pip on,
        // the chat tabs are replaced by the pip-only view.
        chatViewHidden = lessonTask.hide_chat_view.get() == 1;
        if (chatViewHidden) {
            showChatView(pipEnabled);
            settingView.enableChatMsgToggle(pipEnabled);
            if (pipEnabled) {
                expandAreaController.setChatTabContainerVisibility(View.GONE);
                expandAreaController.setPicNoChatViewVisibility(View.VISIBLE);
            }
        }

        // Only a non-empty list replaces teacherUins; with an empty list the previous list stays.
        // Ids of zero or below are skipped, so [0, 123] becomes ["123"].
        if (rsp.rpt_te_list != null
                && rsp.rpt_te_list.get().size() > 0) {
            teacherUins = new ArrayList<>(rsp.rpt_te_list.get().size());
            for (long te : rsp.rpt_te_list.get()) {
                EduLog.i("ClassroomActivity", "te:" + te);
                if (te > 0)
                    teacherUins.add(String.valueOf(te));
            }
        }

        // The second list is built the same way, with the same skipping of non-positive ids.
        if (rsp.rpt_tu_list != null
                && rsp.rpt_tu_list.get().size() > 0) {
            assistantUins = new ArrayList<>(rsp.rpt_tu_list.get().size());
            for (long te : rsp.rpt_tu_list.get()) {
                EduLog.i("ClassroomActivity", "tu:" + te);
                if (te > 0)
                    assistantUins.add(String.valueOf(te));
            }
        }

        LogUtils.i(TAG, "fetch lesson info done");

        return true;
    }

    private void initPPTDownload() {
        // The download flag reports whether the PPT was already cached before the download call
        // below starts.
        SignalReportMgr.getInstance().setDownloadFlag(
                PPTOptMgr.getInstance().isDownloaded(requestInfo.termId, requestInfo.lessonId, pptDownloadUrl));
        PPTOptMgr.getInstance().downloadPPT(requestInfo.termId, requestInfo.lessonId, pptDownloadUrl,
                new PPTOptResultListener(this));
    }

    private void onFetchLessonFailed(long lessonId) {
        // Tells the user which lesson failed, then closes the screen.
        MiscUtils.showToast("获取课程[" + lessonId + "]失败");
        LogUtils.e(TAG, "获取课程%d信息失败", lessonId);
        LogUtils.d(K12_LOG_TAG, ClassroomActivity.this.getClass() + "---finish333---" + Thread.currentThread().getId());
        finish();
    }


    private void showFetchLessonFailDialog(long lessonId, int retCode) {
        // The message ends with the lesson id and the return code, for example lesson 42 with code
        // -1 gives "获取课程42信息失败，-1".
        String errorText = "获取课程" + lessonId + "信息失败，" + retCode;
        EduCustomizedDialog dialog = DialogUtil.createOneBtnDialog(
                ClassroomActivity.this, "提示", errorText, "确定", new ExitDialogClickListener(this)).setMsgMaxLines(4);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.setOnBackPressListener(new BackPressExitListener(this)).show();
    }

    /**
     * 显示课程加载失败对话框，可重试或退出
     */
    private void showClassLoadFailDialog(String msg) {
        // Refresh is enabled so that the retry button can run it.
        refreshEnabled = true;
        // The network dialog is dismissed first so the two error dialogs never stack.
        dismissNetErrorDialog();
        // A destroyed activity cannot show a dialog, so it is finished instead.
        if (isActivityDestroyed()) {
            LogUtils.e(TAG, "showClassLoadFailDialog : current activity is destroyed");
            finish();
            return;
        }
        // Uses the same layout as the network error dialog, with the two buttons relabelled as
        // retry and exit.
        EduCustomizedDialog dialog = DialogUtil.createFullyCustomizedDialog(this, R.layout.dialog_classroom_error);
        dialog.setCanceledOnTouchOutside(false);
        TextView contentTv = (TextView) dialog.findViewById(R.id.contentTv);
        contentTv.setText(msg);
        TextView sureTv = (TextView) dialog.findViewById(R.id.sureTv);
        sureTv.setText("重试");

        TextView cancelTv = (TextView) dialog.findViewById(R.id.cancelTv);
        cancelTv.setText("退出");
        // DialogConfirmClickListener handles the retry and DialogExitClickListener the exit; both
        // are given the dialog.
        sureTv.setOnClickListener(new DialogConfirmClickListener(this, dialog));
        cancelTv.setOnClickListener(new DialogExitClickListener(this, dialog));
        dialog.show();
    }


    /**
     * 刷新界面
     */
    final void refresh() {
        LogUtils.i(TAG, "refresh : mEnableRefresh = " + refreshEnabled);

        // A refresh on a destroyed activity finishes it instead.
        if (isActivityDestroyed()) {
            LogUtils.e(TAG, "refresh : ClassroomActivity is destroyed");
            finish();
            return;
        }
        //判断刷新频率
        if (!checkRefreshInterval()) return;
        //判断网络情况
        if (!checkNetwork()) return;
        //是否允许刷新
        if (!refreshEnabled) return;

        LogUtils.i(TAG, "refresh : mIsRequestClassInfo = " + classInfoRequested + ", mClosePerformed = " + closePerformed);

        // Hides the system bars again before reloading, since dialogs may have shown them.
        hideSystemUI(getWindow().getDecorView());
        //记录刷新时间
        lastRefreshMillis = System.currentTimeMillis();

        // Before lesson info is known, or after a close, only a full reload can work; otherwise
        // re-fetching the class state is enough.
        if (!classInfoRequested || closePerformed) {
            refreshAll();
        } else {
            refreshPart();
        }
    }

    /**
     * 判断刷新频率
     */
    private boolean checkRefreshInterval() {
        // The comparison uses <=, so a call exactly 3000 ms after the last accepted refresh is
        // still rejected. With a last refresh at 10000 ms, a call at 13000 is refused and one at
        // 13001 runs.
        if (System.currentTimeMillis() - lastRefreshMillis <= refreshIntervalMillis) {
            LogUtils.i(TAG, "刷新频率低于3s，不执行刷新逻辑");
            return false;
        }
        return true;
    }

    /**
     * 判断网络情况
     */
    private boolean checkNetwork() {
        // Shows the network dialog as well as refusing the refresh.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNetErrorDialog();
            return false;
        }
        return true;
    }

    /**
     * 1.刷新全部信息
     */
    private void refreshAll() {
        // closeSession removed the network listener, so after a close it has to be added back
        // before reloading.
        if (closePerformed) {
            NetworkState.addNetworkStateListener(networkListener);
        }
        loadingPageView.setPageState(LoadingPageLayoutView.PageState.Loading_No_Video);
        EduLog.i(TAG, "refreshAll");

        // The full reload runs through prepareEnterClass, which also asks about mobile data.
        prepareEnterClass();
    }

    /**
     * 2. 部分刷新信息
     */
    private void refreshPart() {
        // Needs an existing session; without one the partial refresh does nothing.
        if (eduSession != null) {
            EduLog.i(TAG, "refreshPart");
            // The session is paused first, and PageRefreshTask, posted at the end, continues one
            // second later.
            eduSession.onPause();
            if (loadFailed) {
                loadingPageView.setPageState(LoadingPageLayoutView.PageState.Loading_No_Video);
                loadFailed = false;
            } else {
                loadingPageView.setPageState(LoadingPageLayoutView.PageState.Loading_Has_Video);
            }

            // Same exam split as in handleRoomCreated: group modes fetch the PK exam, others the
            // course exam.
            if (courseMode != 8 && courseMode != 11) {
                fetchCourseExam();
            } else {
                fetchPkExam();
            }
            fetchVoteState();

            fetchRedPacketState();
            initForbidSpeech();

            // Posted one second after the fetches start.
            ThreadMgr.postToUIThread(new PageRefreshTask(this), 1000);
        }
    }

    /**
     * 显示网络错误信息
     */
    private void showNetErrorDialog() {
        if (isActivityDestroyed()) {
            LogUtils.e(TAG, "showNetErrorDialog : current activity is destroyed");
            return;
        }
        // Only one network dialog is shown at a time; a dismissed dialog is replaced by a new one.
        if (networkErrorDialog == null || !networkErrorDialog.isShowing()) {
            networkErrorDialog = DialogUtil.createFullyCustomizedDialog(this, R.layout.dialog_classroom_error);
            networkErrorDialog.setCanceledOnTouchOutside(false);
            TextView sureTv = (TextView) networkErrorDialog.findViewById(R.id.sureTv);
            TextView cancelTv = (TextView) networkErrorDialog.findViewById(R.id.cancelTv);

            // SettingsClickListener handles the first button and DismissClickListener the second.
            sureTv.setOnClickListener(new SettingsClickListener(this));
            cancelTv.setOnClickListener(new DismissClickListener(this));
            networkErrorDialog.show();
        }
    }

    /**
     * 关闭网络错误信息
     */
    private void dismissNetErrorDialog() {
        if (networkErrorDialog != null && networkErrorDialog.isShowing()) {
            networkErrorDialog.dismiss();
        }
    }

    public long getBufferingSpeed() {
        long bufferingSpeed = 0;
        if (eduSession != null) {
            // The session value is multiplied by 1024, so a session value of 12 gives 12288.
            // Without a session the result is 0.
            bufferingSpeed = eduSession.getBufferingSpeed();
            bufferingSpeed *= 1024;
        }

        return bufferingSpeed;
    }
    /**
     * 初始化课堂内逻辑
     */
    final void initClassroomLogics() {
        // Lesson data can arrive after the activity is gone; in that case nothing is built.
        if (isActivityDestroyed()) {
            EduLog.i(TAG, "initClassroomLogics but activity has destroyed");
            return;
        }

        LogUtils.i(TAG, "initClassroomLogics");
        // The duration helper exists only when the feature is enabled; every later use checks
        // both.
        qqLevelEnabled = QQLevelMgr.getInstance().isEnabled();
        if (qqLevelEnabled) {
            classDurationUtils = new ClassDurationUtils(requestInfo.lessonId);
        }
        // Asks for the gray result for this course with the current app version;
        // grayResultCallback receives it.
        PopupRequester.getGrayResult(requestInfo.courseId, 1, VersionUtils.getVersionCode(), grayResultCallback);
        // Each init below releases the previous instance before building a new one, so running
        // this again after a full refresh does not leave old controllers registered.
        initKickOut();

        initVoteController();

        initRedPacket();
        initCoupon();
        initLiveRecommend();
        initCourseRecommend();
        initCodingTips();
        initPraise();
        initIntroduce();
        initPushLog();
        initAddWechat();
        // Stores the course, term and lesson ids as strings for monitoring.
        setMonitorInformation(requestInfo);


        // Tells other modules that the class for this lesson has been entered.
        EventMgr.getInstance().notify("enter_classroom", requestInfo.lessonId);

        // ClassroomLessonRefreshTask is passed to handleEnterClassroom along with the activity.
        ClassroomUtils.handleEnterClassroom(this, new ClassroomLessonRefreshTask(this));

        // The sign-up controller attaches to the same root layout that onCreate found.
        teacherSignupController.initController((RelativeLayout) findViewById(R.id.course_video_view_root));

        enterTimeMillis = System.currentTimeMillis();

        // The audio manager is fetched here, so volume gestures only work after the lesson logic
        // is set up.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        appVersionCode = VersionUtils.getVersionCode();
        LogUtils.i(TAG, "mAppVersion" + appVersionCode);

        // Loads the notes for the current request; onDestroy uploads them.
        noteControl.loadNotes(requestInfo);
    }

    private void initVoteController() {
        // The old vote controller is destroyed before a new one is built for the current mode and
        // video controller.
        if (voteController != null) {
            voteController.destroy();
        }

        voteController = new LiveVoteController(this, courseMode, mainVideoController);
        voteController.setRequestInfo(requestInfo);
    }


    /**
     * 设置监控信息
     */
    private void setMonitorInformation(EduSession.RequestInfo classRoomInfo) {
        if (classRoomInfo == null) return;

        // Fields are written as strings; a null request info leaves the previous values.
        BaseMonitorInformation.getInstance().courseId = String.valueOf(classRoomInfo.courseId);
        BaseMonitorInformation.getInstance().termId = String.valueOf(classRoomInfo.termId);
        BaseMonitorInformation.getInstance().lessonId = String.valueOf(classRoomInfo.lessonId);
    }

    void postGroupCheck(long delay) {
        // Posts GroupCheckRunnable after the given delay.
        ThreadMgr.postToUIThread(new GroupCheckRunnable(this), delay);
    }

    /**
     * Group courses show the group's members in the main video area: the group layout takes the
     * group with the session, in initAVSession, which EnterGroupCallback starts next.
     */
    final void initGroupView() {
    }

    final void enterGroupIfNeed() {
        if (requestInfo != null && (requestInfo.courseMode == 8 || requestInfo.courseMode == 11)) {
            // Old group data is cleared first, so the group callback only sees the group entered
            // here.
            K12GroupManager.getInstance().clearGroupInfo(); // 进群之前，先清除群信息
            // Only the group modes 8 and 11 enter a group; the lesson id is narrowed to int for
            // this call.
            K12GroupManager.getInstance().enterGroup(requestInfo.courseId, (int) requestInfo.lessonId, new EnterGroupCallback(this));
        }
    }


    final void initSession() {
        // The session is built first so the signal controller, if one exists, receives the new
        // session rather than the old one.
        initAVSession();

        if (signalController != null) {
            signalController.setSession(eduSession);
        }
    }

    PbLessonInfo.LessonInfo findNowLessonInfo(PbCourseTaskInfo.CourseLessonListRsp courseLessonListRsp) {
        if (courseLessonListRsp == null) {
            return null;
        }

        // The task list is searched in order and the first task inside its time window is
        // returned.
        List<PbLessonInfo.LessonInfo> tasks = courseLessonListRsp.tasks.get();
        LogUtils.i(TAG, "findNowLessonInfo lessonSize:%s", tasks.size());

        for (PbLessonInfo.LessonInfo task : tasks) {
            // 跳过考试
            if (task == null || task.msg_examination_task.has()) {
                continue;
            }
            // 上课前30分钟至下课之间
            if (((task.uint64_lesson_bgtime.get() - 30 * 60) * 1000 < KernelUtil.currentTimeMillis())
                    && task.uint64_lesson_endtime.get() * 1000 > KernelUtil.currentTimeMillis()) {
                return task;
            } else {
                LogUtils.i(TAG, String.format("lessonInfo is abnormal, beginTime:%s, endTime:%s, nowTime:%s", task.uint64_lesson_bgtime.get(), task.uint64_lesson_endtime.get(), KernelUtil.currentTimeMillis()));
            }
        }
        return null;
    }

    final void initExamController() {
        // A new exam controller is built every time, with the request info, message session, app
        // version and session count.
        examController = new ExamController(this, courseMode);
        examController.setExtraData(requestInfo, msgSession, appVersionCode, sessionCount);
    }

    /**
     * 被下线检测
     */
    private void initKickOut() {
        // The previous kick-out watcher is unregistered before one is registered for the current
        // term.
        if (tinyKickOut != null) {
            tinyKickOut.unregister();
        }
        tinyKickOut = new K12TinyKickOut(requestInfo.termId);
        tinyKickOut.register();
    }

    /**
     * 初始化红包
     */
    private void initRedPacket() {
        // The red packet view is reconfigured on each init, but the data manager is created once
        // and reused.
        redPacketView = (RedPacketView) findViewById(R.id.view_redpacket);
        redPacketView.setIsLive(true);
        redPacketView.setCourseId(requestInfo.courseId);

        if (redPacketDataMgr == null) {
            redPacketDataMgr = new RedPacketDataMgr();
        }
    }

    private void initCoupon() {
        // The previous coupon controller is released before one is built for the current course.
        if (couponController != null) {
            couponController.onActivityDestroy();
        }
        couponController = new ClassCouponController(requestInfo.courseId);
    }

    private void initLiveRecommend() {
        // The recommendation center is rebuilt and, when request info exists, gets the ids it
        // reports with.
        if (liveRecommendCenter != null) {
            liveRecommendCenter.destroy();
        }
        liveRecommendCenter = new LiveRecommendCenter(this);
        if (requestInfo != null)
            liveRecommendCenter.setClassroomInfo(new LiveRecommendReportInfo(requestInfo.courseId, requestInfo.lessonId, requestInfo.termId, requestInfo.taskId));
    }

    private void initCourseRecommend() {
        if (courseRecommendCenter != null) {
            courseRecommendCenter.destroy();
        }
        courseRecommendCenter = new CourseRecommendCenter(this);
        // The recommendation view gets the button it controls, and the button gets
        // ChatClickListener.
        courseRecommendBtn = (ImageView) findViewById(R.id.course_recommend_btn);
        courseRecommendCenter.getRecomendView().setCourseOutBtn(courseRecommendBtn);
        courseRecommendBtn.setOnClickListener(new ChatClickListener(this));
        if (requestInfo != null)
            courseRecommendCenter.setClassroomInfo(new CourseRecommendReportInfo(requestInfo.courseId, requestInfo.lessonId, requestInfo.termId));
    }

    private void initCodingTips() {
        // Coding tips are rebuilt each time and shown at once only for roomMode 7057.
        if (codingTipsCenter != null) {
            codingTipsCenter.onDestroy();
        }
        codingTipsCenter = new CodingTipsCenter(this);
        if (requestInfo != null && requestInfo.roomMode == 7057) {
            codingTipsCenter.showTips(true);
        }
    }

    private void initPraise() {
        // The praise controller is destroyed and rebuilt on every init.
        if (praiseController != null) {
            praiseController.onDestroy();
        }
        praiseController = new PraiseController();
    }

    private void initIntroduce() {
        // A new introduction manager is made on each init, then given the lesson, the view found
        // in initViews and the stored hide flag.
        introduceMgr = new LiveIntroduceMgr();

        if (requestInfo != null) {
            introduceMgr.checkShowIntroDlg(requestInfo.lessonId);
        }
        if (introduceView != null)
            introduceMgr.setIntroduceView(introduceView);


        introduceMgr.setIsHideIntroduceDialog(hideIntroduceDialog);

        // The previous tips center stops observing before it is replaced.
        if (introduceTipsCenter != null) {
            introduceTipsCenter.unRegisterObserver();
        }

        introduceTipsCenter = new IntroduceTipsCenter(this);
        if (requestInfo != null) {
            introduceTipsCenter.setCourseInfo(requestInfo.courseId, requestInfo.lessonId);
        }

        // inviteListener is attached to the new tips center.
        introduceTipsCenter.setInviteListener(inviteListener);
    }

    private void initPushLog() {
        // The push log area exists only in debug builds or when KernelConfig.env is 1002.
        if (BuildDef.debug || KernelConfig.env == 1002) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.push_log_vs);
            // Once a ViewStub has been inflated it is removed from the hierarchy, so a second init
            // finds null here and keeps the area made before.
            if (viewStub == null) {
                return;
            }
            viewStub.inflate();
            ScrollView pushLogArea = (ScrollView) findViewById(R.id.push_log_area);
            TextView logView = (TextView) findViewById(R.id.test_push_area);
            pushLogUtils = new PushLogUtils(logView);
            // The inflated area is shown only when push logging is switched on.
            if (PushLogUtils.logEnabled)
                pushLogArea.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        // The face preview views are inflated only when the debug setting is on; otherwise the
        // face text and image fields stay null.
        if (SettingUtil.getDebugFacePreview()) {
            ViewStub stub = (ViewStub) findViewById(R.id.view_stub_face);
            View view = stub.inflate();
            faceNoResultText = (TextView) view.findViewById(R.id.face_hasno_result_txt);
            faceFarCloseText = (TextView) view.findViewById(R.id.face_farclose_result_txt);
            faceTimeText = (TextView) view.findViewById(R.id.face_time_result_txt);
            facePreviewImg = (ImageView) view.findViewById(R.id.face_preview_img);
            FacePreviewMgr.getInstance().setFrameCaptureListener(new FrameCaptureListener(this));
        }
        // 初始化红包排行Rank
        redPacketRankingView = (RedPacketRankingView) findViewById(R.id.red_ranking_view);
        if (redPacketRankingView != null) {
            redPacketRankingView.setIsLive(true);
            redPacketRankingView.setCourseMode(courseMode);
        }
        // 初始化投票Rank
        voteRankingView = (VoteRankingView) findViewById(R.id.vote_ranking_view);
        voteRankingView.setIsLive(true);
        voteRankingView.setCourseMode(courseMode);

        maskBackgroundView = findViewById(R.id.fl_mask_background);
        statusBarContainer = (ViewGroup) findViewById(R.id.status_bar_container);
        // The order here matters: initAVContainer uses the expand view made by initChatContainer,
        // initPIPView needs expandAreaController, and the gesture detector needs the main video
        // container.
        initFunctionBar();
        initExchangeFlower();
        initNoteControl();

        signUpImg = (ImageView) findViewById(R.id.room_notify_sign_up);
        signUpImg.setOnClickListener(signUpClickListener);
        introduceView = (IntroduceView) findViewById(R.id.live_introduce_view);
        initChatContainer();
        initAVContainer();
        initPIPView();

        // Gestures are read over the main video container, and gestureListener handles them.
        gestureDetector = new ClassroomGestureDetector(ClassroomActivity.this, mainVideoController.getVideoContainer(), gestureListener);
        expandChatView = ExpandChatView.build(courseMode, this);
        expandChatView.setAVHorizontalController(avHorizontalController);
        expandChatView.setOnClickListener(new ExpandChatClickListener(this));
        // The chat messages in the expand view start hidden.
        avHorizontalController.hideChatView(true); // 默认隐藏掉 Expand View 的 聊天信息
        // Runs the periodic task two minutes after the views are built; onDestroy removes it if
        // still pending.
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(focusCheckTask, 2 * 60 * 1000); // 两分钟后执行
    }

    private void initNoteControl() {
        // noteControl must exist before onCreate registers its observer.
        noteControl = new LiveNoteControl(this, courseMode);
        noteControl.bindViews(msgClassroomInfoHolder);

    }

    public boolean isStatusBarShowing() {
        return statusBarContainer.getVisibility() == View.VISIBLE ? true : false;
    }

    /**
     * 上报学习时间
     */
    final void reportStudyTime() {
        if (studyStartMillis > 0) {
            // The duration is whole seconds; starting at 1,000,000 ms and reporting at 1,125,500
            // ms gives 125 s.
            int duration = (int) ((KernelUtil.currentTimeMillis() - studyStartMillis) / 1000);
            LogUtils.d(TAG, "report study, duration is %d", duration);

            if (qqLevelEnabled && classDurationUtils != null) {
                classDurationUtils.saveWatchDurationByLessonId(requestInfo.lessonId, KernelUtil.currentTimeMillis() - studyStartMillis);
            }

            // The raw milliseconds go to local study time and the duration helper, while the
            // server report and the event take seconds.
            StudyTimeUtils.saveStudyTime(KernelUtil.currentTimeMillis() - studyStartMillis);

            StudyReoprtMgr.getInstance().reportLiveStudy(requestInfo.courseId, requestInfo.termId,
                    requestInfo.taskId, requestInfo.lessonId, duration);
            Report.k12Builder().setModuleName("classroom").setAction(Report.Action.TIME).setTarget("time").
                    setCourseId(requestInfo.courseId).setTermId(requestInfo.termId).setTaskId(requestInfo.taskId).setDuration(duration)
                    .submit("classroom_duration");
            // The start moves to now, so each report covers only the time since the previous one.
            studyStartMillis = KernelUtil.currentTimeMillis();
        }
    }

    /**
     * 下课超过30分钟，或下课超过1分钟且没有流时，按下课处理
     */
    final void notifyClassOverTimeout() {
        LogUtils.d(TAG, "");
        // Thirty minutes after the end time, the class-over action runs once. Before that, from
        // one minute after the end, it runs on every call while there is no stream.
        if (isClassOverTimeOut(1800) && !overtimeNotified) {
            overtimeNotified = true;
            LogUtils.i(TAG, "notifyClassOverTimeout 30 min");
            handleClassOverTimeout();
        } else if (isClassOverTimeOut(60) && !hasStream) {
            LogUtils.i(TAG, "notifyClassOverTimeout mHasStream false");
            handleClassOverTimeout();
        }
    }

    private boolean isClassOverTimeOut(int interval) {
        // While the setting that keeps the camera open after class is on, the class never counts
        // as overtime.
        if (SettingUtil.getIsClassOverOpenCamera()) {
            LogUtils.d(TAG, "getIsClassOverOpenCamera true");
            return false;
        }
        long nowTimeSeconds = KernelUtil.currentTimeMillis() / 1000;
        // The end time is in seconds. With endTime 36000 and the clock at 36090 s, the value is
        // 90, which passes the 60 s check but not the 1800 s one.
        long overTimeSeconds = nowTimeSeconds - requestInfo.endTime; // 当前时间与下课时间差

        LogUtils.d(TAG, "isClassOverTimeOut %s", overTimeSeconds);

        return overTimeSeconds >= interval;
    }

    private void handleClassOverTimeout() {
        // Only the group video controller reacts to the class being over.
        if (mainVideoController instanceof SGLiveMainViewController) {
            ((SGLiveMainViewController) mainVideoController).onClassOver();
        }
    }

    public void hideFunctionPanel() {
        if (settingView == null)
            return;

        settingView.hide();
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Only forwards to the base class.
        return super.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public void refreshFlowerCount(int cnt) {
        //更新总的鲜花数量
        if (msgSession != null) {
            // The total flower count is handed to the message session, which holds the flower
            // state.
            msgSession.setFlowerCount(cnt);
        }
    }


    private void initExchangeFlower() {
        exchangeFlowerView = (ExchangeFlowerView) findViewById(R.id.exchange_flower_view);
        // The activity receives flower count updates through refreshFlowerCount.
        exchangeFlowerView.setExchangeFlowerCntCallback(this);
    }

    /**
     * 显示鲜花兑换界面
     */
    public void showExchangeFlower() {
        if (null == exchangeFlowerView) {
            return;
        }

        // The panel is set up and animated in only when it is not already visible.
        if (exchangeFlowerView.getVisibility() != View.VISIBLE) {
            exchangeFlowerView.setCourseMode(courseMode);
            exchangeFlowerView.updateView();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) exchangeFlowerView.getLayoutParams();
            // Mode 0 uses the regular layout's right panel width and all other modes the group
            // layout's. The panel is pulled left by that width minus the message panel width.
            int chatViewWidth = courseMode == 0 ? AVHorizontalLayout.rightViewWidth : SGLiveAVHorizontalLayout.rightViewWidth;
            int marginRight = chatViewWidth - ClassroomMsgSession.panelWidth;
            LogUtils.i(TAG, "exchange marginRight=" + marginRight);
            params.setMargins(params.leftMargin, params.topMargin, marginRight, params.bottomMargin);
            exchangeFlowerView.setLayoutParams(params);
            exchangeFlowerView.setVisibility(View.VISIBLE);
            Animation animIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
            exchangeFlowerView.startAnimation(animIn);
        }
    }

    public void hideExchangeFlowerView() {
        if (null == exchangeFlowerView) {
            return;
        }
        // The panel is animated out only if it reports its exchange view as open.
        if (exchangeFlowerView.getExchangeViewState()) {
            Animation animOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);
            exchangeFlowerView.startAnimation(animOut);
            exchangeFlowerView.hideExchangeView();
            exchangeFlowerView.setVisibility(View.GONE);
        }
    }

    private void initFunctionBar() {
        // The function bar is attached to the root layout found in onCreate, so initViews must run
        // after rootLayout is set.
        functionBarView = new VideoFunctionBarView(rootLayout);
        settingView = (VideoSettingView) findViewById(R.id.vs_layout_video_function);
        settingView.setIsLive(true);
        settingView.setCourseMode(courseMode);
        settingView.setIsHideCourseRecommend(hideCourseRecommend);
        // Only the group modes 8 and 11 show the feedback entry in settings.
        if (courseMode == 8
                || courseMode == 11) {
            settingView.setFeedBackVisible(View.VISIBLE);
        }

        functionBarView.setOnCloseListener(new CloseClickListener(this));
        functionBarView.setOnAddTeacherWechatListener(new AddWechatClickListener(this));
        // The add-teacher entry starts hidden.
        functionBarView.isShowAddTeacherWechatView(false);
        functionBarView.setOnSettingListener(new AVSettingClickListener(this));
        functionBarView.setOnRefreshListener(new RefreshClickListener(this));
        settingView.setOnFeedbackListener(new FeedbackClickListener(this));
        settingView.setShowChatMsgListener(new ChatVisibilityListener(this));
        settingView.setShowPipListener(new PipVisibilityListener(this));
        settingView.setJoJoEnableListener(new JoJoEnableListener(this));
    }

    final void initShareInfo() {
        // Without the lesson list response, no share info is set.
        if (courseLessonListRsp == null) {
            return;
        }

        CommonShare.ShareInfo shareInfo = new CommonShare.ShareInfo();

        shareInfo.title = courseLessonListRsp.string_course_name.get();
        shareInfo.summary = "我在星河学堂上这门好课，快来报名跟我一起学习吧~！";

        shareInfo.targetUrl = MiscUtils.makeCourseDetailUrl(courseLessonListRsp.uint32_course_id.get());
        shareInfo.imageUrl = courseLessonListRsp.course_logo.get();

        shareInfo.bigImageUrl = courseLessonListRsp.string_teacher_big_face.get();

        String shareMsg = "《%s》-%s%s下载星河学堂查看更多%s @星河学堂，让学习变得简单！";
        // The share text is filled with the title, summary, target URL and download link, in that
        // order.
        shareInfo.shareText = String.format(shareMsg, shareInfo.title, shareInfo.summary, shareInfo.targetUrl, getString(R.string.download_link));
        // The teacher's big picture, when present, replaces the course logo as the share image.
        if (!TextUtils.isEmpty(shareInfo.bigImageUrl)) {
            shareInfo.imageUrl = shareInfo.bigImageUrl;
        }

        settingView.setShareInfo(shareInfo);
    }

    private void initChatContainer() {
        LogUtils.i(TAG, "initChatContainer");
        // Built per course mode. The expand area it creates is used by the AV container, the pip
        // view and the message session.
        expandAreaController = ExpandAreaController.build(ClassroomActivity.this, courseMode);
        expandAreaController.setAddTeacherWeChatListener(new WechatAssistantClickListener(this));
    }

    private void initAddWechat() {
        LogUtils.i(TAG, "initAddWechat");

        // The previous presenter is released before a new one is built with the expand area's
        // add-teacher rect, the function bar and the main video view.
        wechatInfoLayout = (LinearLayout) findViewById(R.id.details_wechat_info_vertical);
        if (addWechatPresent != null) {
            addWechatPresent.onDestroy();
        }
        addWechatPresent = new AddWechatPresent(ClassroomActivity.this, wechatInfoLayout,
                expandAreaController.getAddTeacherWeChatRect(),
                functionBarView, mainVideoController.getVideoView());
        // The teacher info singleton gets the current lesson id whenever request info exists.
        if (requestInfo != null) {
            addWechatCenter = new AddWechatCenter(requestInfo.courseId);
            AddWechatTeacherInfo.getInstance().setLesson_id(requestInfo.lessonId);
        }
    }


    //打开Cocos状态监听
    final void initPKController() {
        LogUtils.i(TAG, "init PKController");
        // The PK controller is created once and reused; each call updates its request info and
        // registers the Cocos state listener, which onDestroy removes.
        if (pkController == null) {
            pkController = new PKController(this);
        }
        pkController.setExtraData(requestInfo);
        CocosEntrance.registerStateListener(cocosStateListener);
    }



    /**
     * 注册监听cocos状态的监听
     */
    final void registerBroadcastReceiver() {
        // The receiver reacts to the "cocos.try.restart" action; a failure while registering is
        // logged and not rethrown.
        try {
            cocosBroadcastReceiver = new MainCocosBroadcastReceiver();
            cocosBroadcastReceiver.setActivity(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cocos.try.restart");
            registerReceiver(cocosBroadcastReceiver, intentFilter);
            EventMgr.getInstance().addEventObserver("event_restart_cocos", restartCocosObserver);
        } catch (Exception e) {
            LogUtils.e(TAG, "registerReceiver exception, %s", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 反注册监听cocos状态的监听
     */
    private void unregisterBroadcastReceiver() {
        // Both the receiver and the restart observer are released, and the fields are cleared; an
        // exception during unregistering is only logged.
        try {
            unregisterReceiver(cocosBroadcastReceiver);
            cocosBroadcastReceiver = null;
            EventMgr.getInstance().delEventObserver("event_restart_cocos", restartCocosObserver);
            restartCocosObserver = null;
        } catch (Exception e) {
            LogUtils.e(TAG, "unregisterBroadcastReceiver exception, %s", e.getMessage());
            e.printStackTrace();
        }
    }

    private void initJoJo() {
        // The JoJo animation and its two observers exist only in the group modes 8 and 11;
        // onDestroy removes the observers.
        if (courseMode == 8 || courseMode == 11) {
            joJoAnimationMgr = new JoJoAnimationMgr((ViewGroup) findViewById(R.id.jojo_container), this);

            // 注册监听来处理对应的ui变化逻辑
            EventMgr.getInstance().addEventObserver("event_sg_self_first_frame_render", firstFrameObserver);
            EventMgr.getInstance().addEventObserver("event_sg_close_jojo", closeJojoObserver);

            // Low-memory state and the JoJo toggle are set up only when the settings view already
            // exists.
            if (settingView != null) {
                settingView.initLowMemoryModelState();

                // jojo入口
                settingView.showJoJoToggleContainer();
            }
        }
    }




    private void initAVContainer() {
        LogUtils.i(TAG, "initAVContainer");
        initJoJo();
        // The main video controller and the layout controller are both built for the course mode;
        // the layout then places the video in the centre and the expand area beside it.
        mainVideoController = LiveMainVideoController.build(this, courseMode);
        //总布局
        avHorizontalController = LiveAVHorizontalController.build(this, courseMode);
        avHorizontalController.initUI(this, false);
        avHorizontalController.setCenterView(mainVideoController.getVideoContainer());
        avHorizontalController.setExpandView(expandAreaController.getExpandView());
        // The loading page belongs to the main video controller, is brought to the front and
        // starts in the no-video loading state.
        loadingPageView = mainVideoController.getLoadingView();
        loadingPageView.bringToFront();
        loadingPageView.setCourseMode(courseMode);
        loadingPageView.setPageState(LoadingPageLayoutView.PageState.Loading_No_Video);
        loadingPageView.setOnRetryClickListener(new ReloadListener(this));

    }

    private void initPIPView() {
        LogUtils.i(TAG, "initPIPView");
        // The pip controller is built with the expand area that hosts it.
        pipController = LivePIPController.build(expandAreaController, courseMode);
        pipController.setPIPContainerClickListener(new PipContainerClickListener(ClassroomActivity.this));
    }

    private void fetchCourseExam() {
        // Needs a session carrying request info, so nothing is fetched before initAVSession.
        if (eduSession == null || eduSession.getRequestInfo() == null) {
            return;
        }
        ClassOptPullMgr.getInstance().fetchCourseExam(ClassOptPullMgr.CMD_FETCH_COURSE_EXAM, eduSession.getRequestInfo().termId, eduSession.getRequestInfo().lessonId);
    }


    private void initHandsupHelper() {
        LogUtils.d(K12_LOG_TAG, ClassroomActivity.this.getClass() + "---initHandsupHelper---" + Thread.currentThread().getId());
        handsupController = new HandsupController(ClassroomActivity.this,
                requestInfo.termId, courseMode, eduSession);
    }

    private void initLiveSignal() {
        // The signal controller is built for the current term, lesson and PPT URL and wired to the
        // PPT web view and session. It then fetches the live state from 0.
        if (requestInfo == null) {
            return;
        }

        int termId = requestInfo.termId;
        long lessonId = requestInfo.lessonId;

        signalController = new LiveSignalController(termId, lessonId, pptDownloadUrl);
        signalController.setPPTWebView(mainVideoController.getVideoView().getPPTWebView());
        signalController.setSession(eduSession);
        signalController.fetchLiveState(0L);

        // These observers are removed in onDestroy together with the other event observers.
        EventMgr.getInstance().addEventObserver("ev_load_H5PPT", loadH5PptObserver);
        EventMgr.getInstance().addEventObserver("ev_close_H5PPT", closeH5PptObserver);
        EventMgr.getInstance().addEventObserver("ev_switch_videostream", switchVideoStreamObserver);
    }


    private void fetchVoteState() {
        // Without a session, or with no vote controller yet, no vote state is fetched.
        if (eduSession == null || eduSession.getRequestInfo() == null) {
            return;
        }

        if (voteController != null) {
            voteController.fetchVoteState(eduSession.getRequestInfo().termId);
        }
    }

    private void fetchRedPacketState() {
        // Same guards as fetchVoteState, applied to red packet state.
        if (eduSession == null || eduSession.getRequestInfo() == null) {
            return;
        }

        if (redPacketDataMgr != null) {
            redPacketDataMgr.fetchRedPacketState(eduSession.getRequestInfo().termId);
        }
    }

    @Override
    public void notifyEvent(IEduLiveEvent.EvtType evtType, Object msg) {
        // Every event except RendVideoFrame is logged.
        if (evtType != IEduLiveEvent.EvtType.RendVideoFrame)
            EduLog.d(TAG, "notifyEvent   " + evtType);
        switch (evtType) {
            case RoomCreated:
                handleRoomCreated();// 加入聊天室成功
                break;
            case RoomConnectTimeout: // 加入聊天室超时
                handleRoomTimeout((EduLiveEvent.TimeoutEvent) msg);
                break;
            case RoomCreatedError:
                showRoomCreateError(msg);
                break;
            case FirstFrame:
                // The cover shown for group modes is hidden as soon as the first frame arrives.
                firstFrameRendered = true;
                if (loadingCoverView != null) {
                    loadingCoverView.setVisibility(View.GONE);
                }
                handleFirstFrame();
                // One second after the first frame, RequestVideoFrameTask is posted.
                ThreadMgr.postToUIThread(new RequestVideoFrameTask(this), 1000);
                break;
            case ClassOver:
                handleClassOver();   // 下课
                break;
            case ClassBegin:
                handleClassBegin();// 上课
                break;
            case PIPOpt:   // Show or Hide pip video view
                onPipOpt((EduLiveEvent.PIPOpt) msg);
                break;
            case CheckRecordPermission:
                handleRecordPermissionCheck(msg);
                break;
            case RoomSwitched:
                onRoomSwitched((EduLiveEvent.RoomSwitchResult) msg);
                break;
            case VideoStateChanged:
                // The video is forced to a 1:1 ratio, then the pip size is recomputed if there is
                // a pip source.
                aspectRatio = 1.0;
                if (avHorizontalController != null) {
                    avHorizontalController.optVideoSize(false, aspectRatio);

                    if (eduSession != null && eduSession.getIsHasPipSrc()) {
                        updatePipSize();
                    }
                    // When the lesson hides chat and pip is off, the chat panel and its toggle are
                    // turned off.
                    if (chatViewHidden && !pipEnabled) {
                        showChatView(false);
                        settingView.enableChatMsgToggle(false);
                    }
                }
                break;
            default:
                break;

        }
    }

    private void onRoomSwitched(EduLiveEvent.RoomSwitchResult result) {
        // Only a successful switch (result 0) re-fetches class state.
        if (result == null || result.result != 0) {
            return;
        }

        if (handsupController != null) {
            if (eduSession != null && eduSession.getRequestInfo() != null) {
                // After the switch, hands-up, vote, red packet, course exam (non-group modes) and
                // forbid info are fetched again; unlike refreshPart, the PK exam is not fetched
                // here.
                handsupController.fetchHandsUpState(eduSession.getRequestInfo().termId);
            }
        }

        fetchVoteState();
        fetchRedPacketState();
        if (courseMode != 8 && courseMode != 11) {
            fetchCourseExam();
        }

        fetchForbidInfo();

        if (signalController != null) {
            // The signal controller decides whether a new live state fetch is needed.
            signalController.fetchLiveStateIfNeed();
        }
    }

    private void onPipOpt(EduLiveEvent.PIPOpt pipOpt) {
        if (pipOpt.isStart) {    // 显示Pip
            pipController.setTeacherInfoClickListener(teacherInfoClickListener);
            // Only the first show enables pip clicks and sends the exposure report; later shows
            // just make the view visible.
            if (!pipEnabled) {  // 第一次显示Pip
                pipController.enablePipClick(true);
                pipEnabled = true;
                if (eduSession != null && eduSession.getRequestInfo() != null) {
                    LiveVodViewReport.PlayerIndex.showPip(1, eduSession.getRequestInfo().courseId, eduSession.getRequestInfo().termId, eduSession.getRequestInfo().taskId);
                }
            }

            // 显示
            handlePIPUIChange(true, false);
        } else {  // 隐藏Pip
            // Hiding goes through the engine-request branch, which also hides the pip toggle.
            handlePIPUIChange(false, true);
            pipEnabled = false;
        }
        // When the lesson hides chat, the chat follows pip and the pip-only view replaces the chat
        // tabs. Otherwise the chat tabs are shown.
        if (chatViewHidden) {
            showChatView(pipEnabled);
            settingView.enableChatMsgToggle(pipEnabled);
            expandAreaController.setChatTabContainerVisibility(View.GONE);
            expandAreaController.setPicNoChatViewVisibility(View.VISIBLE);

        } else {
            expandAreaController.setChatTabContainerVisibility(View.VISIBLE);
            expandAreaController.setPicNoChatViewVisibility(View.GONE);
        }
    }

    boolean hasEndPoint(EduLiveEvent.EndPointChange endPointChange) {
        // A linear search of endPointList by account id.
        for (EndPointInfo endPointInfo : endPointList) {
            if (endPointInfo.endPointId.equals(endPointChange.accountId)) {
                return true;
            }
        }
        return false;
    }

    // 隐藏cocos图标
    public void hideCocosButton() {
        // Without an exam controller the button cannot be hidden; this is logged.
        if (examController != null) {
            examController.hideOpenExamView();
        } else {
            LogUtils.d(TAG, "hideCocosButton error, mExamController is null");
        }
    }

    class EndPointInfo {
        String endPointId;
        int pointType;
    }

    void handleClassBegin() {
        LogUtils.d(TAG, "class begin push...");

        // A class that begins allows refreshing and is no longer over.
        refreshEnabled = true;
        classOver = false;

        if (requestInfo == null) {
            return;
        }

        long delay = 0;
        // When the timer view is already showing, the class timer appears two seconds later rather
        // than at once.
        if (mainVideoController.getVideoView().isShowTimerView()) {
            delay = 2000;
        }
        // The timer is scheduled only when the class state for the stored start and end times is
        // 1.
        if (ClassTimeUtils.getClassState(requestInfo.startTime, requestInfo.endTime) == 1) {
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new ShowTimerTask(this), delay);
        }
    }

    private void initAVSession() {
        EduLog.i(TAG, "EduLive.startSession");
        // The request info manager is told a new classroom is starting before the session is
        // created.
        EduRequestInfoMgr.getInstance().setStartNewClassroom(this);
        eduSession = new EduSession(requestInfo, this, this);
        eduSession.setLiveSdkEvent(this);
        eduSession.setOnShotCutListener(new ShotCutListener(this));

        // The message session reads ids from the new session, so it is built right after the
        // session.
        initMsgSession();

        // Group courses hand the session and request info to the main video controller.
        if (isGroupCourse()) {
            mainVideoController.initGroupInfo(eduSession, requestInfo);
        }

        FrameLayout flPipLivePlayerContainer = pipController.getPIPLiveRootView();
        FrameLayout pipLebeLebRtcPlayerRootView = pipController.getPIPLebRtcRootView();
        FrameLayout flPipRtmpPlayerContainer = pipController.getPIPRtmpRenderView();
        // The session gets the three pip render containers, the main video view and the touch
        // listener.
        eduSession.attachRenderView(flPipLivePlayerContainer,
                pipLebeLebRtcPlayerRootView,
                flPipRtmpPlayerContainer,
                mainVideoController.getVideoView(),
                videoTouchListener);
        eduSession.switchVideoOrientation(false);
        // Once the room type is chosen, onSessionInitComplete continues the start.
        eduSession.chooseEnterRoomType(() -> onSessionInitComplete());
        LogUtils.e(TAG, "EduLive.EnterRoom ClassroomActivity -> initAVSession()");
    }

    private void onSessionInitComplete() {
        EduLog.i(TAG, "EduLive.initSessionComplete");
        // Only stream protocol 6 uses the live signal controller.
        if (6 == eduSession.getCurrentStreamProto()) {
            initLiveSignal();
        }

        checkTicketAndStart();
    }

    private void checkTicketAndStart() {
        // Unless isWXLogin or isMobileLogin is true, the session needs an A2 key. When none is
        // held the tickets are refreshed first, and CookieRefreshListener continues from there.
        if (!(KernelUtil.isWXLogin() || KernelUtil.isMobileLogin())) {
            if (K12CookieMgr.getInstance().getA2Key() != null) {
                startSession();
            } else {
                K12CookieMgr.getInstance().refreshTickets(new CookieRefreshListener(this));
            }
        } else {
            startSession();
        }
    }

    final void startSession() {
        // The first teacher is set only after the session has started.
        eduSession.startSession();


        if (teacherUins != null && teacherUins.size() > 0) {
            eduSession.onTeacherChange(teacherUins.get(0));
        }
        EduAVActionReport.exposedReport("courseplay_vertical_display",
                requestInfo.courseId, requestInfo.termId, requestInfo.lessonId, requestInfo.taskId);
    }

    private void initMsgSession() {
        EduSession.RequestInfo groupInfo = eduSession.getRequestInfo();
        // A message session is created for the term; the classroom message session is then built
        // for the course mode and attached to the expand area.
        MsgSessionMgr.getInstance().createSession(groupInfo.termId);
        msgSession = ClassroomMsgSession.build(this, courseMode);
        msgSession.setParentView(expandAreaController.getExpandView());
        msgSession.doCreate(msgClassroomInfoHolder);
        // The teacher and assistant lists may be null if the lesson response had no ids.
        msgSession.setTeacherList(teacherUins);
        msgSession.setAssistantList(assistantUins);
        msgSession.setOnMsgComeCallback(new MsgComeCallback(this));

        if (msgSession != null) {
            msgSession.isCourseGrayFlower();
        }
    }



    void closeSession() {
        // The network listener is dropped here, so refreshAll must add it back after a close.
        NetworkState.delNetworkStateListener(networkListener);
        if (eduSession != null) {
            eduSession.closeSession(true);

            if (qqLevelEnabled && classDurationUtils != null) {
                classDurationUtils.stopWatchTimer();
            }

            // Without request info the duration cannot be reported, and the timer is left as it
            // is.
            if (requestInfo == null) {
                LogUtils.d(TAG, "report study, mClassRoomInfo is null");
                return;
            }

            // Reports the final interval like reportStudyTime, then clears the timer so the next
            // room creation starts a new one.
            if (studyStartMillis > 0) {
                int duration = (int) ((KernelUtil.currentTimeMillis() - studyStartMillis) / 1000);
                LogUtils.d(TAG, "report study, duration is %d", duration);
                if (qqLevelEnabled && classDurationUtils != null) {
                    classDurationUtils.saveWatchDurationByLessonId(requestInfo.lessonId, KernelUtil.currentTimeMillis() - studyStartMillis);
                }
                StudyTimeUtils.saveStudyTime(KernelUtil.currentTimeMillis() - studyStartMillis);
                StudyReoprtMgr.getInstance().reportLiveStudy(requestInfo.courseId, requestInfo.termId,
                        requestInfo.taskId, requestInfo.lessonId, duration);
                Report.k12Builder().setModuleName("classroom").setAction(Report.Action.TIME).setTarget("time").
                        setCourseId(requestInfo.courseId).
                        setTermId(requestInfo.termId).
                        setTaskId(requestInfo.taskId).setDuration(duration).submit("classroom_duration");
            }
            studyStartMillis = 0;
        }
    }

    private void checkSignUpNotify(long lessonId) {
        // The sign-up icon stays hidden until LessonFetchCallback has the lesson and decides.
        signUpImg.setVisibility(View.INVISIBLE);
        CourseLessonMgr.getFetchedLessionByID(lessonId, new LessonFetchCallback(this));
        LogUtils.i("CheckSignUpNotify", "start fetch lessioninfo:" + lessonId);
    }

    final void randomFetchIntroInfo() {
        // Gives up after four attempts, counted in randomFetchRetryCount.
        if (randomFetchRetryCount > 3) {
            LogUtils.d(TAG, "randomFetchIntroInfo, mLessonInfo == null || mIntroduceMgr == null, retry 3 times ,retrun");
            return;
        }
        randomFetchRetryCount++;
        if (lessonInfo != null && introduceMgr != null) {
            // Needs both the lesson info and the introduction manager. If either is missing,
            // another attempt runs on the sub thread five seconds later.
            introduceMgr.randomFetchIntroInfo(Utils.parseInt(String.valueOf(lessonInfo.uint64_lesson_id.get()), 0), lessonInfo.uint32_term_id.get());
        } else {
            LogUtils.d(TAG, "randomFetchIntroInfo, mLessonInfo == null || mIntroduceMgr == null, retry after 5s");
            ThreadMgr.postToSubThread(introRetryTask, 5000);
        }
    }

    boolean needShowSignUp(PbLessonInfo.LessonInfo lessonInfo) {
        if (lessonInfo != null) {
            // Sign-up is shown only for an unsigned lesson whose sign end time (seconds) has not
            // passed. With signEndTime 36000, a clock at 35999 s or 36000 s gives true, 36001 s
            // gives false.
            if (lessonInfo.uint32_is_signed.get() == 0) {// 未签到
                long signEndTime = lessonInfo.uint64_sign_endtime.get();
                if (KernelUtil.currentTimeMillis() / 1000 <= signEndTime) {// 签到结束时间未到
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i(TAG, "onNewIntent");
        if (intent == null)
            return;

        // From Android R onward, a new intent clears the Cocos active flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            CocosStateMgr.active = false;
        }

        // A notify_source of 1 means the screen was opened from the notification, which is
        // reported.
        int notifyEntry = IntentUtils.safeGetIntFromIntent("notify_source", 0, intent);

        if (notifyEntry == 1) {  // 通知栏跳转
            Report.reportCustomData("course_bk_notify_expose", true, -1L, new HashMap<String, String>(), false);
        }
    }

    @Override
    protected void onStart() {
        LogUtils.d(K12_LOG_TAG, ClassroomActivity.this.getClass() + "---onStart---" + Thread.currentThread().getId());
        super.onStart();
    }

    @Override
    protected void onStop() {
        // On stop, the message session, video view, exam page and face preview loop are paused or
        // put in background mode.
        ClassroomUtils.liveState = 4;
        super.onStop();
        if (msgSession != null)
            msgSession.doStop();

        if (mainVideoController.getVideoView() != null) {
            mainVideoController.getVideoView().onStop();
        }

        if (qqLevelEnabled && classDurationUtils != null) {
            classDurationUtils.setToastDelay(true);
        }

        if (teacherSignupController != null) {
            teacherSignupController.doInBackground();
        }
        if (handsupController != null) {
            handsupController.setInBackground(true);
        }

        if (examController != null) {
            examController.onPageStop();
        }
        FacePreviewMgr.getInstance().setInnerLoop(false);
    }

    @Override
    protected void onResume() {
        // The eye-protection timer stops while in class; onDestroy starts it again.
        if (EyesProtectController.getIsOpenEyeProtect()) {
            EyesProtectController.getInstance().stopTimer();
        }
        ClassroomUtils.liveState = 2;
        // The orientation is forced to landscape before super.onResume, if it is not already.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        activityResumed = true;
        checkCocosState();
        LogUtils.i(TAG, "onResume");
        hideSystemUI(getWindow().getDecorView());

        // requestInfo is read without a check, so it must have been set in onCreate.
        checkSignUpNotify(requestInfo.lessonId);

        MemoryDB.setUserValue("shouldCheckQQLevel", true);

        if (eduSession != null) {
            if (eduSession.getRequestInfo() != null) {
                if (courseMode != 8 && courseMode != 11) {
                    fetchCourseExam();
                }

                LiveVodViewReport.PlayerIndex.showPpt(1, eduSession.getRequestInfo().courseId, eduSession.getRequestInfo().termId, eduSession.getRequestInfo().taskId, 0L);
            }

            LiveVodViewReport.PlayerIndex.exposeLiveSwitchOutInApp(false, requestInfo.courseId, requestInfo.termId, requestInfo.taskId);

            // Each resume adds the time since the last pause; a pause at 100,000 ms and a resume
            // at 160,000 ms adds 60 s. The total so far is reported, not only the new stay.
            if (pauseTimeMillis > 0) {  // 上次退出后台的时间
                backgroundDurationSeconds += (KernelUtil.currentTimeMillis() - pauseTimeMillis) / 1000;
                //累积上报
                Report.k12Builder().setModuleName("classroom").setAction(Report.Action.TIME).setTarget("time_back").
                        setCourseId(requestInfo.courseId).setTermId(requestInfo.termId).setTaskId(requestInfo.taskId).setDuration(backgroundDurationSeconds)
                        .submit("classroom_duration_back");
            }

            // Group courses reopen the camera closed in onPause unless the class ended more than
            // 30 minutes ago. Returning from Cocos keeps the camera and clears the launching flag.
            if (requestInfo != null && isGroupCourse()) {   // 回到前台后重新打开镜头(对应 onPause)
                int endTime = 30 * 60;
                if (!isClassOverTimeOut(endTime)) {
                    if (!CocosEntrance.cocosLaunching) { // 如果不是从Cocos页面回来，就打开摄像头
                        eduSession.openCamera();
                    } else {
                        LogUtils.d(TAG, "从Cocos页面回来，无须再次打开摄像头");
                        CocosEntrance.cocosLaunching = false; // resume之后 重置标志位
                    }
                }
            }

        }

        UserActionPathReport.pushPath("live");


        if (teacherSignupController != null) {
            teacherSignupController.doInForeground();
        }

        if (handsupController != null) {
            handsupController.setInBackground(false);
        }

        fetchVoteState();

        // Vote and red packet views are told whether the chat panel is hidden, so their expanded
        // state matches.
        VoteEventCenter.notifyUIExpand(avHorizontalController.isChatViewHided()); // 刷新界面的展开状态
        RedPacketEventCenter.getInstance().notifyUIExpand(avHorizontalController.isChatViewHided()); // 刷新界面的展开状态

        if (settingView != null) {
            settingView.onActivityResume();
        }

        // Coming back from the introduction hides its poster, clears the flag and finishes the
        // screen 1.5 s later, skipping the rest of the resume work.
        if (introduceMgr != null && introduceMgr.introEnabled) {
            introduceMgr.hidePoster();
            LogUtils.d(TAG, "IntroduceMgr back onResume, finish classRoom");
            introduceMgr.introEnabled = false;
            ThreadMgr.postToUIThread(new FinishTask(this), 1500);
            return;
        }
        checkShareReward();


        if (AddWechatCenter.wechatJumped) {
            AddWechatCenter.wechatJumped = false;
            if (requestInfo != null) {
                // After a jump out to add the teacher, the teacher info is fetched again after a
                // delay.
                try {
                    // 按账号把加载时间分散在30s内
                    long delay = (Long.parseLong(KernelUtil.getAccountId()) % 30) * 1000;
                    // The delay spreads loading over 30 s by account: account id 12345 gives 12345
                    // % 30 = 15, so 15000 ms. A non-numeric id throws and is only logged.
                    addWechatCenter.fetchTeacherWechatInfoDelay(requestInfo.courseId, delay);
                } catch (Exception e) {
                    LogUtils.e("Addwechatcenter", "update wechat cache fail");
                }
            }
        }

        // The face preview loop is turned back on at the end of the resume.
        FacePreviewMgr.getInstance().setInnerLoop(true);
    }

    private void checkCocosState() {
        // A pending Cocos open wins over the timing checks below.
        if (cocosOpenPending) {
            cocosOpenPending = false;
            LogUtils.d(TAG, "checkCocosState, 有未打开的cocos标志位，打开cocos");
            ThreadMgr.postToUIThread(new CocosOpenTask(this), 1000);
            return;
        }

        // cocosPauseMillis starts at 0, which makes the difference huge and falls through to the
        // last branch. Only a resume within 500 ms of the recorded time tries to reopen Cocos.
        long cocosBackgroundDuration = System.currentTimeMillis() - cocosPauseMillis;
        if (cocosBackgroundDuration >= 0 && cocosBackgroundDuration < 500) {
            LogUtils.d(TAG, "checkCocosState, cocos异常生命周期回到直播间，尝试重新打开");
            ThreadMgr.postToUIThread(new CocosOpenRetryTask(this), 1000);
            return;
        }

        // In all other cases, BackgroundCocosResumeTask runs one second later.
        ThreadMgr.postToUIThread(new BackgroundCocosResumeTask(this), 1000);
    }

    private void checkShareReward() {
        if (introduceMgr != null) {
            introduceMgr.hidePoster();
        }

        // A second call within three seconds skips the reward popup.
        if (ClickUtil.isDoubleRun(3000)) {
            LogUtils.d(TAG, "checkShareReward double run, interval = " + 3000);
            return;
        }

        ThreadMgr.postToUIThread(new ShareRewardPopTask(this), 2000);
    }


    @Override
    protected void onPause() {
        ClassroomUtils.liveState = 3;
        int sdkInt = Build.VERSION.SDK_INT;
        // Disables the exit animation.
        this.overridePendingTransition(0, 0);
        super.onPause();
        activityResumed = false;

        // The pause time is stamped before the null check, so onResume always has a value to
        // measure from.
        pauseTimeMillis = KernelUtil.currentTimeMillis();

        if (requestInfo == null) {
            return;
        }

        if (eduSession != null) {
            LiveVodViewReport.PlayerIndex.exposeLiveSwitchOutInApp(true, requestInfo.courseId, requestInfo.termId, requestInfo.taskId);

            if (requestInfo != null && isGroupCourse()) {   // 切后台时关闭镜头
                if (!CocosEntrance.cocosLaunching) { // 打开cocos 保留摄像头
                    // Group courses close the camera in the background, unless Cocos is being
                    // launched and needs it kept on.
                    eduSession.closeCamera();
                } else {
                    LogUtils.d(TAG, "打开Cocos，需要保留摄像头");
                }
            }

        }

        // When the activity is finishing, vote listeners are released here, since onDestroy may
        // come later.
        if (isFinishing()) {   // 反注册一些事件
            unregisterVoteListeners();
        }

        if (settingView != null) {
            settingView.onActivityPause();
        }

        FacePreviewMgr.getInstance().setInnerLoop(false);
    }

    private boolean isGroupCourse() {
        // Reads requestInfo without a null check, so callers must know it is set.
        return requestInfo.courseMode == 8
                || requestInfo.courseMode == 11;
    }

    @Override
    protected void onDestroy() {
        ClassroomUtils.liveState = 5;
        super.onDestroy();
        BaseMonitorInformation.getInstance().onDestroy();
        // Strict mode is left under the same condition it was entered in onCreate.
        if (!IsNewReliablePush.getInstance().getIsNewReliablePush()) {
            EduPushManager.getInstance().getMessageQueue().enterStrictMode(false);
        }

        if (pushLogUtils != null)
            pushLogUtils.destroy();

        unregisterVoteListeners();

        LogUtils.e(TAG, "ClassroomActivity -> onDestroy " + this);

        // Notes are uploaded only when a course id is known.
        if (requestInfo != null && requestInfo.courseId != 0) {
            noteControl.uploadNote(requestInfo.courseId);
        }

        if (avHorizontalController != null) {
            avHorizontalController.onDestroy();
        }

        if (introduceTipsCenter != null) {
            introduceTipsCenter.cancelCloseTimer();
            introduceTipsCenter.unRegisterObserver();
        }

        if (introduceMgr != null) {
            introduceMgr.onDestroy();
        }

        // Releases the Cocos receiver and the restart observer, then closes Cocos.
        unregisterBroadcastReceiver();


        CocosEntrance.closeCocos();

        TinyFullLinkReporter.setCourseMode(0);

        teacherSignupController.unInitController();
        // Every observer added in onCreate, initLiveSignal, initJoJo and initPKController is
        // removed, so the event bus no longer holds this activity.
        EventMgr.getInstance().delEventObserver("ev_keyboard_change", keyboardObserver);
        EventMgr.getInstance().delEventObserver("ev_KickLogoutPush", kickLogoutObserver);
        EventMgr.getInstance().delEventObserver("ev_live_class_remind", classRemindObserver);
        EventMgr.getInstance().delEventObserver("ev_status_bar_show", statusBarObserver);
        EventMgr.getInstance().delEventObserver("ev_clean_chat", cleanChatObserver);
        EventMgr.getInstance().delEventObserver("ev_class_status_changed", classStatusObserver);
        EventMgr.getInstance().delEventObserver("ev_exam_status_changed", examStatusObserver);
        EventMgr.getInstance().delEventObserver("ev_delete_note", noteControl.noteObserver);
        EventMgr.getInstance().delEventObserver("ev_load_H5PPT", loadH5PptObserver);
        EventMgr.getInstance().delEventObserver("ev_close_H5PPT", closeH5PptObserver);
        EventMgr.getInstance().delEventObserver("ev_switch_videostream", switchVideoStreamObserver);
        EventMgr.getInstance().delEventObserver("ev_switch_room", switchRoomObserver);
        EventMgr.getInstance().delEventObserver("event_sg_self_first_frame_render", firstFrameObserver);
        EventMgr.getInstance().delEventObserver("event_sg_close_jojo", closeJojoObserver);
        CocosEntrance.removeStateListener(cocosStateListener);
        EventMgr.getInstance().delEventObserver("event_cocos_record_state", cocosRecordObserver);
        EventMgr.getInstance().delEventObserver("event_user_identity", userIdentityObserver);
        // Pending periodic and intro retry tasks are removed so they do not run after destroy.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(focusCheckTask);
        ThreadMgr.getInstance().getSubThreadHandler().removeCallbacks(introRetryTask);
        if (handsupController != null) {
            handsupController.unInit();
            handsupController = null;
        }

        // The background total is reset for the next classroom.
        backgroundDurationSeconds = 0;

        if (examController != null) {
            examController.onDestroy();
        }

        if (pkController != null) {
            pkController.onDestroy();
        }

        if (tinyKickOut != null) {
            tinyKickOut.unregister();
        }

        if (signalController != null) {
            signalController.onActivityDestroy();
        }

        if (voteController != null) {
            voteController.destroy();
        }

        if (redPacketDataMgr != null) {
            redPacketDataMgr.destroy();
        }

        if (couponController != null) {
            couponController.onActivityDestroy();
        }

        if (liveRecommendCenter != null) {
            liveRecommendCenter.destroy();
        }

        if (courseRecommendCenter != null) {
            courseRecommendCenter.destroy();
        }

        if (praiseController != null) {
            praiseController.onDestroy();
        }

        // Study time guidance and study credit are handled on leaving; lessonInfo may still be
        // null here.
        StudyTimeUtils.showStudyTimeGuide();

        StudyCreditUtils.getStudyCredit(lessonInfo);

        if (eduSession != null) {
            // The current account's render is cancelled before the session is closed and
            // destroyed.
            eduSession.cancelRender(AccountMgr.getInstance().getCurrentAccountData().getAccountId());
            eduSession.closeSession(true);
            eduSession.onDestroy();
        }

        if (mainVideoController.getVideoView() != null) {
            mainVideoController.getVideoView().onActivityDestroy();
        }

        // Both ranking views cancel their timers.
        if (voteRankingView != null) {
            voteRankingView.cancelTimerTasks();
        }
        if (redPacketRankingView != null) {
            redPacketRankingView.cancelTimerTasks();
        }

        // 关闭OED推送通道
        OEDPushMgr.closeChannel();

        // The teacher-change listener added in handleRoomCreated is removed.
        if (courseMembers != null && teacherChangeListener != null) {
            courseMembers.delOnMemberInfoChangeListener(teacherChangeListener);
        }

        if (settingView != null) {
            // Any active screen cast is closed.
            settingView.closeScreenCastIfNeed();
        }
        if (codingTipsCenter != null) {
            codingTipsCenter.onDestroy();
        }

        if (addWechatPresent != null)
            addWechatPresent.onDestroy();

        if (addWechatCenter != null) {
            addWechatCenter.onDestory();
        }

        if (joJoAnimationMgr != null) {
            joJoAnimationMgr.onDestroy();
        }

        if (mainVideoController != null) {
            mainVideoController.onDestroy();
        }

        if (feedbackPresenter != null)
            feedbackPresenter.onDestroy();
        if (classTimerView != null) {
            classTimerView.onDestroy();
        }
        // The speech controller, if one was created, is destroyed.
        destroyAudioEvaluate();
        FacePreviewMgr.getInstance().onLeavingClassRoom();

        // Group info, video rate settings and the JoJo preview listener are all cleared.
        K12GroupManager.getInstance().clearGroupInfo();

        MiscUtils.resetVideoRateAndWidth();

        FacePreResultMgr.getInstance().removeJoJoPreviewListener();

        KeyBoardHelper.removeOnGlobalLayoutListener();

        // Runs the message session and hands-up teardown unless finish or a failure path already
        // did it.
        performClose();

        ExamPushObserver.clearObserver();

        // Restarts the eye-protection timer stopped in onResume.
        if (EyesProtectController.getIsOpenEyeProtect()) {
            EyesProtectController.getInstance().startTimer();
        }
    }

    @Override
    public void finish() {
        LogUtils.d(K12_LOG_TAG, ClassroomActivity.this.getClass() + "---finish999---" + Thread.currentThread().getId());
        // 恢复亮度设置
        ScreenBrightnessSetting.restoreLastScreenBrightMode(getContentResolver());
        super.finish();

        LogUtils.e(TAG, "ClassroomActivity -> finish " + this);

        // Close runs after finish, guarded by closePerformed.
        performClose();
    }

    final void performClose() {
        // Only the first call after the flag is cleared does the teardown.
        if (closePerformed)
            return;

        closePerformed = true;
        // The message session is destroyed and the hands-up controller is dropped before the AV
        // session is closed.
        if (msgSession != null) {
            msgSession.doDestroy();
        }

        if (handsupController != null) {
            handsupController.unInit();
            handsupController = null;
        }
        closeSession();
    }

    //<editor-fold desc="Network related">

    void onNetChanged(NetChangeState state) {
        AppRunTime.getInstance().getApplication().getApplicationContext();

        switch (state) {
            // Losing the network only shows the error dialog; the session is not closed here.
            case NetMobile2None:
            case NetWifi2None:
                showNetErrorDialog();
                break;
            // Getting a network back dismisses the dialog and tries a refresh, which still has to
            // pass the interval, network and enabled checks.
            case NetNone2Mobile: //无网到可用网络（gprs,wap,net,cmnet）
                dismissNetErrorDialog();
                refresh();
                MiscUtils.showShortToast(R.string.fullscreen_playusing23G);
                break;
            // A change between wifi and mobile only shows a toast.
            case NetMobile2Wifi:
                MiscUtils.showShortToast(R.string.fullscreen_wificonnected);
                break;
            case NetWifi2Mobile:
                MiscUtils.showShortToast(R.string.fullscreen_playusing23G);
                break;
            case NetNone2Wifi:
                dismissNetErrorDialog();
                refresh();
                MiscUtils.showShortToast(R.string.fullscreen_wificonnected);
                break;
            default:
                break;
        }
    }

    final void change2MobileNet() {
        LogUtils.e(TAG, "change2MobileNet");
        // On a destroyed activity nothing is posted.
        if (isActivityDestroyed()) {
            return;
        }
        // Posts ClassroomPreviewTask to the UI thread.
        ThreadMgr.getInstance().getUIThreadHandler().post(new ClassroomPreviewTask(ClassroomActivity.this));
    }

    final void change2NoneNet() {
        LogUtils.e(TAG, "change2NoneNet");
        // Only checks whether the activity is destroyed; no other work follows.
        if (isActivityDestroyed()) {
            return;
        }
    }


    void dispatchTouchToGesture(MotionEvent event) {
        // Expects the gesture detector from initViews.
        gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside an open settings panel or flower panel closes it and is consumed; other
        // touches go to the gesture detector and the base class.
        if (settingView != null && settingView.isVisible() && !settingView.contains(event.getRawX(), event.getRawY())) {
            hideFunctionPanel();
            return true;
        }

        if (exchangeFlowerView != null && exchangeFlowerView.isVisible() && !exchangeFlowerView.contains(event.getRawX(), event.getRawY())) {
            hideExchangeFlowerView();
            return true;
        }

        dispatchTouchToGesture(event);
        return super.onTouchEvent(event);
    }


    @Override
    public void handlePIPUIChange(boolean show, boolean engineRequest) {
        EduLog.i("EduLive", "handlePIPUIChange.isShow:" + show + ".isClose:" + engineRequest);
        // When pip is neither locked nor disallowed, the engine request decides: a request hides
        // pip and its toggle. Otherwise the toggle is shown and pip follows show. When locked, the
        // view stays hidden and only the toggle and teacher info follow show.
        if (!pipLocked && pipAllowed) {
            if (engineRequest) {
                setPIPVisibility(false);
                if (settingView != null) {
                    settingView.showPipToggleContainer(false);
                }

                pipController.setTeacherInfoViewState(false);
            } else {
                if (settingView != null) {
                    settingView.showPipToggleContainer(true);
                }
                if (show) {
                    setPIPVisibility(true);
                    pipVisible = true;
                } else {
                    setPIPVisibility(false);
                    pipVisible = false;
                }
            }
        } else {
            if (show) {
                pipVisible = true;
            }
            setPIPVisibility(false);

            if (settingView != null) {
                settingView.showPipToggleContainer(show);
            }
            pipController.setTeacherInfoViewState(show);
        }
    }

    @Override
    public boolean isTeacher(String uin) {
        EduLog.i(TAG, "mTeacherList:" + teacherUins + ",mAssistantList:" + assistantUins);
        // A uin counts as a teacher if it is in either the teacher list or the assistant list;
        // null lists simply don't match.
        return (teacherUins != null && teacherUins.contains(uin))
                || (assistantUins != null && assistantUins.contains(uin));
    }

    @Override
    public boolean isActivityPause() {
        return !activityResumed;
    }

    @Override
    public void updateTeacherView(String currentTeacherUin) {
        EduLog.i(TAG, "updateTeacherView:" + currentTeacherUin);
        // An empty uin is ignored.
        if (courseMembers != null && !TextUtils.isEmpty(currentTeacherUin)) {
            courseMembers.setCurTearcherUin(currentTeacherUin);
        }
    }

    @Override
    public void updateTitleView(String url) {
        if (functionBarView != null) {
            functionBarView.setTitle(url);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Always calls switchToFullScreen(true), which acts only when full-screen mode is off.
        switchToFullScreen(true);

        Point outPoint = new Point();
        // From API 17, the real display size including system bars is measured.
        if (Build.VERSION.SDK_INT >= 17) {
            getWindowManager().getDefaultDisplay().getRealSize(outPoint);
        } else {
            getWindowManager().getDefaultDisplay().getSize(outPoint);
        }

        // In landscape the height is the measured y; in portrait the x is used.
        if (newConfig.orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            screenHeight = outPoint.y;
        } else if (newConfig.orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            screenHeight = outPoint.x;
        }

        LogUtils.d("switch", "height = " + screenHeight);
        // The layout is redone only when RomUtils.checkIsEmui is true and getEmuiVersionStr parses
        // to 11 or more; a non-numeric version parses to 0 and skips it.
        if (RomUtils.checkIsEmui() && Utils.parseInt(RomUtils.getEmuiVersionStr(), 0) >= 11) {
            avHorizontalController.updateLayout();

            // 横竖屏切换 需要判断是否有pip渲染
            updatePipSize();
            // The centre view is resized and the chat panel restored to its last visibility.
            updateCenterView();
            avHorizontalController.hideChatView(!chatViewVisible);
        }
    }

    public void updatePipSize() {
        if (pipController == null || avHorizontalController == null || eduSession == null) {
            return;
        }

        // Nothing to size without a pip source, or when pip renders inside the main video.
        if (!eduSession.getIsHasPipSrc()) {
            LogUtils.i(TAG, "isPipVisable false");
            return;
        }

        if (eduSession.getIsPipInMainView()) { // pip渲染在主视频中
            LogUtils.i(TAG, "pipView is in mainView");
            return;
        }
        LogUtils.i(TAG, "updatePipSize");

        LinearLayout.LayoutParams pipViewLayoutParams = (LinearLayout.LayoutParams) pipController.getPIPContainer().getLayoutParams();
        // The pip takes the expand area width and a 4:3 height; a width of 400 gives 300. With no
        // width yet, the params are left unapplied.
        pipViewLayoutParams.width = avHorizontalController.getExpandViewWidth();
        if (pipViewLayoutParams.width == 0) { // Expand 没有宽度则返回
            return;
        }
        pipViewLayoutParams.height = pipViewLayoutParams.width * 3 / 4;
        pipController.getPIPContainer().setLayoutParams(pipViewLayoutParams);
    }

    public void updateCenterView() {
        if (mainVideoController == null || avHorizontalController == null) {
            return;
        }

        FrameLayout.LayoutParams centerViewLLP = (FrameLayout.LayoutParams) mainVideoController.getVideoContainer().getLayoutParams();
        // The centre container takes the layout's video width and is centred; a zero width leaves
        // it unchanged.
        centerViewLLP.width = avHorizontalController.getVideoWidth();
        if (centerViewLLP.width == 0) {
            return;
        }
        centerViewLLP.gravity = Gravity.CENTER;
        mainVideoController.getVideoContainer().setLayoutParams(centerViewLLP);
    }

    private void refreshLayout() {
        // 屏幕逻辑全面刷新
        avHorizontalController.updateLayout();

        // Chat, vote and red packet views all follow chatViewVisible again after the layout pass.
        avHorizontalController.hideChatView(!chatViewVisible);
        VoteEventCenter.refreshUIExpand(!chatViewVisible);
        RedPacketEventCenter.getInstance().refreshUIExpand(!chatViewVisible);

        if (examController != null) {
            examController.refreshUI();
        }
    }

    //<editor-fold desc="Video mode">

    void switchToFullScreen(boolean init) {
        // With the flag already true, this does nothing.
        if (fullScreenMode) return;

        fullScreenMode = true;

        // The course info view is hidden and the video view and session switch to full-screen
        // orientation.
        mainVideoController.getCourseInfoView().setVisibility(View.GONE);

        mainVideoController.getVideoView().switchFullScreenMode(fullScreenMode);

        if (eduSession != null) {
            eduSession.switchVideoOrientation(true);
        }
    }

    @Override
    public void onBackPressed() {
        // An open exam web view is closed first and consumes the back press.
        if (examController != null && examController.isWebViewShowing()) {
            examController.closeWebWiew();
            return;
        }

        // While in full screen, with back allowed and an introduction manager, the exit dialog is
        // prepared with the lesson data before anything else.
        if (fullScreenMode && backAllowed && introduceMgr != null) {  // 全屏和允许退出的时候 弹窗
            introduceMgr.setOnBackListener(introBackListener);
            if (lessonInfo != null) {
                introduceMgr.setCourseType(lessonInfo.uint32_course_type.get());
                introduceMgr.setClassBeginTime(lessonInfo.uint64_lesson_bgtime.get());
                introduceMgr.setClassEndTime(lessonInfo.uint64_lesson_endtime.get());
                introduceMgr.setCourseId(lessonInfo.uint32_course_id.get());
                introduceMgr.setLessonId(Utils.parseInt(String.valueOf(lessonInfo.uint64_lesson_id.get()), 0));
                introduceMgr.setTermId(lessonInfo.uint32_term_id.get());
                if (introduceMgr.getIntroduceView() != null) {
                    String accountName = AccountMgr.getInstance().getCurrentAccountData().getNickName();
                    // The nickname falls back to the account id, then to an empty string.
                    if (TextUtils.isEmpty(accountName)) {
                        accountName = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
                    }
                    if (TextUtils.isEmpty(accountName)) {
                        LogUtils.d(TAG, "what? accountId 也为空");
                        accountName = "";
                    }
                    introduceMgr.getIntroduceView().setNickName(Utils.getCorrectString(accountName))
                            .setTeacherNameTxt(lessonInfo.string_teacher_name.get())
                            .setCourseName(lessonInfo.string_course_name.get())
                            .setHeadUrl(lessonInfo.string_teacher_face.get());
                }
                if (requestInfo != null && introduceMgr.getIntroduceView() != null) {
                    introduceMgr.getIntroduceView().setSubject(CourseDataMgr.getSubjectNameById(String.valueOf(requestInfo.roomMode)));
                }
            }

            // Without a session, the back press is consumed without showing the dialog.
            if (eduSession == null) {
                return;
            }
            if (introduceMgr.getIntroduceView() != null) {
                // A missing teacher head URL is filled first from the course member list, then
                // from requestInfo.loginSig.
                if (TextUtils.isEmpty(introduceMgr.getIntroduceView().getTeacherHeadUrl())
                        && courseMembers != null
                        && !TextUtils.isEmpty(eduSession.getCurrTeacherUin())) {
                    CourseMembers.MemberInfo memberInfo = courseMembers.getMember(eduSession.getCurrTeacherUin());
                    if (memberInfo != null) {
                        LogUtils.d(TAG, "mIntroduceMgr.getIntroduceView().setHeadUrl(memberInfo.mHeadPicUrl); = " + memberInfo.headPicUrl);
                        introduceMgr.getIntroduceView().setHeadUrl(memberInfo.headPicUrl);
                    }
                }

                if (TextUtils.isEmpty(introduceMgr.getIntroduceView().getTeacherHeadUrl())
                        && requestInfo != null) {
                    LogUtils.d(TAG, "mIntroduceMgr.getIntroduceView().setHeadUrl(mClassRoomInfo.mTeacherHeadUrl) = " + requestInfo.loginSig);
                    introduceMgr.getIntroduceView().setHeadUrl(requestInfo.loginSig);
                }
            }

            // A nonzero result means the dialog took the back press; a result of 1 also blocks
            // further exit dialogs.
            int infoDialogFlag = introduceMgr.showExitDialog(ClassroomActivity.this);
            if (infoDialogFlag != 0) {
                if (infoDialogFlag == 1) { // 不可点击后退
                    backAllowed = false;
                }
                return;
            }
        }

        // An open emoji panel is reset before the back press goes to the base class.
        if (msgSession != null && msgSession.isOpenEmoPanel()) {
            // 先把表情面板隐藏掉
            msgSession.resetInputZone();
        }
        super.onBackPressed();
    }

    //</editor-fold>

    // <editor-fold desc="Volume & brightness">

    public void onVolumeSlide(float percent) {
        if (audioManager == null)
            return;

        // The starting volume is captured once per gesture and floored at 0.
        if (initialVolume == -1) {
            initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (initialVolume < 0) initialVolume = 0;
        }

        // The slide is scaled by the maximum and added to the start, then clamped. With max 15,
        // start 5 and percent 0.4, the result is 6 + 5 = 11, shown as 73%. With percent -0.5 it is
        // -7 + 5 = -2, clamped to 0.
        int curVolume = (int) (percent * maxVolume) + initialVolume;
        LogUtils.d(TAG, "onVolumeSlide:mVolume:%d, curVolume:%d, mMaxVolume:%d", initialVolume, curVolume, maxVolume);
        if (curVolume > maxVolume) {
            curVolume = maxVolume;
        } else if (curVolume < 0) {
            curVolume = 0;
        }

        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    curVolume, 0);
        } catch (SecurityException e) {
            // If the system refuses the change with a SecurityException, the user is sent to the
            // notification policy access settings.
            requestNotificationPolicyAccess();
        }

        // The percentage is clamped to 0..100 before being shown.
        int volumePercent = curVolume * 100 / maxVolume;

        if (volumePercent > 100) volumePercent = 100;
        if (volumePercent < 0) volumePercent = 0;
        mainVideoController.setVolume(volumePercent);

        Map<String, String> customParam = new HashMap<>();
        customParam.put("gesture", "volume");
        // The gesture is reported as full screen or half screen depending on fullScreenMode.
        Report.reportExposed(fullScreenMode ? "gesture_fullscreen" : "gesture_halfscreen",
                customParam, false);

        LiveVodViewReport.PlayerGuesture.clickVolume(1);
    }

    public void onBrightnessSlide(float percent) {
        // On the first slide of a gesture, the window brightness is read. A value at or below 0
        // becomes 0.5, so the slide starts from the middle.
        if (brightness < 0) {
            brightness = getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.00f)
                brightness = 0.50f;
            if (brightness < 0.01f)
                brightness = 0.01f;
        }

        // The slide is added to the start value and the window brightness is set; the value it
        // returns, times 100, is shown. A start of 0.5 with a slide of 0.2 asks for 0.7, shown as
        // 70.
        int brightnessPercent = (int) (ScreenBrightnessSetting.setActivityScreenBrightness(getWindow(), brightness + percent) * 100);
        mainVideoController.setBright(brightnessPercent);

        Map<String, String> customParam = new HashMap<>();
        customParam.put("gesture", "brightness");
        Report.reportExposed(fullScreenMode ? "gesture_fullscreen" : "gesture_halfscreen",
                customParam, false);
        LiveVodViewReport.PlayerGuesture.clickBright(1);
    }


    public void endAdjustVolumeOrBright() {
        // Resets both gesture baselines so the next slide reads fresh values.
        initialVolume = -1;
        brightness = -1f;

        // 延迟隐藏，否则调整音量时会一闪一闪
        volumeHandler.removeMessages(0);
        volumeHandler.sendEmptyMessageDelayed(0, 500);
    }

    // </editor-fold>

    // <editor-fold desc="Pip">
    void setPIPVisibility(boolean show) {
        LogUtils.i(TAG, "setPIPVisibility visible %s", show);
        LivePIPController controller = pipController;
        // The pip is shown or hidden using the expand area width, and the settings toggle matches.
        pipController.setPIPVisibility(show, avHorizontalController.getExpandViewWidth());
        if (settingView != null) {
            settingView.setCheckedPipToggleButton(show);
        }

        // Showing pip raises it above the other views through the session, which must exist at
        // that point.
        if (show) { // 弹出 pip 时 置顶
            eduSession.setPipZOrder();
        }
    }
    // </editor-fold>

    // <editor-fold desc="Status bar">


    void showStatusBar(boolean isDelayed) {
        if (statusBarContainer != null) {
            statusBarContainer.setVisibility(View.VISIBLE);
        }

        // A delayed call hides the bar again after five seconds.
        if (isDelayed) {
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(statusBarHideTask, 5 * 1000);
        }
    }

    final void delayHideStatusBar() {
        // Any pending hide is cancelled and the five-second countdown restarts.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(statusBarHideTask);
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(statusBarHideTask, 5 * 1000);
    }

    public void hideStatusBarImmediately() {
        statusBarContainer.setVisibility(View.INVISIBLE);
    }
    // </editor-fold>

    // <editor-fold desc="System UI">

    public void hideSystemUI(View root) {
        if (root == null) return;

        // The immersive sticky flags hide both bars; a swipe shows them only briefly.
        root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }


    private void showSystemUiNormal(View root) {
        if (root == null) return;

        // The layout keeps full-screen positioning while the bars themselves are visible.
        root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    // </editor-fold>

    // <editor-fold desc="Switch mode">

    public void switchMode() {
        // Tapping toggles between a clean video, with status bar, notes and mask hidden, and the
        // controls view, which auto-hides after five seconds.
        boolean isShowStatusBar = statusBarContainer.getVisibility() == View.VISIBLE;
        if (isShowStatusBar) {
            statusBarContainer.setVisibility(View.INVISIBLE);

            hideSystemUI(getWindow().getDecorView());

            noteControl.hideNoteButton();
            noteControl.hideNotePanel();
            hideMaskBackground();
        } else {
            // 全屏
            getWindow().setFlags(~WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The pending hide is cancelled before showing the bar again, so only one countdown
            // runs.
            ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(statusBarHideTask);
            showStatusBar(true);        // 定时隐藏功能栏
            hideSystemUI(getWindow().getDecorView());
            noteControl.showNoteButton();
            noteControl.showNotePanel();
            showMaskBackground();

            // Without a message session the fast reply panel is not touched.
            if (msgSession == null) {
                return;
            }
            msgSession.hideFastReplyPanel();
        }
    }

    public void hideMaskBackground() {
        if (maskBackgroundView != null) {
            AnimateLayoutTool.showOrHideViewInAlphaAnimate(maskBackgroundView, false);
        }
    }

    /**
     * 显示遮罩背景
     */
    private void showMaskBackground() {
        if (maskBackgroundView != null) {
            AnimateLayoutTool.showOrHideViewInAlphaAnimate(maskBackgroundView, true);
        }
    }

    // </editor-fold>

    private void showReminderIfNeed() {
        if (requestInfo == null) {
            return;
        }
        // A class state of 2 or 3 shows the reminder for three seconds.
        int classState = ClassTimeUtils.getClassState(requestInfo.startTime, requestInfo.endTime);

        if (classState == 2
                || classState == 3) { // 显示
            expandAreaController.setReminderViewVisibility(View.VISIBLE);
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new HideReminderTask(this), 3 * 1000);
        }
    }

    public void showChatView(boolean animation) {
        // The argument is the new chat visibility and is stored as chatViewVisible.
        chatViewVisible = animation;
        if (animation) {
            avHorizontalController.hideChatView(false);
            settingView.setCheckedChatMsgToggleButton(true);

            // Ten milliseconds later ShowPopTask runs; the sign-up icon moves 183 dp from the
            // right edge to stay clear of the open chat panel.
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new ShowPopTask(this), 10);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) signUpImg.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, Utils.dp2px(183.0F),
                    params.bottomMargin);
            signUpImg.setLayoutParams(params);

            VoteEventCenter.notifyUIExpand(false);
            RedPacketEventCenter.getInstance().notifyUIExpand(false);
        } else {
            avHorizontalController.hideChatView(true);

            settingView.setCheckedChatMsgToggleButton(false);
            // The hide popup task runs unless the lesson hides chat and pip is off.
            if (!chatViewHidden || pipEnabled) {
                ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new HidePopTask(this), 10);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) signUpImg.getLayoutParams();
            // With the chat closed, the sign-up icon moves back to 16 dp from the right edge.
            params.setMargins(params.leftMargin, params.topMargin, Utils.dp2px(16.0F),
                    params.bottomMargin);
            signUpImg.setLayoutParams(params);
            VoteEventCenter.notifyUIExpand(true);
            RedPacketEventCenter.getInstance().notifyUIExpand(true);
        }

        // The chat expand report includes the background total in seconds.
        if (requestInfo != null) {
            LiveVodViewReport.PlayerGuesture.clickChatExpand(1, requestInfo.courseId, requestInfo.termId, requestInfo.taskId, backgroundDurationSeconds);
        }

    }

    public void webRequestFinishExercise() {
        if (examController == null) {
            return;
        }
        examController.webRequestFinishExercise();
    }

    public void webRequestHideexercise() {
        if (examController == null) {
            return;
        }
        examController.pickUpWebView();
    }

    public String getExamExtData() {
        if (examController == null) {
            return null;
        }
        return examController.getExtData();
    }

    public void hideSmallerButton() {
        if (examController == null) {
            return;
        }
        examController.hideSmallerButton();
    }

    public void reportStudyDuration() {
        // Without request info nothing is reported.
        if (requestInfo == null) {
            LogUtils.i("studyreport", "live reportStudyDuration, mClassRoomInfo is null");
            return;
        }


        // Reports the current interval and restarts it, like reportStudyTime, but without saving
        // local study time or sending the duration event.
        if (studyStartMillis > 0) {
            int duration = (int) ((KernelUtil.currentTimeMillis() - studyStartMillis) / 1000);
            if (qqLevelEnabled && classDurationUtils != null) {
                classDurationUtils.saveWatchDurationByLessonId(requestInfo.lessonId, KernelUtil.currentTimeMillis() - studyStartMillis);
            }

            LogUtils.i("studyreport", "live reportStudyDuration, duration is %d", duration);

            StudyReoprtMgr.getInstance().reportLiveStudy(requestInfo.courseId, requestInfo.termId,
                    requestInfo.taskId, requestInfo.lessonId, duration);
            studyStartMillis = KernelUtil.currentTimeMillis();
        } else {
            LogUtils.i("studyreport", "live reportStudyDuration fail");
        }
    }


    public RelativeLayout getActivityRootView() {
        return rootLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1234 skips the share result handling.
        if (requestCode == 1234) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Share2QQ.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean hasShowPPT() {
        // True once either a stream or the PPT has been shown.
        return hasStream || pptShown;
    }

    public EduSession getEduSession() {
        return eduSession;
    }

    public AVVideoView getVideoView() {
        return mainVideoController.getVideoView();
    }


    public String getLessonTitle() {
        return lessonTitle;
    }

    public int getLessonIndex() {
        return lessonIndex;
    }

    @Override
    public EduSession.RequestInfo getClassRoomInfo() {
        return requestInfo;
    }

    public boolean isAllowCaptureView() {
        // Capture needs both the video view and a shown PPT.
        return mainVideoController.getVideoView() != null && pptShown;
    }

    private void unregisterVoteListeners() {
        // Runs only once.
        if (voteListenersRemoved) {
            return;
        }
        VoteEventCenter.unRegisterAllListener();
        voteListenersRemoved = true;
    }


    public LiveSignalController getLiveSignalController() {
        return signalController;
    }

    private void fetchForbidInfo() {
        if (msgSession == null) {
            return;
        }

        // Both speech and flower forbid states are fetched again after a room switch.
        msgSession.fetchForbidSpeechInfo();
        msgSession.fetchForbidFlowerInfo();
    }

    private void initForbidSpeech() {
        if (msgSession == null) {
            return;
        }

        msgSession.initForbidSpeech();
    }


    /**
     * 获取老师视频的宽、高
     */
    final void getVideoFrameSize() {
        EduLog.i("AVHorizontalLayout", "getVideoFrameSize");

        // The flag is cleared so the next scheduleVideoPreview can post a retry.
        videoFrameRequested = false;

        // Needs the session's teacher live instance and its video control.
        if (eduSession == null || eduSession.getTeacherEduLive() == null || eduSession.getTeacherEduLive().getVideoCtrl() == null) {
            return;
        }

        // Group modes 8 and 11 skip the resize; other modes install a preview callback for the
        // current teacher and main video source.
        if (requestInfo != null && requestInfo.courseMode != 8 && requestInfo.courseMode != 11) {
            eduSession.getTeacherEduLive().getVideoCtrl().setVideoPreviewCallback(eduSession.getCurrTeacherUin(), eduSession.getMainVideoSrcType(), new VideoFrameCallback(this));
            return;
        }
        EduLog.i("AVHorizontalLayout", "getVideoFrameSize but groupClass, no resize");
    }

    void scheduleVideoPreview(IVideoCtrl.IVideoPreviewCallback videoPreviewCallback) {
        // At most one retry is pending; it runs four seconds after being scheduled.
        if (!videoFrameRequested) {
            videoFrameRequested = true;
            ThreadMgr.postToUIThread(new VideoPreviewRetryTask(this, videoPreviewCallback), 4000);
        }
    }



    private void requestNotificationPolicyAccess() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 23, if notification policy access has not been granted, the system settings
        // page for it is opened.
        if (Build.VERSION.SDK_INT >= 23 && !notificationManager.isNotificationPolicyAccessGranted()) {
            // Open the permission setting page
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        }
    }

    public boolean isFullScreen() {
        // Full screen here means the chat panel is not visible.
        return !chatViewVisible;
    }

    public void invokeAudioEvaluate(String js, Bundle bundle) {
        if (examController == null) {
            return;
        }

        // The speech controller is built once on the exam web view and reused for later calls.
        if (speechInvokeController == null) {
            speechInvokeController = new LiveSpeechInvokeController(examController.getWebView());
        }

        speechInvokeController.invokeAudioEvaluate(this, js, bundle);
    }

    public void destroyAudioEvaluate() {
        // Nothing to release if no evaluation has run.
        if (speechInvokeController == null) {
            return;
        }

        speechInvokeController.onDestroy();
    }

    @Override
    public String getExamId() {
        // Returns an empty string when there is no PK controller.
        return (pkController != null) ? pkController.getCurExamId() : "";
    }

    @Override
    public String getTeacherUin() {
        // Returns an empty string when there is no session.
        return (eduSession != null) ? eduSession.getCurrTeacherUin() : "";
    }

    @Override
    public Context getContext() {
        return this;
    }


    private String getNetErrorTip(int reason) {
        String netErrorTip = "";

        // Reasons 2600 to 2604 and 2607 map to a tip that starts on a new line; any other reason,
        // including 2605 and 2606, gives an empty string.
        switch (reason) {
            case 2600:
            case 2601:
                netErrorTip = "\n(数据打包或解包失败，请更换重试)";
                break;
            case 2602:
                netErrorTip = "\n(当前网络不可用，请更换网络)";
                break;
            case 2603:
                netErrorTip = "\n(请求获取结果已超时，请更换更流畅的网络环境后重试)";
                break;
            case 2604:
                netErrorTip = "\n(未连接但依然发送了请求，请重试)";
                break;
            case 2607:
                netErrorTip = "\n(连接失败，请求等待已超时，请重试)";
                break;
            default:
                break;
        }

        return netErrorTip;
    }
}
