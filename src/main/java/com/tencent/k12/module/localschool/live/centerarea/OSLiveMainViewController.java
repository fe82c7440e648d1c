package com.tencent.k12.module.localschool.live.centerarea;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.k12.R;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.audiovideo.controller.HandsUpDataMgr;
import com.tencent.k12.module.audiovideo.network.VideoTopBarPresenter;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.widget.AVVideoView;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;
import com.tencent.k12.module.studygroup.live.centerarea.SGLiveMainViewController;
import com.tencent.k12.module.studygroup.live.centerarea.SGStudentView;
import com.tencent.k12.module.studygroup.live.interactmsg.SGRedPacketController;
import com.tencent.k12.module.studygroup.live.push.SGPushMsgCenter;

import java.util.ArrayList;
import java.util.Set;

/**
 * Drives the OS live classroom's centre area: the teacher video plus a grid of student tiles held
 * by an OSStudentGroupAnimView. The constructor inflates the video layout, and initGroupInfo must
 * follow. initGroupInfo stores the session and request info, then registers session listeners,
 * red-packet and push-message handlers, and the initial tile states. Student video reaches a tile
 * by one of three paths. requestStudentViewInternal attaches a render view with a request,
 * changeStudentView attaches without a new request, and changeStudentRenderView moves an existing
 * render into another tile. Event-bus observers for hands-up and render-close are added during
 * setup and removed in onDestroy.
 */
public class OSLiveMainViewController extends SGLiveMainViewController {

    private static final String LOG_TAG = "EduLive.OSLiveMainViewController";
    OSStudentGroupAnimView studentGroupView;
    EduSession eduSession;

    private EduSession.RequestInfo requestInfo;
    /**
     * Cached grid slot of the current account. getMineSGStudentView fills it on the first
     * successful lookup.
     */
    private int mineStudentIndex = -1; // 尚未确定时为-1

    /**
     * The observers are held in fields so the same instances can later be passed to
     * delEventObserver.
     */
    private EventObserver handsUpObserver = new OSMicroStateObserver(this);
    private EventObserver closeRenderObserver = new OSRenderEndObserver(this);

    private FrameLayout videoContentContainer;
    private SGRedPacketController redPacketController;
    private ViewOutlineProvider outlineProvider;
    private SGPushMsgCenter pushMsgCenter;
    private VideoTopBarPresenter topBarPresenter;

    public OSLiveMainViewController(Context context) {
        super(context);
        initViews(context);
        // Runs after initViews, so videoView is already assigned.
        videoView.setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void initViews(Context context) {
        videoContainer = LayoutInflater.from(context).inflate(R.layout.layout_os_live_video_view, null);
        studentGroupView = (OSStudentGroupAnimView) videoContainer.findViewById(R.id.os_student_group_view);
        videoView = (AVVideoView) videoContainer.findViewById(R.id.av_video_view);
        videoView.setCourseMode(11);
        courseInfoView = videoContainer.findViewById(R.id.course_info_view);
        volumeBrightnessLayout = videoContainer.findViewById(R.id.operation_volume_brightness);
        operationBg = (ImageView) videoContainer.findViewById(R.id.operation_bg);
        progressBar = (ProgressBar) videoContainer.findViewById(R.id.progressbar);
        progressBar.setMax(100);
        videoContentContainer = (FrameLayout) videoContainer.findViewById(R.id.video_content_view);
        // The loading page is looked up inside the video content frame, not the whole container.
        loadingView = (LoadingPageLayoutView) videoContentContainer.findViewById(R.id.loading_page);

        // Outline clipping requires API 21, so on older devices the video is shown without the
        // outline clip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            createOutlineProvider();
            applyOutlineClip(videoView);
        }

        videoView.setRenderBackgroundColor(Color.BLACK);
        videoView.resizeClassEndView();

        topBarPresenter = new VideoTopBarPresenter(videoContainer);
        topBarPresenter.updateLivingStatus("is_living");

        // Paired with delEventObserver in onDestroy.
        EventMgr.getInstance().addEventObserver("updateHandsUpState", handsUpObserver);
    }


    @Override
    public void initGroupInfo(EduSession eduSession, EduSession.RequestInfo requestInfo) {
        LogUtils.i(LOG_TAG, "initGroupInfo");
        this.eduSession = eduSession;
        this.requestInfo = requestInfo;
        // eduSession and requestInfo are assigned first because every following init step reads
        // them.
        initListeners();
        initRedPacket();
        initVote();
        initRoomMsgCenter();
    }

    private void initListeners() {
        eduSession.setStudyGroupRoomStateListener(new OSRoomStateListener(this));
        eduSession.setStudentVideoSourceListener(new OSVideoSourceListener(this));
        studentGroupView.setClickListener(new OSGroupClickListener(this));
        // Each student the session already lists as unsubscribed has its tile set to state 4 at
        // once; onClassOver uses the same state.
        Set<String> unSubscribeStudentSources = eduSession.getUnsubscribeStudentSources();
        LogUtils.d(LOG_TAG, "%s", unSubscribeStudentSources.toString());
        for (String uin : unSubscribeStudentSources) {
            SGStudent sgStudent = findLocalStudent(uin);
            studentGroupView.updateStudentScreen(sgStudent, 4);
        }

        // Removed in initExam, which onDestroy calls.
        EventMgr.getInstance().addEventObserver("event_close_custom_render", closeRenderObserver);
    }

    /**
     * 查询后显示视频
     */
    void queryStudentForView(final String uin) {

        // Only the local cache is consulted. A miss marks the uin as unsubscribed in the session.
        // A hit clears that mark without a new request and then requests the student's view.
        final SGStudent sgStudent = K12GroupManager.getInstance().queryLocalStudent(uin);
        if (sgStudent == null) {
            LogUtils.d(LOG_TAG, "queryStudentIndexAndRequestView query local fail, sgStudent is null");
            if (eduSession != null) {
                eduSession.addUnsubscribeStudent(uin);
            }
        } else {
            if (eduSession != null) {
                eduSession.removeUnsubscribeStudentWithOutRequest(uin);
            }
            requestStudentView(sgStudent, uin);
        }
    }


    /**
     * 查询该学生信息，依赖返回的index来决定加载到哪个控件上。
     */
    @Override
    public void queryStudentIndexAndChangeView(String uin) {
        // Needs requestInfo from initGroupInfo. lessonId is narrowed to int, and
        // OSGroupIndexCallback receives the result together with the uin.
        K12GroupManager.getInstance().queryStudent(requestInfo.courseId, (int) requestInfo.lessonId, uin,
                new OSGroupIndexCallback(this, uin));
    }

    /**
     * 请求并加载学生画面
     */
    final void requestStudentView(SGStudent student, String uin) {
        requestStudentViewInternal(student, uin, true);
    }

    final void requestStudentViewInternal(SGStudent student, String uin, boolean needChangeUI) {
        // student.getIndex() is read before the null checks, so student must be non-null.
        LogUtils.i(LOG_TAG, "requestStudentView, uin:" + uin + " index:" + student.getIndex());
        if (studentGroupView == null || eduSession == null) {
            LogUtils.d(LOG_TAG, "requestStudentView, mSGStudentGroupView == null || mEduSession == null");
            return;
        }
        // needChangeUI chooses the tile state: 0 directly, or showing the container first and then
        // state 1. requestStudentView always passes true.
        if (needChangeUI) {
            studentGroupView.updateStudentScreen(student, 0);
        } else {
            // 先显示父容器
            studentGroupView.showStudentLiveRootContainer(student);
            studentGroupView.updateStudentScreen(student, 1);
        }

        // The tile is taken from the front group by the student's index. The render listener is
        // keyed by the same uin and index, so first-frame callbacks reach that tile.
        FrameLayout studentFrame = studentGroupView.getStudentView(student.getIndex()).getLiveRootViewContainer();
        eduSession.attachRenderView(studentFrame, uin, 1, getOnVideoFrameRenderListener(uin, student.getIndex()),
                null);
    }

    /**
     * 不重新请求，直接把学生画面挂载到对应位置
     */
    final void changeStudentView(SGStudent student, String uin) {
        LogUtils.i(LOG_TAG, "attachRenderViewWithoutRequest, uin:" + uin + " index:" + student.getIndex());
        if (studentGroupView == null || eduSession == null) {
            LogUtils.d(LOG_TAG, "attachRenderViewWithoutRequest, mSGStudentGroupView == null || mEduSession == " +
                    "null");
            return;
        }
        studentGroupView.showStudentLiveRootContainer(student);
        // Only the current account's own tile is switched to state 1 here. Other students keep
        // their existing screen state.
        if (TextUtils.equals(AccountMgr.getInstance().getCurrentAccountData().getAccountId(), uin)) {
            studentGroupView.updateStudentScreen(student, 1);
        }
        FrameLayout studentFrame = studentGroupView.getStudentView(student.getIndex()).getLiveRootViewContainer();
        eduSession.attachRenderViewWithOutRequest(studentFrame, uin, 1,
                getOnVideoFrameRenderListener(uin, student.getIndex()),
                null);
    }

    /**
     * 切换学生画面
     */
    final void changeStudentRenderView(SGStudent student, String uin) {
        LogUtils.i(LOG_TAG, "changeStudentView, uin:" + uin + " index:" + student.getIndex());
        if (studentGroupView == null || eduSession == null) {
            LogUtils.d(LOG_TAG, "changeStudentView, mSGStudentGroupView == null || mEduSession == null");
            return;
        }
        FrameLayout studentFrame = studentGroupView.getStudentView(student.getIndex()).getLiveRootViewContainer();
        // Moves the existing render into this tile with a no-op render listener, then resets the
        // tile's screen state.
        eduSession.changeRenderView(studentFrame, uin, 1, false, false,
                new OSNoopRenderListener(this), null);
        studentGroupView.resetStudentScreen(student);
    }

    public void updateStudentMicroState() {
        if (studentGroupView == null) {
            return;
        }
        // Each tile's hands-up flag mirrors whether HandsUpDataMgr contains that student's uin.
        // Group info must already be loaded.
        for (SGStudent sgStudent : K12GroupManager.getInstance().getGroupInfo().students) {
            String uin = sgStudent.getUinStr();
            boolean isContain = HandsUpDataMgr.getInstance().containsUin(uin);
            studentGroupView.getStudentView(sgStudent.getIndex()).changeHandsUpState(isContain);
        }
    }


    @Override
    public IEduLive.OnVideoFrameRenderListener getOnVideoFrameRenderListener(final String uin, final int index) {
        return new OSFirstFrameListener(this, uin, index);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createOutlineProvider() {
        // Created at most once, so later calls keep the first provider.
        if (outlineProvider != null) {
            return;
        }
        outlineProvider = new RoundedOutlineProvider(this);
    }

    /**
     * 给View设置outline裁剪
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void applyOutlineClip(View view) {
        // Skipped if no provider exists, leaving the view's clipping unchanged.
        if (outlineProvider == null) {
            return;
        }
        view.setClipToOutline(true);
        view.setOutlineProvider(outlineProvider);
    }

    final SGStudent findLocalStudent(String uin) {
        return K12GroupManager.getInstance().queryLocalStudent(uin);
    }

    @Override
    public SGStudentView getMineSGStudentView() {
        SGStudentView view;
        // For example, the first call for an account at index 2 looks it up and stores 2, and
        // later calls skip the lookup. A failed lookup returns null and leaves the index at -1, so
        // the next call retries.
        if (mineStudentIndex >= 0) {
            view = studentGroupView.getStudentView(mineStudentIndex);
        } else {
            SGStudent localStudent = K12GroupManager.getInstance().
                    queryLocalStudent(AccountMgr.getInstance().getCurrentAccountData().getAccountId());
            if (localStudent == null) {
                LogUtils.d(LOG_TAG, "getMineSGStudentView error, no sgStudent, " +
                        "mine id = " + AccountMgr.getInstance().getCurrentAccountData().getAccountId());
                return null;
            }
            view = studentGroupView.getStudentView(localStudent.getIndex());
            // 变量记录下
            mineStudentIndex = localStudent.getIndex();
        }
        return view;
    }

    private void initRedPacket() {
        redPacketController = new SGRedPacketController();
        // Registers with the lesson id from the session's own request info rather than from the
        // requestInfo field.
        redPacketController.registerPush(eduSession.getRequestInfo().lessonId);
        redPacketController.setRedPacketPushListener(new OSRedPacketPushListener(this));

    }

    /**
     * 初始化小组推送消息中心
     */
    private void initVote() {
        EduLog.i(LOG_TAG, "initSGRoomMsgCenter");
        pushMsgCenter = new SGPushMsgCenter(eduSession);
        pushMsgCenter.setCourseMode(11);
        pushMsgCenter.registerPush();
        pushMsgCenter.setOnStudentStateListener(new OSStudentStateListener(this));
    }

    private void initRoomMsgCenter() {
        // Without group info or a student list, tile states stay as they were.
        if (requestInfo.groupInfo == null || requestInfo.groupInfo.students == null) {
            return;
        }
        ArrayList<SGStudent> students = requestInfo.groupInfo.students;

        for (int i = 0; i < students.size(); i++) {
            SGStudent sgStudent = students.get(i);
            if (sgStudent != null) {
                // The current account's tile gets state 0 and every other student's tile gets
                // state 3. Null entries are skipped.
                if (String.valueOf(sgStudent.getUin()).equals(KernelUtil.getAccountId())) {
                    studentGroupView.updateStudentScreen(sgStudent, 0);
                } else {
                    studentGroupView.updateStudentScreen(sgStudent, 3);
                }
            }
        }
    }

    @Override
    public void onClassOver() {
        SGStudent sgStudent = findLocalStudent(KernelUtil.getAccountId());
        LogUtils.d(LOG_TAG, "onClassOver onStudentClose %s", sgStudent);
        // If the current account is not in the local group, nothing happens and the camera is not
        // closed.
        if (sgStudent == null) {
            return;
        }
        eduSession.closeCamera();
        LogUtils.d(LOG_TAG, "onClassOver onStudentClose %s", sgStudent.getUin());
        studentGroupView.updateStudentScreen(sgStudent, 4);
        studentGroupView.onClassOver();
    }

    @Override
    public void onDestroy() {
        // initExam unregisters the red-packet and push-message listeners and the render-close
        // observer before the top bar is released.
        initExam();
        if (topBarPresenter != null) {
            topBarPresenter.onDestroy();
        }
        EventMgr.getInstance().delEventObserver("updateHandsUpState", handsUpObserver);
    }

    private void initExam() {
        if (redPacketController != null) {
            redPacketController.unregisterPush();
        }
        if (pushMsgCenter != null) {
            pushMsgCenter.unregisterPush();
        }
        EventMgr.getInstance().delEventObserver("event_close_custom_render", closeRenderObserver);
    }

    final boolean updateInitialStudents() {
        // When this setting is on, the method returns false without checking elapsed time.
        if (SettingUtil.getIsClassOverOpenCamera()) {
            return false;
        }
        // Compares the seconds since class start with 1800. For example, a begin time of 1000 and
        // a current time of 2900 give 1900, so the method returns true.
        long currentSec = (KernelUtil.currentTimeMillis() / 1000);
        long elapsed = currentSec - requestInfo.classBeginTime;
        LogUtils.d(LOG_TAG, "isClassOverTimeOut %s", elapsed);
        return elapsed >= 1800L;
    }
}
