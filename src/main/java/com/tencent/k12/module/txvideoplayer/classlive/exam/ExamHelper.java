/*
 * Runs the live-class answering UI: a web exam panel laid over the player, a guide overlay, open
 * and close buttons, and a cocos scene for exams that handleCocosExam routes there. The
 * constructor finds the open button in the hosting Activity. setRootView must come before loadExam
 * or setGuideVisible, because both look up their views under that root. loadExam sizes the
 * container once, points the web view at the exam page and opens it. closeWebWiew and
 * pickUpWebView start a hide animation and pass its end to listener classes. initExamController
 * creates the annex controller, which reports exam data through ExamDataListener.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.k12.R;
import com.tencent.k12.cocos.CocosEntrance;
import com.tencent.k12.cocos.processbridge.MainProcessBridge;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.NavigationBarTools;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.audiovideo.controller.ExamDataMgr;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;
import com.tencent.k12.module.txvideoplayer.widget.PlayerGestureController;
import com.tencent.k12.module.webapi.CourseWebView;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 直播答题helper
 */
public class ExamHelper {
    private static final String logTag = "ExamHelper";
    /**
     * Set true by handleCocosExam on start or end pushes and reset by every loadExam call; while
     * it is true, closeWebWiew leaves the open button visible.
     */
    public boolean examActive = false;   // 是否打开答题卡
    public View openExamButton = null;
    CourseWebView examWebView;
    FrameLayout examContainer;
    ImageView closeExamButton;
    LinearLayout examGuideView;
    int termId;
    ExamInfoUtils.ExamInfo lastExamInfo = new ExamInfoUtils.ExamInfo();
    TXPlayVideoHelper playVideoHelper;
    String currentExamId;
    /**
     * Set by hideSmallerButton; while set, each loadExam hides the close button again two seconds
     * after showing the new exam.
     */
    boolean smallerButtonHidden = false;
    /**
     * Id of the exam shown in the cocos scene. A start push with the same id does not reload the
     * scene, and a close push resets it to empty so the id can start again.
     */
    String lastCocosExamId = "";
    /**
     * Checked in handleCocosExam: mode 0 together with isGrayCocos 1 routes exams to cocos for any
     * event.
     */
    int examMode;
    private View rootView;
    private ExamAnnexController examAnnexController;  // 答题器答题控制器
    /**
     * Compared with the exam's android_min_vc; cocos is used only when this value is at least that
     * minimum.
     */
    private int curVersionCode;
    private int isGrayCocos = 0;
    private ImageView examGuideCloseButton;
    private View failedFrame;

    Context context;
    public ExamHelper(Context context, int mode) {
        examMode = mode;
        this.context = context;
        bindOpenButton();
    }

    public void setPlayVideoHelper(TXPlayVideoHelper mTXPlayVideoHelper) {
        this.playVideoHelper = mTXPlayVideoHelper;
    }

    public CourseWebView getWebView() {
        return examWebView;
    }

    /**
     * Forwarded only after initExamController has created the controller; earlier calls are
     * dropped.
     */
    public void updatePlayVideoProgress(int progress, boolean start) {
        if (examAnnexController == null) {
            return;
        }
        examAnnexController.updatePlayVideoProgress(progress, start);
    }

    public void setRootView(View view) {
        rootView = view;
    }

    private void bindOpenButton() {
        if (context == null) {
            return;
        }

        // Needs an Activity context whose layout contains the open_exam view.
        openExamButton = ((Activity) context).findViewById(R.id.open_exam);
        openExamButton.setOnClickListener(new ExamOpenListener(this));
    }

    void loadExam(ExamInfoUtils.ExamInfo info) {
        LogUtils.d(logTag, "curExamId = %s, info.examId = %s", currentExamId, info == null ? null : info.examId);
        // Reset before any check, so even an ignored call leaves examActive false.
        examActive = false;
        if (info == null) {
            return;
        }
        // An empty id or the id already shown is ignored, so repeated pushes of one exam do not
        // reload the page.
        if (TextUtils.isEmpty(info.examId) || info.examId.equals(currentExamId)) {
            return;
        }

        // Another exam is still shown, so it is hidden before the new one loads.
        if (!TextUtils.isEmpty(currentExamId)) {
            closeWebWiew();
        }

        // Sizing runs only when the container is first found; later exams reuse the container and
        // the same failure frame.
        if (examContainer == null) {
            examContainer = (FrameLayout) rootView.findViewById(R.id.exercise_container);
            // On a tablet with a navigation bar, the bar's height is added so the failure frame
            // covers the full screen; for example, 1920 plus a 96 pixel bar gives 2016.
            int virtualHeight = context.getResources().getDisplayMetrics().heightPixels;
            if (NavigationBarTools.checkDeviceHasNavigationBar(context)) {
                if (Utils.isTabletDevice(context)) {
                    int navigationHeight = NavigationBarTools.getNavigationBarHeight(context);
                    virtualHeight += navigationHeight;
                }
            }
            int realWidth = context.getResources().getDisplayMetrics().widthPixels;
            Log.i(logTag, "width is " + realWidth + ", height is " + virtualHeight);
            // The container takes the display width and the parent's full height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(realWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            examContainer.setLayoutParams(params);
            failedFrame = LayoutInflater.from(context).inflate(R.layout.web_load_faile_frame, null);
            ViewGroup.LayoutParams failedParams = new ViewGroup.LayoutParams(realWidth, virtualHeight);
            failedFrame.setLayoutParams(failedParams);
        }
        examContainer.setOnTouchListener(new ExamTouchListener(this));
        examContainer.setVisibility(View.VISIBLE);

        examWebView = (CourseWebView) rootView.findViewById(R.id.webview_exercise);
        examWebView.setFailedFrame(failedFrame);
        // The query carries the exam id, this helper's termId and the session's video room id;
        // Locale.US keeps the numbers in ASCII digits.
        examWebView.loadUrl(String.format(Locale.US,
                "https://classroom.example/practice_answer.html?_bid=2379&exam_id=%s&term_id=%d&offline=1&video_room_id=%d",
                info.examId, termId, EduSession.getVideoRoomId()));
        closeExamButton = (ImageView) rootView.findViewById(R.id.close_exam);
        // Reassigned as an ImageView from the root view; the 1.5 second task in handleCocosExam
        // casts it back to ImageView.
        openExamButton = (ImageView) rootView.findViewById(R.id.open_exam);

        closeExamButton.setOnClickListener(new ExamCloseListener(this));
        // Recorded before opening, so a second push for this id stops at the duplicate check.
        currentExamId = info.examId;

        openWebWiew();
        setGuideVisible(true);

        // Two seconds later on the UI thread, the close button is hidden again if
        // hideSmallerButton has run.
        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                if (smallerButtonHidden) {
                    closeExamButton.setVisibility(View.GONE);
                }
            }
        }, 2000L);
    }

    /**
     * Starts the scale_from_top animation on the container and leaves its end to
     * ExamHideAnimationListener. The open button is hidden only when examActive is false.
     */
    public void closeWebWiew() {
        LogUtils.d(logTag, "closeWebWiew coming...");
        if (examWebView != null && examContainer != null) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_from_top);
            examContainer.startAnimation(anim);
            anim.setAnimationListener(new ExamHideAnimationListener(this));
        }

        if (openExamButton != null && !examActive) {
            openExamButton.setVisibility(View.GONE);
        }
    }

    /**
     * The exposure report reads the course id of the current video, and is skipped until
     * setPlayVideoHelper has given one.
     */
    public void openWebWiew() {
        // Expects openExamButton to be non-null, as bindOpenButton or loadExam leave it.
        if (examWebView != null && examContainer != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_from_bottom);
            examContainer.startAnimation(animation);
            examContainer.setVisibility(View.VISIBLE);
            examWebView.setVisibility(View.VISIBLE);
            openExamButton.setVisibility(View.GONE);

            if (playVideoHelper != null && playVideoHelper.getCurrentPlayVideoInfo() != null) {
                LiveVodViewReport.PlayerIndex.exposeShowExercise(2, 0L,
					playVideoHelper.getCurrentPlayVideoInfo().courseId);
            }
        }
    }

    /**
     * Uses the same hide animation as closeWebWiew and leaves its end to ExamFadeOutListener, but
     * always shows the open button so its ExamOpenListener can be used again.
     */
    public void pickUpWebView() {
        if (examWebView != null && examContainer != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_from_top);
            examContainer.startAnimation(animation);
            animation.setAnimationListener(new ExamFadeOutListener(this));
        }

        if (openExamButton != null) {
            openExamButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the guide views on first use. Showing is not immediate: the stored exam_guide value is
     * read asynchronously and ExamGuideCallback acts on it. Hiding takes effect at once.
     */
    void setGuideVisible(boolean visible) {
        if (examGuideView == null) {
            examGuideView = (LinearLayout) rootView.findViewById(R.id.exam_guide);
            examGuideCloseButton = (ImageView) rootView.findViewById(R.id.exam_guide_close);
            examGuideCloseButton.setOnClickListener(new ExamHideClickListener(this));
        }

        if (visible) {
            UserDB.readIntValueAsync(new ExamGuideCallback(this), "exam_guide");
        } else {
            examGuideView.setVisibility(View.GONE);
        }
    }

    /**
     * False before the guide views have been looked up.
     */
    final boolean isGuideShowing() {
        if (examGuideView == null) {
            return false;
        }

        return examGuideView.getVisibility() == View.VISIBLE;
    }

    /**
     * 初始化答题控制器
     * @param annexProvider
     */
    public void initExamController(AnnexProvider annexProvider) {
        // Another call replaces both the controller and its listener.
        examAnnexController = ExamAnnexController.Builder.build(annexProvider);
        examAnnexController.setExamDataListener(new ExamDataListener(this));
    }


    /**
     * Both values are read by handleCocosExam: the version is compared with android_min_vc, and
     * grayCocos 1 lets examMode 0 send any event to cocos.
     */
    public void setExtraData(int versionCode, int grayCocos) {
        this.curVersionCode = versionCode;
        this.isGrayCocos = grayCocos;
        LogUtils.i(logTag, "mIsGrayCocos" + isGrayCocos);
    }


    public ExamAnnexController getExamDataController() {
        return examAnnexController;
    }

    /**
     * Compares term, sub command, reserved value and start time with lastExamInfo. An info with a
     * null exam id matches any stored id, and null on either side gives false.
     */
    boolean isSameExam(ExamInfoUtils.ExamInfo info) {
        if (info == null || lastExamInfo == null) {
            return false;
        }

        return info.termId == lastExamInfo.termId && info.subCmd == lastExamInfo.subCmd
                && (info.examId == null || info.examId.equals(lastExamInfo.examId))
                && info.reserved == lastExamInfo.reserved
                && info.startTime == lastExamInfo.startTime;
    }

    /**
     * Returns true when cocos handled the push and false when the caller should take another path.
     * Routing needs event 8 or 11, or examMode 0 with isGrayCocos 1. It also needs an app version
     * at least the exam's android_min_vc, a non-empty id, a context and a network; for example,
     * android_min_vc 120 with version 110 returns false. Once these pass, true is returned for any
     * sub command, even one it does not act on. info must be non-null.
     */
    public boolean handleCocosExam(final ExamInfoUtils.ExamInfo info, int evt) {
        int style = getExamStyle(info.extData);
        int minVersion = getMinVersionCode(info.extData);
        LogUtils.d(logTag, "style: " + style + "  examId: " + info.examId + "  lastExamId: " + lastCocosExamId + "  isBackGround: " + CocosEntrance.isCocosInBackground());
        // style 为 1 或 2 的题目不走 cocos
        if(style == 1 || style == 2){
            return false;
        }

        if (evt == 8 || evt == 11
                || (examMode == 0 && isGrayCocos == 1)) {
            if (curVersionCode >= minVersion && !TextUtils.isEmpty(info.examId) && context != null && NetworkState.getNetworkType() != 0) {
                // The observer's current status is copied before any sub command is handled.
                ExamDataMgr.pendingCount = ExamPushObserver.currentExamStatus;
                switch (info.subCmd) {
                    // Start: the exam is marked active even for a repeated id, but only a new id
                    // opens or refreshes the scene.
                    case 1: {
                        examActive = true;
                        if (lastCocosExamId.equals(info.examId)) {
                            break;
                        }
                        if (openExamButton != null) {
                            openExamButton.setVisibility(View.VISIBLE);
                        }
                        lastCocosExamId = info.examId;

                        ExamDataMgr.examInfo = info;
                        // Built after examInfo is set, because buildExamRequestInfo reads it.
                        ExamDataMgr.requestInfo = buildExamRequestInfo();

                        // A closed scene is opened, and the practice scene loads only if opening
                        // succeeded; an already open scene just reloads the practice scene.
                        if (!CocosEntrance.isCocosShowing()) {
                            LogUtils.d(logTag, "cocos begin, examId: " + info.examId);
                            boolean ret = CocosEntrance.openCocos(context);
                            if (ret) {
                                MainProcessBridge.CallSubProcess.callCocosMethod("javascript:window.loadPracticeScene()");
                            }
                        } else {
                            LogUtils.d(logTag, "cocos refresh, examId: " + info.examId);
                            MainProcessBridge.CallSubProcess.callCocosMethod("javascript:window.loadPracticeScene()");
                        }
                        // 1.5s 后矫正入口按钮
                        ThreadMgr.postToUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (openExamButton != null) {
                                    final ImageView imageButton = (ImageView) openExamButton;
                                    Animation animationSet = imageButton.getAnimation();
                                    if (animationSet != null) {
                                        imageButton.clearAnimation();
                                    }
                                    imageButton.setImageResource(R.drawable.exm_start);
                                    imageButton.requestLayout();
                                }

                            }
                        }, 1500L);
                    }
                    break;
                    // Close: shuts the scene and clears lastCocosExamId, so a later start with the
                    // same id loads again.
                    case 2:
                        CocosEntrance.closeCocos();
                        if (openExamButton != null) {
                            openExamButton.setVisibility(View.GONE);
                        }
                        lastCocosExamId = "";
                        break;
                    // End: brings a background scene forward. The answer totals go to the scene
                    // only when it shows this exam, and practice mode 0 also raises
                    // event_sg_exam_end. A JSON error is logged and true is still returned.
                    case 3:
                        examActive = true;
                        if (CocosEntrance.isCocosInBackground()) {
                            CocosEntrance.openCocos(context);
                        }
                        JSONObject json;
                        try {
                            if (info.examId.equals(lastCocosExamId)) {
                                json = new JSONObject();
                                json.put("total_count", info.totalCount);
                                json.put("right_count", info.rightCount);
                                MainProcessBridge.CallSubProcess.callCocosMethod(String.format("javascript:window.onShowAnswer(%s)", json.toString()));
                            }
                            if (info.practiceMode == 0)
                                EventMgr.getInstance().notify("event_sg_exam_end", info.examId);
                        } catch (Exception e) {
                            LogUtils.e(logTag, "Json Produce Error:" + e.getMessage());
                        }
                        break;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reads question.style from the exam's extra JSON; any parse failure or missing key gives 0.
     */
    private int getExamStyle(String extData) {
        int style = 0;
        try {
            JSONObject root = new JSONObject(extData);
            JSONObject question = root.getJSONObject("question");
            style = question.getInt("style");
        } catch (Exception e) {
            LogUtils.e(logTag, "Json Decode Error:" + e.getMessage());
        }

        return style;
    }

    /**
     * Reads android_min_vc; on failure the result is 0, so any app version passes the check.
     */
    private int getMinVersionCode(String json) {
        int minversion = 0;
        try {
            JSONObject root = new JSONObject(json);
            minversion = root.getInt("android_min_vc");
        } catch (Exception e) {
            LogUtils.e(logTag, "Json Decode Error:" + e.getMessage());
        }

        return minversion;
    }

    /**
     * The exam id and start time come from ExamDataMgr.examInfo, which is set just before. An id
     * that is not a number gives 0.
     */
    private EduSession.ExamRequestInfo buildExamRequestInfo() {
        EduSession.ExamRequestInfo requestInfo = new EduSession.ExamRequestInfo();
        if (ExamDataMgr.examInfo != null) {
            requestInfo.examId = Utils.parseInt(ExamDataMgr.examInfo.examId, 0);
            requestInfo.examStartTime = ExamDataMgr.examInfo.startTime;
        }
        // Type 0 and not submitted are set for every cocos start.
        requestInfo.examType = 0;
        requestInfo.isSubmitted = false;

        return requestInfo;
    }

    /**
     * Sets the flag that loadExam reapplies. If no close button exists yet, it does nothing and
     * the flag stays unset.
     */
    public void hideSmallerButton() {
        if (closeExamButton == null) {
            return;
        }
        closeExamButton.setVisibility(View.GONE);
        smallerButtonHidden = true;
        Log.i("demotest", "gone");
    }

    /**
     * Dropped if initExamController has not run, so call it afterwards.
     */
    public void setPlayGestureController(PlayerGestureController gestureController) {
        if (examAnnexController == null) {
            return;
        }
        examAnnexController.setGestureController(gestureController);
    }

    public void onDestroy() {
    }
}
