/*
 * Renders one examination entry as a card with its name, time window, duration, optional subject
 * icon and one action view. updateState copies ids from the node and formats the texts for the
 * page type. It then compares the exam window with the current time and node.state to pick one of
 * five displays, each of which records a local examState. An exam that is not yet open also gets a
 * callback posted for its start time, cancelled on the next update or on detach. The shared click
 * listener opens the exam page chosen by examState and reports the click under a page-specific
 * event name.
 */
package com.tencent.k12.module.courselesson;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.mylessontab.MyCourseDataMgr;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;

public class TaskExaminationItemView extends RelativeLayout {
    /**
     * Both URLs take the course id, then the task id. The second is chosen only when examState is
     * STATE_SCORE_PENDING, the value showAbsent sets.
     */
    private static final String EXAM_URL = "https://tutoring.example/exam.html#/question/cid/%d/task_id/%d/type/1";
    private static final String EXAM_URL_CALENDAR = "https://tutoring.example/exam.html?type=question&qIndex=1#/question/cid/%d/task_id/%d";
    private static final String LOG_TAG = "TaskExaminationItemView";

    /**
     * With SOURCE retention and no members, this annotation only marks page parameters in source
     * and does not limit which ints are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }
    /**
     * The page type picks the name format, whether the subject icon shows, and which report event
     * a click sends.
     */
    public static final int PAGE_SUBJECT = 1; // 学习-科目维度
    public static final int PAGE_CALENDAR = 2; // 学习-日历维度
    public static final int PAGE_COURSE_TASK = 3; // 课程任务

    // 考试状态
    public static final int STATE_PENDING = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_SCORE_PENDING = 2;
    public static final int STATE_REVIEW = 3;
    public static final int STATE_SCORED = 4;

    private ExamClickListener examClickListener;
    private TextView examTimeView; // 考试时间
    private TextView examNameView; // 考试名称
    private TextView actionExamView; // 操作 - 开始考试，未开始
    private TextView actionStateView; // 操作 - 未考试，阅卷中，x分
    private ImageView subjectImageView; // 科目图标
    private View bottomGapView; // 边距 or 分隔线
    private View topGapView; // 边距 or 分隔线
    /**
     * Copies of the node's ids, read by ExamClickListener when a click happens.
     */
    private int courseId = 0;
    private long taskId = 0;
    /**
     * Local display state set by the show methods, not a copy of node.state. For example, an
     * absent exam stores STATE_SCORE_PENDING and any shown score stores STATE_SCORED.
     */
    private int examState = STATE_PENDING; // 考试状态：未开始，可考试，缺考，阅卷中，已出分
    private int pageType = PAGE_COURSE_TASK; // 所在页面：科目，日历，课程任务
    /**
     * At most one callback is pending: it is cleared before each new post, on every updateState
     * and on detach.
     */
    private Runnable delayedRunnable; // 定时设置考试状态按钮是否可用
    /**
     * Last node given to updateState; startDelayedRunnable reads its start time.
     */
    CourseLessonListDataMgr.ExaminationNode examNode;

    public TaskExaminationItemView(Context context) {
        this(context, null);
    }

    public TaskExaminationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated once whichever constructor is used.
     */
    public TaskExaminationItemView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this RelativeLayout puts the layout's children inside this view, so the
        // findViewById calls below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.view_course_lesson_exam_card, this, true);
        setBackgroundColor(getResources().getColor(R.color.exam_item_bg));
        examTimeView = (TextView) findViewById(R.id.examTime);
        examNameView = (TextView) findViewById(R.id.examName);
        actionExamView = (TextView) findViewById(R.id.actionExam);
        actionStateView = (TextView) findViewById(R.id.actionState);
        subjectImageView = (ImageView) findViewById(R.id.subjectImage);
        bottomGapView = findViewById(R.id.bottomGap);
        topGapView = findViewById(R.id.topGap);
        // One listener instance is shared by both action views; it reads the current fields when
        // clicked.
        examClickListener = new ExamClickListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending start-time callback so it can't run after the view leaves the window;
        // re-attaching does not repost it until updateState runs again.
        clearDelayedRunnable();
    }

    /**
     * Converts a list node to an ExaminationNode and delegates. A null node, null lesson info or
     * failed conversion returns without changing the view.
     */
    public void updateState(MyCourseDataMgr.ExamViewNode node, @Style int page) {
        if (node == null || node.getLessonInfo() == null) {
            return;
        }
        CourseLessonListDataMgr.ExaminationNode tmp = CourseLessonListDataMgr.makeExaminationTask(node.getLessonInfo());
        if (tmp == null) {
            return;
        }
        updateState(tmp, page);
    }

    /**
     * Each call resets the name listener, icon visibility and pending callback left by an earlier
     * call. It then updates the action views for known states and stores the node in the memory
     * cache.
     */
    public void updateState(CourseLessonListDataMgr.ExaminationNode node, @Style int page) {
        pageType = page;
        examNode = node;
        taskId = node.taskId;
        courseId = node.courseId;
        if (page == PAGE_COURSE_TASK) {
            // index is zero-based here: index 0 with name X shows "01  X", with two spaces.
            examNameView.setText(String.format("%02d  %s", node.index + 1L, node.name));
            // Cleared so a name listener set by an earlier call for another page doesn't remain.
            examNameView.setOnClickListener(null);
        } else {
            examNameView.setText(node.title);
            examNameView.setOnClickListener(new ExaminationNodeClickListener(this, node));
        }

        // startTime and endTime are in seconds, as is duration, which formatDuration turns into
        // whole minutes.
        String timeStr = formatExamTime(node.startTime, node.endTime);
        String durationTime = formatDuration(node.duration);
        examTimeView.setText(String.format("%s %s", timeStr, durationTime));
        if (page == PAGE_SUBJECT) {
            setSubjectIcon(node);
        } else {
            subjectImageView.setVisibility(GONE);
        }

        // 考试模块展示逻辑分析
        // p0：考试时间没到，不可考试
        // p1: 考试时间到了，可以开始考试
        // p2：考试结束后，出分了，需要展示成绩
        // p3：考试结束后，缺考了，展示缺考
        // p4：考试结束后，阅卷中，展示阅卷
        long nowTime = KernelUtil.currentTimeMillis() / 1000L;
        // Times are compared in seconds and the window is inclusive. With start 1000 and end 2000,
        // now 1000 and now 2000 are both open, and now 2001 is closed.
        boolean isExamNotOpen = node.startTime > nowTime;
        boolean isExamClosed = node.endTime < nowTime;
        LogUtils.i(LOG_TAG, "updateState, node = " + node.name + ", page = " + page
                + ", isExamNotOpen=" + isExamNotOpen + ", isExamClosed=" + isExamClosed + ", state=" + node.state + ", score=" + node.score);

        // Any callback left from an earlier node is dropped first; only the not-open branch posts
        // a new one.
        clearDelayedRunnable();

        // In the closed and open branches, a node.state outside 0 to 4 matches no case, so the
        // action views keep what the previous update showed.
        if (isExamNotOpen) { // 考试还未开始
            showNotStarted();
            //  延时器，延时执行切换时机
            startDelayedRunnable();
        } else if (isExamClosed) { // 已经结束
            if (node.state == STATE_PENDING || node.state == STATE_OPEN) {
                // 未参加考试，显示缺考
                showAbsent();
            } else if (node.state == STATE_SCORE_PENDING) {
                // 已考出分
                showScore(node.score);
            } else if (node.state == STATE_REVIEW) {
                // 在阅卷
                showInReview();
            } else if (node.state == STATE_SCORED) {
                // 已考已出分
                showScore(node.score);
            }
        } else { // 开始考试，还在考试时间内（[startTime, endTime]）
            // Inside the window, both pending and open states show the enabled start button.
            if (node.state == STATE_PENDING) {
                showStartExam();
            } else if (node.state == STATE_OPEN) {
                showStartExam();
            } else if (node.state == STATE_SCORE_PENDING) {
                showScore(node.score);
            } else if (node.state == STATE_REVIEW) {
                // 在阅卷
                showInReview();
            } else if (node.state == STATE_SCORED) {
                showScore(node.score);
            }
        }

        // 把当前状态写入到缓存中
        TaskExaminationMemoryCache.put(node.courseId, node.taskId, node);
    }

    /**
     * Converts the start time to milliseconds and posts the callback for the remaining time: a
     * start 100 seconds away gives a delay of about 100000 ms. Nothing is posted when the node is
     * null or the start time has already passed.
     */
    private void startDelayedRunnable() {
        if (examNode == null) {
            return;
        }

        long curTime = KernelUtil.currentTimeMillis();
        long examTime = examNode.startTime * 1000L;
        if (curTime > examTime) {
            return;
        }
        clearDelayedRunnable();

        delayedRunnable = new TaskExaminationDelayedRunnable(this);
        long waitTime = examTime - curTime;
        postDelayed(delayedRunnable, waitTime);
        LogUtils.i(LOG_TAG, "startDelayedRunnable, name=" + examNode.name + ", delayTime=" + waitTime);
    }

    /**
     * Package-visible so other classes here can cancel the callback; with nothing pending it does
     * nothing.
     */
    final void clearDelayedRunnable() {
        if (delayedRunnable != null) {
            removeCallbacks(delayedRunnable);
            delayedRunnable = null;
            LogUtils.i(LOG_TAG, "clearDelayedRunnable, name=" + examNode.name);
        }
    }

    /**
     * Heights are in pixels, and if the gap view has no layout params yet the call has no effect.
     * setTopGap does the same for the top gap.
     */
    public void setBottomGap(int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomGapView.getLayoutParams();
        if (params != null) {
            params.height = height;
            bottomGapView.setLayoutParams(params);
        }
    }

    public void setTopGap(int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topGapView.getLayoutParams();
        if (params != null) {
            params.height = height;
            topGapView.setLayoutParams(params);
        }
    }

    /**
     * Hides the icon when the subject string is empty. An id matching none of the listed strings
     * leaves iconResId at 0, while the icon view is still made visible.
     */
    private void setSubjectIcon(CourseLessonListDataMgr.ExaminationNode node) {
        if (node == null || TextUtils.isEmpty(node.taskInfo.string_subject.get())) {
            subjectImageView.setVisibility(GONE);
            return;
        }

        int iconResId = 0;
        String subjectId = node.taskInfo.string_subject.get();
        if (subjectId.equals("6006")) {
            iconResId = R.drawable.icon_subject_biology;
        } else if (subjectId.equals("6003")) {
            iconResId = R.drawable.icon_subject_chemistry;
        } else if (subjectId.equals("6001")) {
            iconResId = R.drawable.icon_subject_chinese;
        } else if (subjectId.equals("6005")) {
            iconResId = R.drawable.icon_subject_english;
        } else if (subjectId.equals("6009")) {
            iconResId = R.drawable.icon_subject_geography;
        } else if (subjectId.equals("6008")) {
            iconResId = R.drawable.icon_subject_history;
        } else if (subjectId.equals("6002")) {
            iconResId = R.drawable.icon_subject_math;
        } else if (subjectId.equals("6004")) {
            iconResId = R.drawable.icon_subject_physics;
        } else if (subjectId.equals("6007")) {
            iconResId = R.drawable.icon_subject_politics;
        }
        subjectImageView.setImageResource(iconResId);
        subjectImageView.setVisibility(VISIBLE);
    }

    /**
     * Each show method sets examState and chooses which of the two action views is visible,
     * removing the listener from the hidden one.
     */
    private void showInReview() {
        examState = STATE_REVIEW;
        actionExamView.setVisibility(GONE);
        actionExamView.setOnClickListener(null);

        actionStateView.setVisibility(VISIBLE);
        actionStateView.setText(getResources().getString(R.string.exam_in_review));
        actionStateView.setTextColor(getResources().getColor(R.color.exam_in_review));
        actionStateView.setOnClickListener(examClickListener);
    }

    /**
     * Used for both STATE_SCORE_PENDING and STATE_SCORED nodes, so examState ends as STATE_SCORED
     * either way and the default exam URL is used.
     */
    private void showScore(int score) {
        examState = STATE_SCORED;
        actionExamView.setVisibility(GONE);
        actionExamView.setOnClickListener(null);

        actionStateView.setVisibility(VISIBLE);
        actionStateView.setText(String.format("%d分", score));
        actionStateView.setTextColor(getResources().getColor(R.color.exam_show_score));
        actionStateView.setOnClickListener(examClickListener);
    }

    /**
     * Stores STATE_SCORE_PENDING, which is the value that makes ExamClickListener open the
     * calendar-style URL.
     */
    private void showAbsent() {
        examState = STATE_SCORE_PENDING;
        actionExamView.setVisibility(GONE);
        actionExamView.setOnClickListener(null);

        actionStateView.setVisibility(VISIBLE);
        actionStateView.setText(getResources().getString(R.string.exam_absent_exam));
        actionStateView.setTextColor(getResources().getColor(R.color.exam_absent_exam));
        actionStateView.setOnClickListener(examClickListener);
    }

    /**
     * Package-visible and final so other classes in this package can switch the card to the
     * start-exam button.
     */
    final void showStartExam() {
        examState = STATE_OPEN;
        actionStateView.setVisibility(GONE);
        actionStateView.setOnClickListener(null);

        actionExamView.setVisibility(VISIBLE);
        actionExamView.setText(getResources().getString(R.string.exam_start_exam));
        actionExamView.setTextColor(getResources().getColor(R.color.black));
        actionExamView.setBackgroundResource(R.drawable.btn_course_exam_bkg_green);
        actionExamView.setOnClickListener(examClickListener);
    }

    /**
     * The not-started button is visible but has no click listener.
     */
    private void showNotStarted() {
        examState = STATE_PENDING;
        actionStateView.setVisibility(GONE);
        actionStateView.setOnClickListener(null);

        actionExamView.setVisibility(VISIBLE);
        actionExamView.setText(getResources().getString(R.string.exam_not_start));
        actionExamView.setTextColor(getResources().getColor(R.color.exam_not_open));
        actionExamView.setBackgroundResource(R.drawable.btn_course_exam_bkg_gray);
        actionExamView.setOnClickListener(null);
    }

    /**
     * Builds the time text in the default time zone from timestamps in seconds. A same-day
     * full-day window shows only the date, and a same-day partial window adds HH:mm-HH:mm: 09:00
     * to 10:30 gives "<date> 09:00-10:30". A multi-day window shows both dates, with times unless
     * it is full-day. Seconds are never printed.
     */
    private String formatExamTime(long startTimeSeconds, long endTimeSeconds) {
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(startTimeSeconds * 1000L);
        int start_year = startTime.get(Calendar.YEAR);
        int start_month = startTime.get(Calendar.MONTH) + 1;
        int start_day = startTime.get(Calendar.DATE);
        int start_hour = startTime.get(Calendar.HOUR_OF_DAY);
        int start_minute = startTime.get(Calendar.MINUTE);
        int start_second = startTime.get(Calendar.SECOND);

        Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(endTimeSeconds * 1000L);
        int end_year = endTime.get(Calendar.YEAR);
        int end_month = endTime.get(Calendar.MONTH) + 1;
        int end_day = endTime.get(Calendar.DATE);
        int end_hour = endTime.get(Calendar.HOUR_OF_DAY);
        int end_minute = endTime.get(Calendar.MINUTE);
        int end_second = endTime.get(Calendar.SECOND);

        // The current year decides whether formatDate includes the year.
        int now_year = Calendar.getInstance().get(Calendar.YEAR);
        if (isSameDay(start_year, start_month, start_day, end_year, end_month, end_day)) { // 同一天
            if (isFullDay(start_hour, start_minute, start_second, end_hour, end_minute, end_second)) { // 全天
                return formatDate(now_year, start_year, start_month, start_day);
            } else {
                String startDay = formatDate(now_year, start_year, start_month, start_day);
                return String.format("%s %02d:%02d-%02d:%02d", startDay, start_hour, start_minute, end_hour, end_minute);
            }
        } else { // 不同天
            if (isFullDay(start_hour, start_minute, start_second, end_hour, end_minute, end_second)) { // 全天
                String startDay = formatDate(now_year, start_year, start_month, start_day);
                String endDay = formatDate(now_year, end_year, end_month, end_day);
                return String.format("%s-%s", startDay, endDay);
            } else {
                String startDay = formatDate(now_year, start_year, start_month, start_day);
                String endDay = formatDate(now_year, end_year, end_month, end_day);
                return String.format("%s %02d:%02d-%s %02d:%02d", startDay, start_hour, start_minute, endDay, end_hour, end_minute);
            }
        }
    }

    /**
     * x月x日 or xxxx年x月x日
     */
    private String formatDate(int curYear, int year, int month, int day) {
        // The year is dropped only when it equals the current calendar year.
        if (curYear == year) {
            return String.format("%d月%d日", month, day);
        }
        return String.format("%d年%d月%d日", year, month, day);
    }

    /**
     * Treats duration as seconds and truncates: 5400 gives 90 minutes, 119 gives 1.
     */
    private String formatDuration(long duration) {
        int min = (int) (duration / 60);
        return "时长:" + String.valueOf(min) + "分钟";
    }

    /**
     * 是否全天
     */
    private boolean isFullDay(int h1, int m1, int s1, int h2, int m2, int s2) {
        // Only an exact 00:00:00 start and 23:59:59 end count; an end at 23:59:58 or 00:00:00 does
        // not.
        return h1 == 0 && m1 == 0 && s1 == 0 && h2 == 23 && m2 == 59 && s2 == 59;
    }

    private boolean isSameDay(int y1, int m1, int d1, int y2, int m2, int d2) {
        return y1 == y2 && m1 == m2 && d1 == d2;
    }

    /**
     * Inner class, so it reads courseId, taskId, examState and pageType as they are at click time.
     * After opening the URL, it sends a click report whose event name follows the page type, with
     * examState as ext1. Any other page type sends no report.
     */
    private class ExamClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String url = String.format(examState == STATE_SCORE_PENDING ? EXAM_URL_CALENDAR : EXAM_URL, courseId, taskId);
            LogUtils.i(LOG_TAG, "user goto exam url: " + url);
            LocalUri.openPage(url);

            if (pageType == PAGE_SUBJECT) {
                Report.k12Builder().setAction(Report.Action.CLICK)
                        .setCourseId(courseId).setTaskId(taskId)
                        .setModuleName("examination").setTarget("examination")
                        .setExt1("" + examState)
                        .submit("study_examination");
            } else if (pageType == PAGE_CALENDAR) {
                Report.k12Builder().setAction(Report.Action.CLICK)
                        .setCourseId(courseId).setTaskId(taskId)
                        .setModuleName("examination").setTarget("examination")
                        .setExt1("" + examState)
                        .submit("calendar_examination");
            } else if (pageType == PAGE_COURSE_TASK) {
                Report.k12Builder().setAction(Report.Action.CLICK)
                        .setCourseId(courseId).setTaskId(taskId)
                        .setModuleName("examination").setTarget("examination")
                        .setExt1("" + examState)
                        .submit("coursetask_examination");
            }
        }
    }
}
