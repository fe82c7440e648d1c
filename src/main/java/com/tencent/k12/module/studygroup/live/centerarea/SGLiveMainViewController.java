/*
 * Builds the study-group live video area: it inflates one layout holding the main video view, a
 * row of student tiles, the volume/brightness overlay and a loading page, then connects that UI to
 * an EduSession. The constructor only sets up views. initGroupInfo must run next, because the
 * queries, render calls, vote, exam, red-packet and push wiring all read the session and
 * requestInfo fields it stores. Student tiles are addressed by SGStudent.getIndex(), and students
 * are looked up through K12GroupManager. requestStudentView attaches a session render view into a
 * tile's live container, and changeStudentView calls changeRenderView on that container and resets
 * the tile. onDestroy undoes the push registrations made during initGroupInfo.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLive;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.audiovideo.network.VideoTopBarPresenter;
import com.tencent.k12.module.audiovideo.session.EduSession;
import com.tencent.k12.module.audiovideo.video.LiveMainVideoController;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;
import com.tencent.k12.module.studygroup.live.interactmsg.SGExamController;
import com.tencent.k12.module.studygroup.live.interactmsg.SGRedPacketController;
import com.tencent.k12.module.studygroup.live.interactmsg.SGVoteController;
import com.tencent.k12.module.studygroup.live.push.SGPushMsgCenter;

import java.util.ArrayList;
import java.util.Set;

public class SGLiveMainViewController extends LiveMainVideoController {
    private final static String TAG = "EduLive.SGViewController";
    SGStudentGroupView studentGroupView;
    private VideoTopBarPresenter topBarPresenter;
    private EduSession.RequestInfo requestInfo;
    private FrameLayout videoContentView;
    private SGRedPacketController redPacketController;
    private SGPushMsgCenter pushMsgCenter;
    private SGVoteController voteController;
    EduSession session;
    /**
     * Tile index of the current account, cached by getMineSGStudentView. It stays -1 until a
     * lookup succeeds and is never cleared in this class.
     */
    private int mineIndex = -1;
    private SGExamController examController;



    /**
     * initViews is called again after super returns. The black background is set afterwards, so it
     * relies on initViews having assigned videoView.
     */
    public SGLiveMainViewController(Context context) {
        super(context);
        initViews(context);
        videoView.setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void initViews(Context context) {
        // videoContainer, videoView, courseInfoView, volumeBrightnessLayout, operationBg,
        // progressBar and loadingView are not declared in this class, so this override fills
        // inherited fields. The layout is inflated with no parent.
        videoContainer = LayoutInflater.from(context).inflate(R.layout.layout_sg_live_video_view, null);

        studentGroupView = videoContainer.findViewById(R.id.sg_student_group_view);
        videoView = videoContainer.findViewById(R.id.av_video_view);
        videoView.setCourseMode(8);
        courseInfoView = videoContainer.findViewById(R.id.course_info_view);

        // 音量、亮度调节的View
        volumeBrightnessLayout = videoContainer.findViewById(R.id.operation_volume_brightness);
        operationBg = videoContainer.findViewById(R.id.operation_bg);
        progressBar = videoContainer.findViewById(R.id.progressbar);
        progressBar.setMax(100);
        // Must come after studentGroupView is found. Every tile sets up its best-student view
        // against the inflated root rather than inside the tile.
        studentGroupView.initBestStudentView(context, (ViewGroup) videoContainer);
        videoContentView = videoContainer.findViewById(R.id.video_content_view);
        // The loading page is looked up inside videoContentView, not the root container.
        loadingView = videoContentView.findViewById(R.id.loading_page);

        // Outline clipping needs API 21. The provider is created before it is applied, because
        // applyOutlineClip returns early while outlineProvider is null.
        if (Build.VERSION.SDK_INT >= 21) {
            // 为视频视图设置轮廓裁剪
            createOutlineProvider();
            applyOutlineClip(videoView);
        }
        videoView.setRenderBackgroundColor(Color.BLACK);

        videoView.resizeClassEndView();
        topBarPresenter = new VideoTopBarPresenter(videoContainer);
        topBarPresenter.updateLivingStatus("is_living");

    }


    /**
     * Stores the session and request info first, because every init step below reads them.
     * updateInitialStudents runs last and paints every tile in requestInfo.groupInfo. Calling this
     * a second time creates and registers new controllers and replaces the old references.
     */
    public void initGroupInfo(EduSession session, EduSession.RequestInfo info) {
        LogUtils.i(TAG, "initGroupInfo");
        this.session = session;
        this.requestInfo = info;

        initListeners();
        initRedPacket();
        initVote();
        initRoomMsgCenter();
        initExam();
        updateInitialStudents();

    }



    /**
     * Each of the three listeners receives this controller. Every source the session reports as
     * unsubscribed gets its tile set to state 4. If a uin has no local student, the null is passed
     * on and updateStudentScreen ignores it.
     */
    private void initListeners() {
        session.setStudyGroupRoomStateListener(new RoomCreatedListener(this));
        session.setStudentVideoSourceListener(new VideoSourceListener(this));
        studentGroupView.setClickListener(new StudentGroupClickListener(this));

        // 处理尚未订阅的学生音视频源
        Set<String> unsubscribeStudentSources = session.getUnsubscribeStudentSources();
        LogUtils.d(TAG, "%s", unsubscribeStudentSources.toString());
        for (String uin : unsubscribeStudentSources) {
            SGStudent sgStudent = findLocalStudent(uin);
            studentGroupView.updateStudentScreen(sgStudent, 4);
        }

    }

    /**
     * Uses the same query as queryStudentIndexAndChangeView and differs only in the callback. The
     * lesson id is narrowed with an int cast before the call.
     */
    void queryStudentForView(String uin) {
        K12GroupManager.getInstance().queryStudent(requestInfo.courseId, (int) requestInfo.lessonId, uin,
            new StudentPositionCallback(this, uin));
    }

    public void queryStudentIndexAndChangeView(String uin) {
        K12GroupManager.getInstance().queryStudent(requestInfo.courseId, (int) requestInfo.lessonId, uin,
            new StudentIndexCallback(this, uin));
    }

    /**
     * A null student only logs. Otherwise the tile is first set to state 0, and then the session
     * renders the uin into that tile's live container with a first-frame listener bound to the
     * same uin and index. getStudentView does not range-check, so the index must be below the tile
     * count.
     */
    void requestStudentView(SGStudent sgStudent, String uin) {
        if (sgStudent == null) {
            LogUtils.e(TAG, "requestStudentView sgStudent is null");
            return;
        }
        LogUtils.i(TAG, "requestStudentView, uin:" + uin + " index:"
                              + sgStudent.getIndex());
        if (studentGroupView != null && session != null) {
            studentGroupView.updateStudentScreen(sgStudent, 0);
            SGStudentView studentView = studentGroupView.getStudentView(sgStudent.getIndex());
            FrameLayout videoPlayContainer = studentView.getLiveRootViewContainer();
            session.attachRenderView(videoPlayContainer,
                                     uin, 1,
                                     getOnVideoFrameRenderListener(uin, sgStudent.getIndex()),
                                     null);
        } else {
            LogUtils.d(TAG, "requestStudentView, mSGStudentGroupView == null || " +
                                "mEduSession == null");
        }
    }


    /**
     * Moves the uin's render target to the tile's live container with an EmptyRenderListener, then
     * resets that tile's screen. Null checks and the index precondition match requestStudentView.
     */
    void changeStudentView(SGStudent sgStudent, String uin) {
        if (sgStudent == null) {
            LogUtils.e(TAG, "changeStudentView sgStudent is null ");
            return;
        }
        LogUtils.i(TAG, "changeStudentView, uin:" + uin + " index:"
                           + sgStudent.getIndex());
        if (studentGroupView != null && session != null) {
            SGStudentView studentView = studentGroupView.getStudentView(sgStudent.getIndex());
            FrameLayout videoContainer = studentView.getLiveRootViewContainer();
            session.changeRenderView(videoContainer,
                                     uin,
                                     1,
                                     false, false, new EmptyRenderListener(this), null);

            studentGroupView.resetStudentScreen(sgStudent);
        } else {
            LogUtils.d(TAG, "changeStudentView, mSGStudentGroupView == null || " +
                                "mEduSession == null");
        }
    }

    /**
     * Returns a new listener on every call, bound to this controller, the uin and the tile index.
     */
    public IEduLive.OnVideoFrameRenderListener getOnVideoFrameRenderListener(final String uin,
            final int index) {
        return new FirstFrameRenderListener(this, uin, index);
    }


    private ViewOutlineProvider outlineProvider;

    /**
     * Idempotent: a second call keeps the existing provider.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createOutlineProvider() {
        if (outlineProvider != null) {
            return;
        }

        outlineProvider = new SGOutlineProvider(this);
    }

    /**
     * Does nothing until createOutlineProvider has run. Otherwise the view clips its drawing to
     * the SGOutlineProvider outline.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void applyOutlineClip(View view) {
        if (outlineProvider == null) {
            return;
        }
        view.setClipToOutline(true);
        view.setOutlineProvider(outlineProvider);
    }

    /**
     * Delegates to K12GroupManager.queryLocalStudent. Callers here treat a null result as not
     * found.
     */
    SGStudent findLocalStudent(String uin) {
        return K12GroupManager.getInstance().queryLocalStudent(uin);
    }

    /**
     * First call resolves the current account id to a student and caches its index. For example, a
     * student at index 2 makes every later call return tile 2 without a lookup. Returns null, and
     * caches nothing, while no local student matches.
     */
    public SGStudentView getMineSGStudentView() {
        if (mineIndex >= 0) {
            return studentGroupView.getStudentView(mineIndex);
        }
        SGStudent sgStudent = K12GroupManager.getInstance()
                .queryLocalStudent(AccountMgr.getInstance().getCurrentAccountData().getAccountId());
        if (sgStudent == null) {
            LogUtils.d(TAG, "getMineSGStudentView error, no sgStudent, mine id = " +
                                AccountMgr.getInstance().getCurrentAccountData().getAccountId());
            return null;
        }
        mineIndex = sgStudent.getIndex();
        return studentGroupView.getStudentView(sgStudent.getIndex());

    }

    /**
     * The lesson id comes from session.getRequestInfo(), not from the requestInfo field used by
     * the vote and exam setup.
     */
    private void initRedPacket() {
        redPacketController = new SGRedPacketController();
        redPacketController.registerPush(session.getRequestInfo().lessonId);
        redPacketController.setRedPacketPushListener(new RedPacketPushAdapter(this));
    }

    /**
     * The vote and exam controllers get the same four ids from requestInfo: course, lesson, group
     * room and term.
     */
    private void initVote() {
        voteController = new SGVoteController();
        voteController.setCourseId(requestInfo.courseId);
        voteController.setLessonId(requestInfo.lessonId);
        voteController.setRoomId(requestInfo.groupRoomId);
        voteController.setTermId(requestInfo.termId);
        voteController.setVoteResultListener(new VoteBestStudentListener(this));
    }

    /**
     * Registers push handling on a message center built from the session. Student state changes
     * come back through StudentStateListener bound to this controller.
     */
    private void initRoomMsgCenter() {
        EduLog.i(TAG, "initSGRoomMsgCenter");
        pushMsgCenter = new SGPushMsgCenter(session);
        pushMsgCenter.setCourseMode(8);
        pushMsgCenter.registerPush();
        pushMsgCenter.setOnStudentStateListener(new StudentStateListener(this));
    }


    private void initExam() {
        examController = new SGExamController();
        examController.setCourseId(requestInfo.courseId);
        examController.setLessonId(requestInfo.lessonId);
        examController.setRoomId(requestInfo.groupRoomId);
        examController.setTermId(requestInfo.termId);
        examController.setExamResultListener(new ExamBestStudentListener(this));
    }


    /**
     * Does nothing without groupInfo or its student list, and skips null entries. The uin is
     * turned into a string to compare with KernelUtil.getAccountId(). For example, uin 12345
     * against account id "12345" gives the current user state 0, and every other student gets
     * state 3.
     */
    private void updateInitialStudents() {
        if(requestInfo.groupInfo == null || requestInfo.groupInfo.students == null) {
            return;
        }
        ArrayList<SGStudent> students = requestInfo.groupInfo.students;
        for(int i = 0; i < students.size(); i++) {
            SGStudent student = students.get(i);
            if(student == null) {
                continue;
            }
            if(String.valueOf(student.getUin()).equals(KernelUtil.getAccountId())) {
                studentGroupView.updateStudentScreen(student, 0);
            } else {
                studentGroupView.updateStudentScreen(student, 3);
            }
        }
    }

    /**
     * If the current account has no local student, it returns before closing the camera or
     * touching any tile. Otherwise it closes the camera, sets the own tile to state 4, and then
     * tells every tile the class is over.
     */
    public void onClassOver() {
        SGStudent sgStudent = findLocalStudent(KernelUtil.getAccountId());
        if (sgStudent == null) {
            return;
        }
        if(session != null) {
            session.closeCamera();
        }
        LogUtils.d(TAG, "onClassOver onStudentClose %s", sgStudent.getUin());
        studentGroupView.updateStudentScreen(sgStudent, 4);
        studentGroupView.onClassOver();
    }

    /**
     * Push registrations are released before the top bar. Fields that initGroupInfo never set are
     * skipped by the null checks.
     */
    @Override
    public void onDestroy() {
        releaseControllers();
        if (topBarPresenter != null) {
            topBarPresenter.onDestroy();
        }
    }


    private void releaseControllers() {
        if (voteController != null) {
            voteController.unregisterVotePush();
        }
        if (examController != null) {
            examController.unregisterExamPushListener();
        }
        if (redPacketController != null) {
            redPacketController.unregisterPush();
        }
        if (pushMsgCenter != null) {
            pushMsgCenter.unregisterPush();
        }
    }

    /**
     * Needs a non-null session. The current time is reduced to seconds before subtracting, so
     * classEndTime must be in seconds. Example: with classEndTime = 1000 and now = 2800 s the
     * difference is 1800 (60 * 30), which already counts as timed out.
     */
    final boolean isClassOverTimeOut() {
        // Milliseconds are divided by 1000, which truncates. For example, 1 800 999 ms becomes
        // 1800 s.
        long nowTime = KernelUtil.currentTimeMillis() / 1000;
        long classEnd = session.getRequestInfo().classEndTime;
        LogUtils.d(TAG, "isClassOverTimeOut %s", (nowTime - classEnd));
        // 超过 30 分钟视为超时
        return (nowTime - classEnd) >= 60 * 30;
    }

}
