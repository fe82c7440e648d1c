/*
 * Shows an in-video quiz panel during playback, driven by exam messages from an ExamDataController
 * that this class creates and owns. The owner passes the player, play helper, playback body and
 * progress straight through to that controller, and must call setRootView before any message
 * arrives, because every view is looked up from that root. Each message is parsed and checked
 * against the last accepted one. It then opens the quiz in a CourseWebView, closes it, or opens it
 * and asks the page to reveal the answers. The panel can be collapsed to a small reopen button and
 * expanded again, and each new quiz also brings a one-time guide overlay and a delayed collapse
 * button.
 */
package com.tencent.k12.module.txvideoplayer.classlive;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.NavigationBarTools;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.k12.module.txvideoplayer.player.LiveVodViewReport;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;
import com.tencent.k12.module.webapi.CourseWebView;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 小屏答题
 */
public class ExamHelper
{
    private static final String TAG = "ExamHelper";
    private Context context;

    private CourseWebView webView;
    private ImageView closeExamButton;
    /**
     * Public so callers can reach it directly. It is looked up in showExam, so it stays null until
     * the first quiz is shown, which is why closeWebWiew and pickUpWebView check it for null.
     */
    public ImageView openExamButton;

    /**
     * Last accepted exam message, used by isSameExamInfo to drop repeats. It starts as an empty
     * ExamInfo and is set to null when the close animation ends, after which the next message is
     * never treated as a repeat.
     */
    private ExamInfoUtils.ExamInfo examInfo = new ExamInfoUtils.ExamInfo();
    private View rootView;
    /**
     * Id of the quiz currently loaded. showExam ignores a message whose id equals it, and it is
     * cleared when the close animation finishes.
     */
    private String curExamId;
    private FrameLayout exerciseContainer;
    private View failedFrame;

    /**
     * Copied from each accepted message and inserted into the quiz page URL.
     */
    private int termId;

    private ExamDataController dataController;

    private TXPlayVideoHelper playVideoHelper;

    /**
     * Set by hideSmallerButton so that the delayed task in showExam leaves the collapse button
     * hidden. It is reset only when the close animation ends.
     */
    private boolean smallerButtonHidden = false;

    private LinearLayout examGuideLayout;
    private ImageView examGuideCloseButton;

    public ExamHelper(Context context)
    {
        this.context = context;
        // Building the data controller here means the delegating setters below can be called right
        // after construction.
        init();
    }

    public void init()
    {
        initDataController();
    }

    /**
     * Releases the data controller only; the views and any pending delayed task are left as they
     * are.
     */
    public void uninit()
    {
        dataController.uninit();
    }

    public void setPlayer(EduVodPlayer player)
    {
        dataController.setPlayer(player);
    }

    public void setPlayVideoHelper(TXPlayVideoHelper helper)
    {
        this.playVideoHelper = helper;
        dataController.setPlayVideoHelper(helper);
    }

    public void setPlaybackBody(PlaybackInfoMgr.PlaybackBody body)
    {
        dataController.setPlaybackBody(body);
    }

    public void onFirstTimePlayVideo()
    {
        dataController.onFirstTimePlayVideo();
    }

    public void updatePlayVideoProgress(int progress)
    {
        dataController.updateProgress(progress);
    }

    public void setRootView(View root)
    {
        rootView = root;
    }

    /**
     * Loads a quiz page for info only when its id is non-empty and differs from curExamId, so a
     * repeated start or show-answer message for the loaded quiz leaves the page untouched. A
     * different quiz first runs closeWebWiew for the old one. The page is then loaded, the buttons
     * wired and the panel opened.
     */
    private void showExam(ExamInfoUtils.ExamInfo info)
    {
        LogUtils.d(TAG, "curExamId = %s, info.examId = %s", curExamId, info == null ? null : info.a);


        if (info != null && !TextUtils.isEmpty(info.a) && !info.a.equals(curExamId))
        {
            // 已有试卷时先关闭再重新加载
            if (!TextUtils.isEmpty(curExamId)) {
                closeWebWiew();
            }
            // The container and the failure frame are built once per helper and reused for every
            // later quiz.
            if (exerciseContainer == null)
            {
                exerciseContainer = (FrameLayout) rootView .findViewById(R.id.exercise_container);

                int height = context.getResources().getDisplayMetrics().heightPixels;
                int navigationBarHeight = 0;
                if (NavigationBarTools.checkDeviceHasNavigationBar(context) && Utils.isTabletDevice(context))
                {
                    // 有虚拟键并且是平板才需考虑虚拟键的高度
                    navigationBarHeight = NavigationBarTools.getNavigationBarHeight(context);
                }
                // Example: heightPixels 1600 on a tablet whose navigation bar is 96 pixels gives a
                // container 1696 pixels tall; on any other device the height stays 1600.
                height = height + navigationBarHeight;
                int width = context.getResources().getDisplayMetrics().widthPixels;
                Log.i(TAG,"width is " + width + ", height is " + height);
                FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(width, height);
                exerciseContainer.setLayoutParams(fp);

                // Inflated without a parent, so the explicit LayoutParams set next carry the
                // full-screen size. It is then handed to the web view as its failure view.
                failedFrame = LayoutInflater.from(context).inflate(R.layout.web_load_faile_frame, null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
                failedFrame.setLayoutParams(params);
            }

            // The listener is replaced for each new quiz. A press anywhere on the container
            // dismisses the guide, and returning false lets the touch continue to the page
            // underneath.
            exerciseContainer.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        if (isExamGuideShowing())
                        {
                            setExamGuideVisible(false);
                        }
                    }

                    return false;
                }
            });

            exerciseContainer.setVisibility(View.VISIBLE);

            // Looked up again for each quiz because the close animation sets webView to null.
            webView = (CourseWebView) rootView.findViewById(R.id.webview_exercise);
            webView.setFailedFrame(failedFrame);

            // Locale.US keeps the %d fields in ASCII digits whatever the device language. The exam
            // id, saved term id and current video room id are passed as query parameters.
            final String url = String.format(Locale.US,
                    "https://tutoring.example/practice_answer.html?_bid=2379&exam_id=%s&term_id=%d&offline=1&video_room_id=%d", info.a, termId, EduSession.getVideoRoomId());
            webView.loadUrl(url);

            closeExamButton = (ImageView) rootView.findViewById(R.id.close_exam);
            openExamButton = (ImageView) rootView.findViewById(R.id.open_exam);
            // Collapsing reports the click, shows the reopen button and slides the panel away with
            // pickUpWebView. The page stays loaded, so reopening does not reload it.
            closeExamButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    if (playVideoHelper!= null && playVideoHelper.getCurrentPlayVideoInfo() != null) {
                        LiveVodViewReport.PlayerIndex.clickShowExerciseExpand(2, false, playVideoHelper.getCurrentPlayVideoInfo().g, playVideoHelper.getCurrentPlayVideoInfo().h, playVideoHelper.getCurrentPlayVideoInfo().i);
                    }
                    LogUtils.d(TAG, getClass() + "---mCloseWebWiewBtn---" + Thread.currentThread().getId());
                    openExamButton.setVisibility(View.VISIBLE);
                    pickUpWebView();
                }
            });
            // Reopening hides this button and slides the panel back with openWebWiew, reporting
            // the click the same way with true instead of false.
            openExamButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (playVideoHelper!= null && playVideoHelper.getCurrentPlayVideoInfo() != null) {
                        LiveVodViewReport.PlayerIndex.clickShowExerciseExpand(2, true, playVideoHelper.getCurrentPlayVideoInfo().g, playVideoHelper.getCurrentPlayVideoInfo().h, playVideoHelper.getCurrentPlayVideoInfo().i);
                    }
                    LogUtils.d(TAG, getClass() + "---mOpenExam---" + Thread.currentThread().getId());
                    openExamButton.setVisibility(View.GONE);
                    openWebWiew();
                }
            });
            // Set before opening so that a repeated message for this quiz is ignored by the id
            // check above.
            curExamId = info.a;
            openWebWiew();
            // The guide's seen flag is read asynchronously, so the overlay may appear slightly
            // after the panel.
            setExamGuideVisible(true);
            // 两秒钟后显示小屏答题按钮
            ThreadMgr.postToUIThread(new Runnable()
            {
                // Each showExam call schedules its own task, and none is cancelled when another
                // quiz replaces this one.
                @Override
                public void run()
                {
                    // 如果两秒内按钮已被隐藏，就不再显示
                    if (!smallerButtonHidden)
                    {
                        closeExamButton.setVisibility(View.VISIBLE);
                        Log.i("uitest", "visibily");
                    }
                }
            }, 2000);
        }
    }

    /**
     * Hides the quiz. When the views exist, it plays the scale-from-top animation, and only when
     * that ends does it hide the container and page, load about:blank, and clear curExamId,
     * webView, examInfo and the hidden-button flag. Before any quiz was shown, nothing is animated
     * and that state is left unchanged. In both cases the reopen button is hidden at once.
     */
    public void closeWebWiew()
    {
        LogUtils.d(TAG, "closeWebWiew coming...");

        if(webView == null || exerciseContainer == null)
        {
            // 视图未创建，无需动画
        }
        else
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_from_top);
            exerciseContainer.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    exerciseContainer.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    openExamButton.setVisibility(View.GONE);
                    curExamId = null;
                    // Replaces the quiz page with an empty one before the reference is dropped, so
                    // the next showExam starts from a fresh page load.
                    webView.loadUrl("about:blank");
                    webView = null;
                    examInfo = null;

                    smallerButtonHidden = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        // 如果按键不为空，隐藏之
        if (null != openExamButton)
        {
            openExamButton.setVisibility(View.GONE);
        }
    }

    /**
     * Expands the panel with the scale-from-bottom animation. Unlike the collapse, visibility is
     * set immediately, so the views show while the animation runs. An exposure event is reported
     * when play info is available. Nothing happens before the first quiz.
     */
    public void openWebWiew()
    {
        if(webView == null || exerciseContainer == null)
        {
            // 视图未创建，无需动画
        }
        else
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_from_bottom);
            exerciseContainer.startAnimation(animation);
            exerciseContainer.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            openExamButton.setVisibility(View.GONE);

            if (playVideoHelper != null && playVideoHelper.getCurrentPlayVideoInfo() != null) {
                LiveVodViewReport.PlayerIndex.exposeShowExercise(2, 0, playVideoHelper.getCurrentPlayVideoInfo().g);
            }
        }
    }

    /**
     * Collapses the panel without unloading it: the views are hidden when the scale-from-top
     * animation ends, while the reopen button appears at once. curExamId is kept, so later
     * messages for the same quiz do not reload it.
     */
    public void pickUpWebView()
    {
        if(webView == null || exerciseContainer == null)
        {
            // 视图未创建，无需动画
        }
        else
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_from_top);
            exerciseContainer.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    exerciseContainer.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }

        // 如果展开按钮不为空，显示之
        if (null != openExamButton)
        {
            openExamButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Needs rootView, since the guide views are looked up from it on first use and the close
     * button is wired once. Showing reads the "exam_guide" value asynchronously; only when it is
     * not 1 is the overlay shown and 1 written back, so the guide appears once per stored value.
     * Hiding sets the overlay gone and leaves the stored value alone.
     */
    private void setExamGuideVisible(boolean visible)
    {
        if (examGuideLayout == null)
        {
            examGuideLayout = rootView.findViewById(R.id.exam_guide);
            examGuideCloseButton = rootView.findViewById(R.id.exam_guide_close);
            examGuideCloseButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    setExamGuideVisible(false);
                }
            });
        }

        if (visible)
        {
            // 读取是不是看过了
            UserDB.readIntValueAsync(new UserDB.AsyncRunDBTask.IDBResultCallback()
            {
                @Override
                public void onCallback(Bundle dataCallback)
                {
                    // A null bundle, or any stored value other than 1, counts as not yet seen.
                    if (dataCallback != null && dataCallback.getInt("return_int") == 1) // 已看过
                    {
                        LogUtils.d(TAG, "exam guide has showed.");
                    }
                    else
                    {
                        examGuideLayout.setVisibility(View.VISIBLE);
                        UserDB.writeValueAsync("exam_guide",1,null);
                    }
                }
            },"exam_guide");
        }
        else
        {
            examGuideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Null-safe, so the touch listener can call it before the guide views are looked up.
     */
    private boolean isExamGuideShowing()
    {
        return examGuideLayout != null && examGuideLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Builds the controller and its listener, through which every message passes. Null data closes
     * the quiz. Otherwise the bytes are parsed, and null results and repeats of the last accepted
     * message are dropped. The e field then selects close (2), start (1) or show answers (3), each
     * requiring a non-empty id a; other e values are stored but change nothing on screen.
     */
    private void initDataController()
    {
        dataController = new ExamDataController();
        dataController.init();
        dataController.setExamDataListener(new ExamDataController.IExamDataListener()
        {
            @Override
            public void onMsgCome(byte[] data)
            {
                if (data == null)
                {
                    closeWebWiew();
                }
                else
                {
                    // This local shadows the field. The field is updated below only once the
                    // message passes the repeat and network checks.
                    ExamInfoUtils.ExamInfo examInfo = ExamInfoUtils.getExamInfo(data);
                    // 过滤与上一条完全相同的试卷
                    if (examInfo != null && !isSameExamInfo(examInfo))
                    {
                        // With network type 0, a message whose f is 1 is dropped without being
                        // stored, so the same message arriving later is not seen as a repeat.
                        if (NetworkState.getNetworkType() == 0 && examInfo.f == 1)
                        {
                            LogUtils.i(TAG, "no network and new exam need to escape");
                        }
                        else
                        {
                            ExamHelper.this.examInfo = examInfo;
                            LogUtils.d(TAG, "info.examid = %s, info.subcmd = %d, info.status = %d", examInfo.a, examInfo.e, examInfo.c);
                            // 保存termId
                            termId = examInfo.d;
                            if (examInfo.e == 2 && !TextUtils.isEmpty(examInfo.a)) // 结束
                            {
                                closeWebWiew();
                            }
                            else if (examInfo.e == 1 && !TextUtils.isEmpty(examInfo.a)) // 开始
                            {
                                showExam(examInfo);
                            } else if(examInfo.e == 3 && !TextUtils.isEmpty(examInfo.a)) { // 显示答案
                                // showExam loads the quiz if it is not already loaded. The page
                                // then gets a showExamAnswer JS event carrying the exam and term
                                // ids; a JSON or dispatch exception is only printed.
                                showExam(examInfo);
                                if (null != webView) {
                                    try {
                                        JSONObject jsonParam = new JSONObject();
                                        jsonParam.put("exam_id", examInfo.a);
                                        jsonParam.put("term_id", examInfo.d);
                                        webView.dispatchJsEvent("showExamAnswer", jsonParam, null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Exposes the controller owned by this helper for calls that are not delegated here.
     */
    public ExamDataController getExamDataController()
    {
        return dataController;
    }

    /**
     * 判断两条试卷是不是相同
     * @param examInfo 新试卷的数据信息
     * @return 两套如果试卷相同返回true  否则false
     */
    private boolean isSameExamInfo(ExamInfoUtils.ExamInfo examInfo)
    {
        // Two messages match when d, e, c and b are equal and the ids are equal. A null id in the
        // new message matches any stored id. Example: stored a="x", new a=null with the same d, e,
        // c and b gives true, so the new message is dropped. Either side being null gives false.
        if (examInfo == null || this.examInfo == null)
        {
            return false;
        }
        else
        {
            return examInfo.d == this.examInfo.d
                    && examInfo.e == this.examInfo.e
                    && (examInfo.a == null || examInfo.a.equals(this.examInfo.a))
                    && examInfo.c == this.examInfo.c
                    && examInfo.b == this.examInfo.b;
        }

    }


    /**
     * 隐藏小屏答题按钮
     */
    public void hideSmallerButton()
    {
        // Does nothing before the first quiz has looked up the button, so a call at that point
        // also leaves the flag false.
        if (closeExamButton != null)
        {
            closeExamButton.setVisibility(View.GONE);
            smallerButtonHidden = true;
            Log.i("uitest", "gone");
        }
    }
}
