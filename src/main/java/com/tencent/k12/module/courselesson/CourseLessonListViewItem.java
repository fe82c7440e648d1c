/*
 * Renders one lesson as a list row: a numbered title, a time range, a live-entry status that
 * depends on the current time, reference and playback-video download rows, exam rows and a
 * comment/review block. updateUI stores the lesson and rebuilds every part, reusing child rows by
 * position and hiding any rows left over from a longer earlier lesson. The view registers with
 * DownloadWrapper, keyed by the lesson's course and term ids, on attach or updateUI and
 * unregisters on detach; download callbacks then refresh the matching rows. The click handlers
 * write per-lesson flags into MemoryDB, and updateUI reads them back to choose the comment block's
 * state.
 */
package com.tencent.k12.module.courselesson;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.task.CourseDownloadTask;
import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.GrayableImageView;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.MemoryDB;
import com.tencent.k12.module.coursetaskcalendar.base.TaskListViewBackgroundDrawable;
import com.tencent.k12.module.coursetaskcalendar.calendar.TaskDownloadReferenceItemWrapper;
import com.tencent.k12.module.coursetaskcalendar.calendar.TaskDownloadVideoItemWrapper;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.homework.HomeworkListItem;
import com.tencent.k12.module.homework.HomeworkProgressUpdatedList;
import com.tencent.k12.module.personalcenter.setting.DeveloperSettingsActivity;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CourseLessonListViewItem extends FrameLayout
        implements DownloadWrapper.ICourseDownloadStateChangeListener {

    private TextView titleText;
    private TextView timeText;
    private ImageView statusIcon;
    private TextView statusText;
    private ViewGroup referenceContainer;

    private ViewGroup videoContainer;
    private ViewGroup homeworkContainer;
    private View taskLayout;

    private View commentContainer;
    private TextView commentText;
    private View scoreLayout;
    private RatingBar ratingBar;

    /**
     * Null until updateUI is first called; both click handlers return early while it is null.
     */
    PbLessonInfo.LessonInfo lessonInfo;
    /**
     * Row pools reused by index across updateUI calls; rows past the current lesson's count are
     * hidden, not removed, so they stay in these lists.
     */
    ArrayList<TaskDownloadReferenceItemWrapper> referenceItems = new ArrayList<TaskDownloadReferenceItemWrapper>();
    ArrayList<TaskDownloadVideoItemWrapper> videoItems = new ArrayList<TaskDownloadVideoItemWrapper>();
    ArrayList<HomeworkListItem> homeworkItems = new ArrayList<HomeworkListItem>();

    private TaskListViewBackgroundDrawable background = new TaskListViewBackgroundDrawable();
    /**
     * Course and term pair the listener is currently registered under; a courseId of 0 means no
     * registration is held.
     */
    private int courseId = 0, termId = 0;
    private long lastUpdateTime = 0;


    public CourseLessonListViewItem(Context context)
    {
        super(context);

        initViews();
    }

    public CourseLessonListViewItem(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        initViews();
    }

    public CourseLessonListViewItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context,attrs,defStyle);
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateStateListener(true);
    }

    /**
     * On add, registers only when the bound lesson's pair differs from the stored one, so repeated
     * calls never register twice. For example, stored (5,1) and a new lesson (5,2) removes the
     * (5,1) listener and adds (5,2); a lesson with the same pair does nothing. On remove, it
     * unregisters the stored pair.
     */
    private void updateStateListener(boolean isAdd) {
        //判断是否需要更新一下,防止重复注册
        if (isAdd) {
            if (lessonInfo != null && (courseId != lessonInfo.uint32_course_id.get() || termId != lessonInfo.uint32_term_id.get())) {
                if (courseId != 0) {
                    DownloadWrapper.getInstance().removeStateChangeListener(courseId, termId, this);
                }
                //添加监听
                courseId = lessonInfo.uint32_course_id.get();
                termId = lessonInfo.uint32_term_id.get();
                DownloadWrapper.getInstance().addStateChangeListener(courseId, termId, this);
            }
        } else {
            //反注册
            DownloadWrapper.getInstance().removeStateChangeListener(courseId, termId, this);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters only when a registration is held, then clears the pair so the next attach or
        // updateUI registers afresh.
        if (courseId != 0) {
            updateStateListener(false);
            courseId = 0;
            termId = 0;
        }
    }

    /**
     * Inflates the row layout into this view and caches its children; every constructor calls it,
     * so all fields are set before updateUI runs.
     */
    private void initViews()
    {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        inflater.inflate(R.layout.course_lesson_list_view_item, this);

        LinearLayout container = (LinearLayout)findViewById(R.id.container);
        // The same drawable instance is recoloured per lesson in updateUI, so the container
        // background changes with it.
        container.setBackground(background);

        taskLayout = findViewById(R.id.task_layout);
        referenceContainer = (ViewGroup)findViewById(R.id.task_item_container);
        videoContainer = (ViewGroup)findViewById(R.id.video_task_item_container);
        homeworkContainer = (ViewGroup)findViewById(R.id.homework_item_container);
        commentContainer = findViewById(R.id.comment_container);

        titleText = (TextView)taskLayout.findViewById(R.id.title);
        timeText = (TextView)taskLayout.findViewById(R.id.time);
        commentText = (TextView)commentContainer.findViewById(R.id.score_text);
        ratingBar = (RatingBar)commentContainer.findViewById(R.id.score_rating_bar);
        // The rating bar only displays the lesson score; the user cannot change it.
        ratingBar.setIsIndicator(true);
        scoreLayout = commentContainer.findViewById(R.id.score_layout);
        commentContainer.setBackground(getResources().getDrawable(R.drawable.transparent_white_bkg));

        statusIcon = (ImageView)findViewById(R.id.right_notice_icon);
        statusText = (TextView)findViewById(R.id.right_notice_text);

        bindClickListeners();

    }

    /**
     * do all of my click events.
     */
    private void bindClickListeners() {

        // Besides opening the live page, the task click sets a per-lesson flag that updateUI later
        // reads to raise the comment state to at least 1.
        taskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lessonInfo == null) {
                    return;
                }

                openLivePage();
                MemoryDB.setUserValue("task_item_click" + lessonInfo.uint64_lesson_id.get(), "true");
            }
        });

        commentContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (lessonInfo == null) {
                    return;
                }

                // This flag makes updateUI treat the lesson as reviewed (comment state 2) from
                // then on.
                MemoryDB.setUserValue("lesson_item_review_click" + lessonInfo.uint64_lesson_id.get(), "true");
                LocalUri.openPage("course_comment?lessonid=%d&courseid=%d&termid=%d", lessonInfo.uint64_lesson_id.get(), lessonInfo.uint32_course_id.get(), lessonInfo.uint32_term_id.get());
            }
        });
    }

    final void onShow() {
    }

    final void onHide() {
    }

    /**
     * Updates the UI for the given lesson.
     */
    public void updateUI(PbLessonInfo.LessonInfo info) {
        // info must not be null, since its fields are read right away.
        lessonInfo = info;

        updateStateListener(true);

        //每个任务不一样颜色修改
        background.setBKColor(0xFF000000 | lessonInfo.uint32_show_color.get(), Utils.dp2px(112.0F), Utils.dp2px(2.0F));

        // The lesson index is zero-based, so index 0 with name "Math" shows as "01  Math".
        titleText.setText(String.format("%02d  ", lessonInfo.uint32_lesson_index.get() + 1) + lessonInfo.string_lesson_name.get());

        timeText.setText(getLessonTimeString());
        // Lesson begin and end times are in seconds, so the current time is converted to seconds
        // for the comparisons below.
        long now = KernelUtil.currentTimeMillis() / 1000;
        // True from 30 minutes (1800 s) before the start onwards, including after the start, when
        // the difference is negative; for example 20 minutes before the start gives 1200 < 1800.
        boolean isReady = lessonInfo.uint64_lesson_bgtime.get() - now < 30 * 60;
        // 2 * 30 * 60 is 3600, so this is true only once more than one hour has passed since the
        // lesson end.
        boolean isInClass = now  > lessonInfo.uint64_lesson_endtime.get() + 2 * 30 * 60;
        boolean isEnd = now  > lessonInfo.uint64_lesson_endtime.get();

        // True more than 30 days (2,592,000 s) after the lesson end; this switches the comment
        // block to its final reviewed look.
        boolean offlineUI = now > lessonInfo.uint64_lesson_endtime.get() + 30 * 24 * 3600;
        int refCount = lessonInfo.rpt_course_reference.size();
        for (int i = 0; i < refCount; i++) {
            PbLessonInfo.CourseReference ref = lessonInfo.rpt_course_reference.get(i);
            TaskDownloadReferenceItemWrapper wrapper = getReferenceItem(i);
            // Reference rows are always shown enabled, whatever the lesson time.
            wrapper.update(lessonInfo, ref, true);
        }
        hideExtraReferenceItems(refCount);
        // The live entry is usable from 30 minutes before the start until one hour after the end.
        boolean isClickable = !isInClass && isReady;

        // Before the window opens, the status shows the opening time in local time: a start at
        // 19:00 shows "18:30开放".
        if (!isInClass && !isReady)
        {
            // 开课前半小时开放
            Calendar cal = Calendar.getInstance();
            // The seconds value is scaled to milliseconds before 30 minutes is subtracted.
            cal.setTimeInMillis((lessonInfo.uint64_lesson_bgtime.get() * 1000) - 30 * 60 * 1000);

            String result = String.format("%02d:%02d开放",cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            statusText.setText(result);
        }
        else if (!isInClass)
        {
            // Inside the entry window.
            statusText.setText("进入直播");
        }
        else
        {
            // More than one hour past the lesson end.
            statusText.setText("直播结束");
        }

        statusText.setAlpha(isClickable ? 1.0F : 0.5F);
        statusIcon.setImageResource(isClickable ? R.drawable.taskitem_entrance_bkg : R.drawable.menu_arrow_gray);

        // The developer setting enables the entry outside the window too, while the status text
        // and icon still show the normal window state.
        if (DeveloperSettingsActivity.canUserEnterAnyTask()) {
            taskLayout.setEnabled(true);
        } else {
            taskLayout.setEnabled(isClickable);
        }

        // A playback row with a non-empty video id is enabled at once; one without an id is
        // enabled only after the lesson has ended.
        int videoItemCount = lessonInfo.msg_live_task.get().rpt_playback_video.size();
        for (int i = 0; i < videoItemCount; i++)
        {
            PbLessonInfo.PlayBackVideoInfo videoInfo = lessonInfo.msg_live_task.get().rpt_playback_video.get(i);
            TaskDownloadVideoItemWrapper wrapper = getVideoItem(i);
            if(videoInfo != null && !TextUtils.isEmpty(videoInfo.string_vid.get()))
            {
                wrapper.update(lessonInfo, videoInfo, true);
            }
            else
            {
                wrapper.update(lessonInfo, videoInfo, isEnd);
            }
        }
        hideExtraVideoItems(videoItemCount);

        int examCount = lessonInfo.rpt_course_exam.size();
        for (int i = 0; i < examCount; i++) {
            PbLessonInfo.CourseExam exam = lessonInfo.rpt_course_exam.get(i);
            // Each exam row is enabled only once the current time is past the lesson end.
            bindExamItem(exam, now > lessonInfo.uint64_lesson_endtime.get(), i);
        }
        // Hides exam rows left over from a lesson that had more exams.
        for (int i = examCount; i < homeworkItems.size(); i++) {
            homeworkItems.get(i).setVisibility(View.GONE);
        }
        //evaluation && review
        if (offlineUI) {
            // More than 30 days after the end, the block is grayed and shows the reviewed text
            // whatever the comment state.
            setTaskItemState(commentContainer, true);
            ratingBar.setVisibility(GONE);
            commentText.setText(getContext().getString(R.string.task_item_name_reviewed));
        }else {
            // Comment state starts from the server value, or 0 if absent. A recorded task click
            // raises it to 1 unless it is already 2, and a recorded review click forces 2. For
            // example, server 0 with only a task click gives 1; server 0 with a review click gives
            // 2.
            int commentState = 0;
            if (lessonInfo.uint32_can_comment.has()) {
                commentState = lessonInfo.uint32_can_comment.get();
            }
            if (MemoryDB.getUserValue("task_item_click" + lessonInfo.uint64_lesson_id.get()) != null && commentState != 2) {
                commentState = 1;
            }

            if (MemoryDB.getUserValue("lesson_item_review_click" + lessonInfo.uint64_lesson_id.get()) != null) {
                commentState = 2;
            }

            // The block is grayed, and disabled unless the developer setting allows it, only while
            // the state is 0.
            setTaskItemState(commentContainer, commentState == 0);

            // The score layout is shown only for state 1, so it is hidden first to clear any value
            // from an earlier binding.
            scoreLayout.setVisibility(GONE);
            ((GrayableImageView) commentContainer.findViewById(R.id.score_unready_flag)).setImageResource((commentState != 0) ?
                    R.drawable.stat_bg_submitted : R.drawable.stat_bg_unsubmitted);
            if(commentState != 0) {
                commentText.setText("");
                if (commentState == 2) { //2, review
                    ratingBar.setVisibility(View.VISIBLE);
                    // The stored score is shown only when it is positive; a review with no score
                    // hides the bar.
                    if (lessonInfo.int32_lesson_score.get() > 0) {
                        ratingBar.setRating(lessonInfo.int32_lesson_score.get());
                    } else {
                        ratingBar.setVisibility(GONE);
                    }
                } else if (commentState == 1) { //1
                    ratingBar.setVisibility(GONE);
                    scoreLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // State 0 hides the rating and shows a hint that the lesson must be attended
                // before it can be reviewed.
                ratingBar.setVisibility(GONE);
                commentText.setText("参与课程内容后可评价");
            }
        }
    }

    /**
     * Reuses the exam row at pos, or builds a new one, which is appended to the container and the
     * pool only after it is filled. updateUI calls this with pos rising from 0, so a new row's pos
     * equals the pool size. A null exam leaves that row untouched.
     */
    private void bindExamItem(PbLessonInfo.CourseExam exam, boolean isExpired, int pos) {
        if (exam != null) {
            HomeworkListItem examItem = null;
            if (pos < homeworkItems.size()) {
                examItem = homeworkItems.get(pos);
                examItem.setVisibility(View.VISIBLE);
                examItem.setIds(lessonInfo.uint32_course_id.get(),
                                lessonInfo.uint64_lesson_id.get(),
                                exam.uint64_task_id.get(),
                                exam.uint64_exam_id.get());
            } else {
                examItem = new HomeworkListItem(getContext(),
                                                lessonInfo.uint32_course_id.get(),
                                                lessonInfo.uint64_lesson_id.get(),
                                                exam.uint64_task_id.get(),
                                                exam.uint64_exam_id.get());
            }

            // isExpired is true after the lesson end, so the exam is enabled only then.
            examItem.setHomeworkEnable(isExpired);
            examItem.setHomeworkTitle(exam.string_task_name.get());

            int examProgress = 0;
            // A progress value recorded in HomeworkProgressUpdatedList for this course and task
            // takes precedence over the exam's own progress field.
            if (HomeworkProgressUpdatedList.getInstance()
                   .exsit(lessonInfo.uint32_course_id.get(), exam.uint64_task_id.get())) {
                examProgress = HomeworkProgressUpdatedList.getInstance()
                        .popProgressRecord(lessonInfo.uint32_course_id.get(), exam.uint64_task_id.get());
            } else {
                examProgress = exam.uint32_progress.get();
            }

            examItem.setHomeworkSubTitle(String.format(getContext().getString(R.string.task_item_name_homework_submit),
                                                       examProgress));
            // After the end the right-hand notice is empty; before it, the notice shows the
            // not-open text.
            examItem.setRightNoticeText(isExpired ? "" : getContext().getString(R.string.lesson_exam_notopen));

            if (pos >= homeworkItems.size()) {
                homeworkContainer.addView(examItem);
                homeworkItems.add(examItem);
            }
        }
    }

    private void hideExtraVideoItems(int count)
    {
        // Rows beyond count are hidden but kept, so a later lesson with more videos can reuse
        // them.
        for(int i = count; i < videoItems.size(); i++)
        {
            videoItems.get(i).rootView.setVisibility(View.GONE);
        }
    }

    private void hideExtraReferenceItems(int count)
    {
        // Same as the video case: surplus reference rows are hidden and kept for reuse.
        for(int i = count; i < referenceItems.size(); i++)
        {
            referenceItems.get(i).rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the pooled row at the index, or creates one, adds it to videoContainer with the
     * video background and appends it to the pool. Callers ask in ascending order, so a new row
     * always lands at the requested index.
     */
    private TaskDownloadVideoItemWrapper getVideoItem(int at)
    {
        TaskDownloadVideoItemWrapper wrapper = null;
        if (at < videoItems.size())
        {
            wrapper = videoItems.get(at);
        }
        else
        {
            wrapper = new TaskDownloadVideoItemWrapper();
            wrapper.initUI(videoContainer, R.drawable.task_video_bkg);
            videoItems.add(wrapper);
        }

        return wrapper;
    }

    /**
     * Same pooling as getVideoItem, but for reference rows in referenceContainer with the
     * reference background.
     */
    private TaskDownloadReferenceItemWrapper getReferenceItem(int at)
    {
        TaskDownloadReferenceItemWrapper wrapper = null;
        if (at < referenceItems.size())
        {
            wrapper = referenceItems.get(at);
        }
        else
        {
            wrapper = new TaskDownloadReferenceItemWrapper();
            wrapper.initUI(referenceContainer, R.drawable.task_ref_bkg);
            referenceItems.add(wrapper);
        }

        return wrapper;
    }

    private String getLessonTimeString()
    {
        // Setting the default locale affects the whole process, not just this view.
        Locale.setDefault(Locale.CHINESE);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lessonInfo.uint64_lesson_bgtime.get() * 1000);

        int bgHour = cal.get(Calendar.HOUR_OF_DAY);
        int bgMin = cal.get(Calendar.MINUTE);

        int bgYear = cal.get(Calendar.YEAR);
        int bgMonth = cal.get(Calendar.MONTH) + 1; // 1~12
        int bgDayOfMonth = cal.get(Calendar.DAY_OF_MONTH); // 1~31
        // Calendar numbers Sunday as 1, so subtracting 1 indexes daysOfWeek with Sunday at 0.
        int bgDayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1; // 0~6, Sunday is 0

        char[] daysOfWeek = {'日','一','二','三','四','五','六'};
        String timeStr;
        // The same Calendar is reused for the end time, so all begin fields are read before this
        // line.
        cal.setTimeInMillis(lessonInfo.uint64_lesson_endtime.get() * 1000);
        int edHour = cal.get(Calendar.HOUR_OF_DAY);
        int edMin = cal.get(Calendar.MINUTE);
        int edYear = cal.get(Calendar.YEAR);
        int edMonth = cal.get(Calendar.MONTH) + 1; // 1~12
        int edDayOfMonth = cal.get(Calendar.DAY_OF_MONTH); // 1~31


        // Month and day come from the end time, while the weekday and start time come from the
        // begin time; the year (end year mod 100) is added only when the two years differ. Times
        // are zero-padded, so a start at 9:05 and an end at 10:40 show as "09:05-10:40".
        if (bgYear != edYear) { // 两个年份不一样，则显示年份
            timeStr = String.format("%d年%d月%d日 周%c %02d:%02d-%02d:%02d", edYear%100, edMonth, edDayOfMonth,
                    daysOfWeek[bgDayOfWeek], bgHour, bgMin, edHour, edMin);
        } else {
            timeStr = String.format("%d月%d日 周%c %02d:%02d-%02d:%02d", edMonth, edDayOfMonth,
                    daysOfWeek[bgDayOfWeek], bgHour, bgMin, edHour, edMin);
        }

        return timeStr;
    }

    /**
     * Gray means disabled, unless the developer setting allows entry, with the flag icon at alpha
     * 100 of 255 and the unready title colour; otherwise the view is enabled with full alpha and
     * the ready colour.
     */
    private void setTaskItemState(View view, boolean isGray) {
        if (isGray) {
            if (DeveloperSettingsActivity.canUserEnterAnyTask()) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
            ((GrayableImageView)view.findViewById(R.id.score_unready_flag)).setImageAlpha(100);
            ((TextView) view.findViewById(R.id.score_title)).setTextColor(getResources().getColor(R.color.lesson_task_unready_color));
        } else {
            view.setEnabled(true);
            ((GrayableImageView)view.findViewById(R.id.score_unready_flag)).setImageAlpha(255);
            ((TextView) view.findViewById(R.id.score_title)).setTextColor(getResources().getColor(R.color.lesson_task_ready_color));
        }
    }

    /**
     * Material tasks are matched to reference rows by task id, parsed from the task's string id,
     * with 0 when it cannot be parsed; only the first match is checked. Any other task type is
     * matched to video rows whose video id equals the task's fid, and all matches are refreshed.
     * In both cases a row is refreshed only when the DownloadWrapper state is 3 or 5. Hidden
     * pooled rows are matched too.
     */
    @Override
    public void OnCourseDownloadStateChange(CourseDownloadTask task) {
        if(task != null) {
            LogUtils.d("lessonTest",task.getFid() + "-" + task.getState());
            if(task.getType() == DownloadTaskType.MATERIAL && referenceItems != null) {
                //材料类，在task item中更新状态

                //遍历每一个task item,更新自己所需要更新的
                for(TaskDownloadReferenceItemWrapper item : referenceItems) {
                    if(item.courseReference.uint64_task_id.get() == Utils.parseLong(task.getTaskId(),0L)) {
                        //更新自己对应的状态
                        int state = DownloadWrapper.getInstance().getTaskState(task);
                        if(state == 3 || state == 5) {
                            item.update();
                        }

                        break;
                    }
                }

            } else {
                //播放类，更新状态
                if(videoItems == null) {
                    return;
                }

                //遍历每一个task item,更新自己所需要更新的
                for(TaskDownloadVideoItemWrapper item : videoItems) {
                	if(item != null && item.videoInfo != null && item.videoInfo.get() != null) {
                		if(TextUtils.equals(item.videoInfo.string_vid.get(),task.getFid())) {
                			//更新自己对应的状态
                			int state = DownloadWrapper.getInstance().getTaskState(task);
                			if(state == 3 || state == 5) {
                				item.update();
                			}
                		}
                	}
                }
            }

        }
    }

    /**
     * Relies on lessonInfo being set; its only caller checks it for null first.
     */
    final void openLivePage() {
        LocalUri.openPage("livecourse?lessonid=%d&teachername=%s", lessonInfo.uint64_lesson_id.get(), lessonInfo.string_teacher_name.get());
    }
}
