/*
 * Runs the in-class practice panel for one Activity. It finds the exercise container and the open
 * and close buttons in the Activity's layout. It then either loads a practice page into a
 * CourseWebView that is created once and reused, or hands the exam to a separate Cocos scene. The
 * push handler and the ev_show_exercise and event_minimize_cocos observers are bound to this
 * controller in the constructor and removed in onDestroy. setExtraData must supply the course
 * request info before showExam or openCocosExam can proceed, because both read it. Static fields
 * here and in ExamDataMgr carry state across controller instances.
 */
package com.tencent.k12.module.audiovideo.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.webview.plugin.WebViewPluginEngine;
import com.tencent.k12.R;
import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.cocos.CocosReportMgr;
import com.tencent.k12.cocos.processbridge.MainProcessBridge;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.permission.PermissionManager;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.NavigationBarTools;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.studyReoprt.StudyReoprtMgr;
import com.tencent.k12.module.audiovideo.report.monitorinformation.BaseMonitorInformation;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.push.tinypush.TinyReport;
import com.tencent.k12.module.txvideoplayer.classlive.exam.CocosReport;
import com.tencent.k12.module.txvideoplayer.classlive.exam.ExamPushObserver;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;
import com.tencent.k12.module.webapi.CourseWebView;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 练习活动View
 */
public class ExamController {
    private static final String TAG = "ExamController";
    FrameLayout examContainer;
    CourseWebView webView;
    /**
     * Id of the exam loaded in the web view. showExam uses it to ignore a repeat of the same exam
     * and to decide whether an earlier exam must be closed first, and webRequestFinishExercise
     * reports it.
     */
    String curExamId;
    /**
     * Set to true by showExam and openWebWiew, but isWebViewShowing reads the container's
     * visibility instead of this flag.
     */
    boolean webViewShowing;
    View openExamButton;
    ImageView closeExamButton;
    private FrameLayout webViewContainer;
    EduSession.RequestInfo requestInfo;
    ClassroomMsgSession msgSession;
    int roomId;
    int pageMode;

    /**
     * Set by hideSmallerButton; onDestroy resets it only when a web view existed.
     */
    boolean smallerButtonHidden = false;

    private EventObserverHost eventObserverHost = new EventObserverHost();

    // true：表示使用webView拉起练习时使用的是全屏，false：不是全屏
    boolean examFullScreen = false;
    ExamInfoUtils.ExamInfo curExamInfo;
    /**
     * Copied from the current exam info in showExam and returned by getExtData; it stays null
     * until the first exam is shown.
     */
    private String extData = null;

    /**
     * Set by setExtraData; within this class it is only logged.
     */
    int grayCocos = 0;
    /**
     * Starts empty, so the first Cocos exam with a non-empty id passes the repeat check; nothing
     * in this class clears it.
     */
    String lastCocosExamId = "";
    /**
     * Static, so every controller shares it. openCocosExam sets it for any non-null info, even
     * when the repeat or time checks then skip the open.
     */
    public static boolean cocosOpened;

    private EventObserver minimizeObserver = new CocosMinimizeObserver(this);

    private ExamPushObserver.ExamPushListenerWrapper pushListenerWrapper;

    @SuppressWarnings("FieldCanBeLocal")
    private ExamPushObserver.ExamPushListener pushListener = new ExamPushHandler(this);

    // 手动拉起练习通知
    private EventObserver showExerciseObserver = new ExamPullObserver(this, eventObserverHost);

    Activity activity;
    PermissionManager permissionManager;

    /**
     * Static and shared by all instances; setSubmitState is the only writer in this class.
     */
    static boolean submitted = false;

    /**
     * activity and pageMode are assigned before initView runs, because initView looks up every
     * view through activity.
     */
    public ExamController(Activity act, int mode) {
        activity = act;
        webViewShowing = false;
        pageMode = mode;
        // 注册手动拉起练习通知
        EventMgr.getInstance().addEventObserver("ev_show_exercise", showExerciseObserver);
        // The wrapper captures ExamPushObserver.currentExamStatus as it is at construction time.
        pushListenerWrapper = new ExamPushObserver.ExamPushListenerWrapper(ExamPushObserver.currentExamStatus, pushListener);
        ExamPushObserver.register(pushListenerWrapper);

        // 注册最小化cocos事件
        EventMgr.getInstance().addEventObserver("event_minimize_cocos", minimizeObserver);
        // The Activity's content view must already contain exercise_container, webview_exercise,
        // close_exam and open_exam; otherwise the lookups return null and the first use of them
        // throws.
        initView();
    }

    /**
     * Gives the container the real screen width and a MATCH_PARENT height, the same sizing
     * initView applies.
     */
    public void refreshUI() {
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int result = 0;
        if (NavigationBarTools.checkDeviceHasNavigationBar(activity) && Utils.isTabletDevice(activity)) {
            result = NavigationBarTools.getNavigationBarHeight(activity);
        }
        int screenWidth = MiscUtils.getScreenRealWidth(activity);
        int totalHeight = screenHeight;
        RelativeLayout.LayoutParams fp = new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        examContainer.setLayoutParams(fp);
        Log.i(TAG, "refreshUI fp.width is " + fp.width);
    }

    /**
     * Unlike refreshUI, sets an explicit height: the display height plus the navigation-bar
     * height, but only on tablets that have such a bar.
     */
    public void reSizeView(boolean changedToLandscape) {
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int result = 0;
        if (NavigationBarTools.checkDeviceHasNavigationBar(activity) && Utils.isTabletDevice(activity)) {
            result = NavigationBarTools.getNavigationBarHeight(activity);
        }
        int screenWidth = MiscUtils.getScreenRealWidth(activity);
        // Example: a 1200 px display with a 96 px bar gives 1296; on a phone the result stays 0,
        // so the height is 1200.
        int totalHeight = screenHeight + result;
        android.widget.RelativeLayout.LayoutParams fp = new android.widget.RelativeLayout.LayoutParams(screenWidth, totalHeight);
        examContainer.setLayoutParams(fp);
        Log.i(TAG, "reSize fp.width is " + fp.width);
    }

    /**
     * Sizes the container exactly as reSizeView does.
     */
    public void optSizeView(double angle) {
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int result = 0;
        if (NavigationBarTools.checkDeviceHasNavigationBar(activity) && Utils.isTabletDevice(activity)) {
            result = NavigationBarTools.getNavigationBarHeight(activity);
        }
        int screenWidth = MiscUtils.getScreenRealWidth(activity);
        int totalHeight = screenHeight + result;
        android.widget.RelativeLayout.LayoutParams fp = new android.widget.RelativeLayout.LayoutParams(screenWidth, totalHeight);
        examContainer.setLayoutParams(fp);
        Log.i(TAG, "optSize fp.width is " + fp.width);
    }

    private void initView() {
        examContainer = (FrameLayout) activity.findViewById(R.id.exercise_container);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int result = 0;
        if (NavigationBarTools.checkDeviceHasNavigationBar(activity) && Utils.isTabletDevice(activity)) {
            result = NavigationBarTools.getNavigationBarHeight(activity);
        }
        int screenWidth = MiscUtils.getScreenRealWidth(activity);
        int totalHeight = screenHeight;
        RelativeLayout.LayoutParams fp = new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        examContainer.setLayoutParams(fp);
        Log.i(TAG, "initView fp.width is " + fp.width);
        webViewContainer = (FrameLayout) activity.findViewById(R.id.webview_exercise);
        closeExamButton = (ImageView) activity.findViewById(R.id.close_exam);
        // The close button starts hidden; only the open button is visible after setup.
        closeExamButton.setVisibility(View.GONE);
        openExamButton = activity.findViewById(R.id.open_exam);
        closeExamButton.setOnClickListener(new CloseWebViewClickListener(this));

        openExamButton.setOnClickListener(new OpenExamClickListener(this));
        examContainer.setOnClickListener(new InputZoneResetClickListener(this));
    }

    public void showOpenExamView() {
        // Acts only from INVISIBLE, so a button that is GONE stays GONE.
        if (openExamButton != null && openExamButton.getVisibility() == View.INVISIBLE) {
            openExamButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideOpenExamView() {
        // Uses INVISIBLE rather than GONE, so the button keeps its layout space and
        // showOpenExamView can bring it back.
        if (openExamButton != null && openExamButton.getVisibility() == View.VISIBLE) {
            openExamButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must run before showExam, which returns early while requestInfo is null, and before
     * openCocosExam, whose request builder reads requestInfo without a check.
     */
    public void setExtraData(EduSession.RequestInfo info, ClassroomMsgSession session, int id,  int gray) {
        requestInfo = info;
        msgSession = session;
        roomId = id;
        grayCocos = gray;
        LogUtils.i(TAG, "mIsGrayCocos" + grayCocos);

    }

    /**
     * 解析Exam中的question的style字段
     *
     * @param extData 练习数据的JSON字符串
     */
    int parseQuestionStyle(String extData) {
        // Example: {"question":{"style":3}} gives 3. Bad JSON, a missing key or a non-integer
        // value is caught and yields 0, which cannot be told apart from a real style 0.
        try {
            JSONObject root = new JSONObject(extData);
            JSONObject questionObj = root.getJSONObject("question");
            return questionObj.getInt("style");
        } catch (Exception e) {
            LogUtils.e(TAG, "Json Decode Error:" + e.getMessage());
        }
        return 0;
    }

    /**
     * 解析Exam中的android_min_vc字段
     *
     * @param extData 练习数据的JSON字符串
     */
    int parseAndroidMinVc(String extData) {
        try {
            JSONObject root = new JSONObject(extData);
            // Reads a top-level key, unlike parseQuestionStyle. Any failure returns 0.
            return root.getInt("android_min_vc");
        } catch (Exception e) {
            LogUtils.e(TAG, "Json Decode Error:" + e.getMessage());
        }
        return 0;
    }

    private EduSession.ExamRequestInfo buildExamRequestInfo() {
        // Each field is copied straight from requestInfo, so requestInfo must be non-null here.
        // isSubmitted is always set to true.
        EduSession.ExamRequestInfo examRequestInfo = new EduSession.ExamRequestInfo();
        examRequestInfo.examId = requestInfo.courseId;
        examRequestInfo.examType = requestInfo.groupRoomId;
        examRequestInfo.examStartTime = requestInfo.lessonId;
        examRequestInfo.paperId = requestInfo.termId;
        examRequestInfo.isSubmitted = true;
        return examRequestInfo;
    }

    /**
     * 显示练习内容
     *
     * @param examInfo 包含练习内容信息
     */
    void showExam(ExamInfoUtils.ExamInfo examInfo) {
        Log.i(TAG, "initWebVIew mCurExamId " + curExamId);
        // Does nothing without a usable exam id or without the request info from setExtraData,
        // because the page URL needs requestInfo.
        if (examInfo == null || TextUtils.isEmpty(examInfo.examId) || requestInfo == null) {
            return;
        }
        if (examInfo.examId.equals(curExamId)) {
            return;
        }
        // A different exam is loaded, so the old one is closed. closeWebWiew only starts an
        // animation and does not wait, so setting up the new exam continues at once.
        if (!TextUtils.isEmpty(curExamId)) {
            closeWebWiew();
        }
        curExamInfo = examInfo;
        extData = curExamInfo.extData;
        // Full screen only when needFullScreen is exactly 1; any other value means not full
        // screen.
        examFullScreen = curExamInfo.needFullScreen == 1;

        // initView installs RelativeLayout.LayoutParams, so this cast holds. Only the width is
        // refreshed and the height is kept.
        RelativeLayout.LayoutParams webViewLp = (RelativeLayout.LayoutParams) examContainer.getLayoutParams();
        webViewLp.width = MiscUtils.getScreenRealWidth(activity);
        examContainer.setLayoutParams(webViewLp);
        Log.i(TAG, "initWebVIew fp.width is " + webViewLp.width);
        examContainer.setVisibility(View.VISIBLE);
        webViewShowing = true;

        initWebView();
        // Numeric ids are formatted with %d under the default locale; the exam id is inserted as
        // text.
        String url = String.format(Locale.getDefault(), "https://fudao.qq.com/practice_answer.html?_bid=2379&exam_id=%s&term_id=%d&video_room_id=%d&lesson_id=%d",
                examInfo.examId, requestInfo.termId, EduSession.getVideoRoomId(),requestInfo.lessonId);
        webView.loadUrl(url);
        EduLog.i(TAG, "showExam.id:" + examInfo.examId + ",status:" + examInfo.subCmd);
        // curExamId is recorded only after the URL is loaded, and from then on the repeat check at
        // the top applies.
        curExamId = examInfo.examId;
        openWebWiew();

        // ShowWebViewTask runs on the UI thread 2000 ms later, after the page has had time to
        // start loading.
        ThreadMgr.postToUIThread(new ShowWebViewTask(this), 2000);
    }


    /**
     * Brings the container to the front on every call, but builds the web view only once per
     * controller life. onDestroy nulls it, so a later call builds a new one.
     */
    private void initWebView() {
        Log.i(TAG, "initWebView");
        examContainer.bringToFront();
        if (webView == null) {
            webView = new CourseWebView(activity);
            WebViewPluginEngine pluginEngine = new WebViewPluginEngine(webView, activity, activity.getApplicationContext());
            pluginEngine.RegistPlugins(Utils.getWebCommonWebPluginList());
            webView.setPluginEngine(pluginEngine);
            //清除缓存
            webView.clearHistory();
            webView.clearCache(true);
            // Emptying the container first ensures the new web view is its only child.
            webViewContainer.removeAllViews();
            webViewContainer.addView(webView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            Log.i(TAG, "initWebView remove add");
        }
    }

    /**
     * Skipped when no web view has been created. The work done after the collapse animation
     * belongs to CloseWebViewAnimationListener.
     */
    public void closeWebWiew() {
        LogUtils.d(TAG, this.getClass() + "---closeWebWiew---" + Thread.currentThread().getId());
        LogUtils.d(TAG, "closeWebWiew coming...");
        if (webView != null && examContainer != null) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.scale_from_top);
            examContainer.startAnimation(anim);
            anim.setAnimationListener(new CloseWebViewAnimationListener(this));
        }
    }

    /**
     * Reads requestInfo.courseId for the exposure report, so it must only run once setExtraData
     * has been called.
     */
    public void openWebWiew() {
        if (examContainer != null) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.scale_from_bottom);
            examContainer.startAnimation(anim);
            examContainer.setVisibility(View.VISIBLE);
            webViewShowing = true;
            initWebView();
            // A non-null extension means the X5 core was loaded; otherwise the system WebView is
            // in use. The result is only logged.
            Object xView = webView.getX5WebViewExtension();
            if (xView != null) {
                LogUtils.verboseLocal("x5Webview", "x5 webview init success");
            } else {
                LogUtils.verboseLocal("x5Webview", "sys webview init success");
            }

            LiveVodViewReport.PlayerIndex.exposeShowExercise(1, 0L, requestInfo.courseId);

            TinyReport.reportLiveRoomMonitor(BaseMonitorInformation.getInstance().getValue("exam", 1), "practice_open");

            // 发出练习状态变化事件
            EventMgr.getInstance().notify("ev_exam_status_changed", Integer.valueOf(1));
        }
    }

    public boolean isWebViewShowing() {
        if (examContainer == null) {
            return false;
        }
        // Uses visibility rather than webViewShowing, so a container hidden elsewhere reads as not
        // showing.
        return examContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs the same collapse animation as closeWebWiew but ends through
     * HideExamViewAnimationListener. The open button is shown even when there is no web view to
     * animate.
     */
    public void pickUpWebView() {
        if (webView != null && examContainer != null) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.scale_from_top);
            examContainer.startAnimation(anim);
            anim.setAnimationListener(new HideExamViewAnimationListener(this));
        }
        openExamButton.setVisibility(View.VISIBLE);
    }

    public String getExtData() {
        return extData;
    }

    public void hideSmallerButton() {
        if (closeExamButton == null) {
            return;
        }
        closeExamButton.setVisibility(View.GONE);
        smallerButtonHidden = true;
        Log.i("devtest", "gone");
    }

    public void webRequestFinishExercise() {
        // Reports the study result only for a loaded exam with known request info; curExamId goes
        // through Utils.parseLong with 0L as its default. The panel is closed in every case.
        if (!TextUtils.isEmpty(curExamId) && requestInfo != null) {
            StudyReoprtMgr.getInstance().reportLiveRoomExam(requestInfo.courseId, requestInfo.termId, requestInfo.taskId, requestInfo.lessonId, Utils.parseLong(curExamId, 0L));
        }
        closeWebWiew();
    }

    public void onPageResume(){

    }

    public void onPageStop() {

    }

    /**
     * Removes exactly the push listener and two event observers the constructor registered, so no
     * callback reaches a dead controller.
     */
    public void onDestroy() {
        //不再接收push了。
        ExamPushObserver.unregister(pushListenerWrapper);
        // 取消监听手动拉起练习通知
        EventMgr.getInstance().delEventObserver("ev_show_exercise", showExerciseObserver);

        EventMgr.getInstance().delEventObserver("event_minimize_cocos", minimizeObserver);

        if (webView != null) {
            // The web view is detached before onPause and destroy, and webView is then nulled so
            // initWebView will build a new one.
            webViewContainer.removeAllViews();
            webView.onPause();
            webView.destroy();
            webView = null;
            smallerButtonHidden = false;
        }
        // Resets the shared ExamDataMgr.ready flag to true.
        ExamDataMgr.ready = true;
    }

    // 是否显示web版本的练习页面，cocos为false
    public boolean hasShowExamView() {
        // Same visibility test as isWebViewShowing.
        return examContainer != null && examContainer.getVisibility() == View.VISIBLE;
    }

    public CourseWebView getWebView() {
        return webView;
    }
    //--------- cocos--------------------------

    /**
     * 打开cocos版练习
     */
    void openCocosExam(ExamInfoUtils.ExamInfo examInfo) {
        // A null info returns before cocosOpened is set. Every other call sets the flag, even when
        // a later check skips the open.
        if (examInfo == null) {
            LogUtils.d(TAG, "info is null");
            return;
        }
        cocosOpened = true;
        if (TextUtils.equals(lastCocosExamId, examInfo.examId)) {
            LogUtils.d(TAG, "mLastCocosExamId.equals(info.mExamId)");
            return;
        }
        // Throttles opens through the shared ExamDataMgr.lastOpenTime. Example: a last open at
        // 10000 ms and a call at 11200 ms differ by 1200, so the call returns; a call at 11600 ms
        // differs by 1600 and proceeds.
        if (System.currentTimeMillis() - ExamDataMgr.lastOpenTime < 1500L) {
            LogUtils.d(TAG, "距离上次打开push时间小于1.5s, return");
            return;
        }
        ExamDataMgr.lastOpenTime = System.currentTimeMillis();
        lastCocosExamId = examInfo.examId;

        // The exam info and the request built from requestInfo are published into ExamDataMgr's
        // static fields before the Cocos scene is told to load.
        ExamDataMgr.examInfo = examInfo;
        ExamDataMgr.requestInfo = buildExamRequestInfo();

        CocosReport.reportOpenCocos(lastCocosExamId);

        // If Cocos is not on screen it is launched first, and the practice scene is loaded only
        // when openCocos returns true. If Cocos is already showing, the scene load is sent
        // directly.
        if (!CocosEntrance.isCocosShowing()) {
            CocosReportMgr.reportCocos(CocosReportMgr.CocosState.OPENING);
            if (CocosEntrance.openCocos(activity)) {
                MainProcessBridge.CallSubProcess.callCocosMethod("javascript:window.loadPracticeScene()");
            }
        } else {
            MainProcessBridge.CallSubProcess.callCocosMethod("javascript:window.loadPracticeScene()");
        }
        if (openExamButton != null) {
            openExamButton.setVisibility(View.VISIBLE);
        }
        // IconPositionTask runs on the UI thread 1500 ms later.
        ThreadMgr.postToUIThread(new IconPositionTask(this), 1500);
    }


    public static void setSubmitState(){
        submitted = true;
    }
}
