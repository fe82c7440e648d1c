/*
 * Renders one lesson card in the today to-do list. updateUI fills the colored background, course,
 * lesson and teacher names, QQ group ids and a time range. It also reuses or creates one download
 * wrapper per course reference and decides from the current time whether the live-course entry is
 * enabled. While attached and bound, the view is registered with DownloadWrapper for the lesson's
 * course and term, and state changes of material downloads refresh the matching reference row.
 * Child rows are kept in lists and reused by position across rebinds instead of being recreated.
 */
package com.tencent.k12.module.coursetaskcalendar.todo;

import android.content.Context;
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
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.GrayableImageView;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.coursetaskcalendar.base.TaskListViewBackgroundDrawable;
import com.tencent.k12.module.coursetaskcalendar.calendar.TaskDownloadReferenceItemWrapper;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.homework.HomeworkListItem;
import com.tencent.k12.module.homework.HomeworkProgressUpdatedList;
import com.tencent.k12.module.personalcenter.setting.DeveloperSettingsActivity;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.ArrayList;
import java.util.Calendar;

public class TaskTodoTodayListViewItem extends FrameLayout implements DownloadWrapper.ICourseDownloadStateChangeListener
{
    PbLessonInfo.LessonInfo lessonInfo;

    /**
     * Reference and homework rows live in itemContainer and are reused by index; reference rows
     * beyond the current lesson's count are hidden rather than removed.
     */
    ArrayList<TaskDownloadReferenceItemWrapper> referenceItems = new ArrayList<TaskDownloadReferenceItemWrapper>();
    ArrayList<HomeworkListItem> homeworkItems = new ArrayList<HomeworkListItem>();

    private ViewGroup itemContainer;
    private View headerView;
    private View extraView;
    private TextView timeText;
    private TextView courseNameText;
    private TextView lessonText;
    private TextView qqGroupText;
    private TextView statusText;
    private ImageView statusIcon;
    private ViewGroup enterLayout;
    private RatingBar ratingBar;

    private TaskListViewBackgroundDrawable backgroundDrawable = new TaskListViewBackgroundDrawable();


    /**
     * Course and term currently registered with DownloadWrapper, with 0 meaning no registration.
     * updateStateListener compares against these to avoid registering the same pair twice.
     */
    private int courseId = 0;
    private int termId = 0;


    private long lastUpdateTime = 0;

    public TaskTodoTodayListViewItem(Context context)
    {
        super(context);

        initViews();
    }

    public TaskTodoTodayListViewItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initViews();
    }

    public TaskTodoTodayListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Attaching registers only if a lesson is bound; a view attached before updateUI registers
        // later from updateUI.
        updateStateListener(true);

    }

    private void updateStateListener(boolean attach)
    {
        if (attach)
        {
            // Re-registers only when the bound lesson's course or term differs from the registered
            // pair, removing the old pair first unless courseId is still 0. Rebinding a lesson of
            // the same course and term keeps the existing registration.
            if (lessonInfo != null && (courseId != lessonInfo.uint32_course_id.get() || termId != lessonInfo.uint32_term_id.get()))
            {
                if (courseId != 0) {
                    DownloadWrapper.getInstance().removeStateChangeListener(
                            courseId,
                            termId,
                            TaskTodoTodayListViewItem.this);
                }

                courseId = lessonInfo.uint32_course_id.get();
                termId = lessonInfo.uint32_term_id.get();
                DownloadWrapper.getInstance().addStateChangeListener(courseId,
                        termId,
                        TaskTodoTodayListViewItem.this);
            }
        }
        else {
            // Detaching always removes the listener and resets both ids to 0, so the next attach
            // or updateUI registers again, even for the same lesson.
            DownloadWrapper.getInstance().removeStateChangeListener(
                    courseId,
                    termId,
                    TaskTodoTodayListViewItem.this);
            courseId = 0;
            termId = 0;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateStateListener(false);

    }

    private void initViews()
    {
        // The layout is inflated into this FrameLayout, so the lookups below search this view's
        // own children; the course, lesson and QQ group texts are found inside headerView.
        LayoutInflater.from(getContext()).inflate(R.layout.task_todo_today_item, this);

        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.parent_layout);
        parentLayout.setBackground(backgroundDrawable);

        headerView = findViewById(R.id.content_layout);

        timeText = (TextView) findViewById(R.id.lesson_time_tv);
        itemContainer = (ViewGroup) findViewById(R.id.reference_list);
        courseNameText = (TextView) headerView.findViewById(R.id.course_name_tv);
        lessonText = (TextView) headerView.findViewById(R.id.lesson_tv);
        qqGroupText = (TextView) headerView.findViewById(R.id.qq_group_tv);
        statusIcon = (ImageView) findViewById(R.id.launcher_iv);
        statusText = (TextView) findViewById(R.id.status_text);
        enterLayout = (FrameLayout) findViewById(R.id.enter_layout);


        bindClickListeners();
    }

    /**
     * Requires updateUI to have bound lessonInfo first.
     */
    final void openLiveCourse()
    {
        LocalUri.openPage("livecourse?lessonid=%d&teachername=%s", lessonInfo.uint64_lesson_id.get(), lessonInfo.string_teacher_name.get());
    }

    private void bindClickListeners()
    {
        enterLayout.setOnClickListener(new EnterLayoutClickListener(this));
        headerView.setOnClickListener(new ContentClickListener(this));
    }

    final void resetState()
    {
    }

    private void clearState()
    {
    }

    public void updateUI(PbLessonInfo.LessonInfo lessonInfo)
    {
        this.lessonInfo = lessonInfo;
        // Registration runs on every bind, so a reused card moves its listener to the new lesson's
        // course and term.
        updateStateListener(true);

        // OR-ing with 0xff000000 forces full opacity over the server's RGB value: 0x3366CC becomes
        // 0xFF3366CC.
        backgroundDrawable.setBKColor(0xff000000 | lessonInfo.uint32_show_color.get(), Utils.dp2px(112.0f), Utils.dp2px(2.0f));
        courseNameText.setText(lessonInfo.string_course_name.get());
        // The index is zero-based, so index 0 shows as 01, followed by two spaces, the lesson
        // name, two spaces and the teacher name.
        lessonText.setText(String.format("%02d  ", lessonInfo.uint32_lesson_index.get() + 1)
                + lessonInfo.string_lesson_name.get()
                + "  "
                + lessonInfo.string_teacher_name.get());
        timeText.setText(getLessonTimeString());

        String qqGroupIds = "";
        // Each group id is followed by a space, so ids 1001 and 1002 give "1001 1002 ". With no
        // ids the string stays empty and the label is cleared.
        for (int i = 0; i < lessonInfo.uint32_cg_list.size(); i++)
        {
            qqGroupIds += String.valueOf(lessonInfo.uint32_cg_list.get(i)) + " ";
        }

        if (qqGroupIds.isEmpty())
        {
            qqGroupText.setText("");
        }
        else
        {
            qqGroupText.setText("答疑QQ群:  " + qqGroupIds);
        }

        // Lesson begin and end times are in seconds, so the current time is converted to match.
        long time = KernelUtil.currentTimeMillis() / 1000;

        // 开课前30分钟可进入，直播结束1小时后视为已结束
        boolean isStarting = lessonInfo.uint64_lesson_bgtime.get() - time < 30 * 60;
        // isStarting is also true once the lesson has begun, because the difference goes negative.
        // With a 10:00 start, at 09:40 the difference is 1200 s and entry opens; with a 10:30 end,
        // isOver turns true after 11:30.
        boolean isOver = time > lessonInfo.uint64_lesson_endtime.get() + 60 * 60;

        if (time > lessonInfo.uint64_lesson_endtime.get())
        {
            // 直播时间已过
        }

        // Each reference gets the wrapper at its index, created when first needed; leftovers from
        // a previous lesson with more references are hidden.
        int newItemCount = lessonInfo.rpt_course_reference.size();

        for (int i = 0; i < newItemCount; i++)
        {
            PbLessonInfo.CourseReference reference = lessonInfo.rpt_course_reference.get(i);
            TaskDownloadReferenceItemWrapper referenceItem = getReferenceItem(i);
            referenceItem.update(lessonInfo, reference, true);
        }

        hideReferencesFrom(newItemCount);

        boolean canEnter = !isOver && isStarting;

        // Before the window opens, the status shows the opening time, which is the start minus 30
        // minutes in the device's default time zone: a 10:00 start shows "09:30开放".
        if (!isOver && !isStarting)
        {
            Calendar cl = Calendar.getInstance();
            cl.setTimeInMillis(lessonInfo.uint64_lesson_bgtime.get() * 1000 - 30 * 60 * 1000);

            int hour = cl.get(Calendar.HOUR_OF_DAY);
            int minute = cl.get(Calendar.MINUTE);

            String timeStr = String.format("%02d:%02d开放", hour, minute);
            statusText.setText(timeStr);
        }
        else if (!isOver)
        {
            statusText.setText("进入直播");
        }
        else
        {
            statusText.setText("直播结束");
        }

        // The status text and icon follow canEnter only, so the developer setting below can enable
        // the entry even while they look disabled.
        statusText.setAlpha(canEnter ? 1.0f : 0.5f);
        statusIcon.setImageResource(canEnter ? R.drawable.train_icon : R.drawable.train_icon_disable);

        if (DeveloperSettingsActivity.canUserEnterAnyTask()) {
            enterLayout.setEnabled(true);
        }
        else {
            enterLayout.setEnabled(canEnter);
        }
    }

    private void updateHomeworkItem(PbLessonInfo.CourseExam item, boolean offerEnterButton, int position)
    {
        // A null exam adds nothing. A position within homeworkItems reuses that row with new ids;
        // otherwise a new row is built and added to itemContainer and the list only after it is
        // filled.
        if (item != null)
        {
            HomeworkListItem homeworkItem;

            if (position < homeworkItems.size())
            {
                homeworkItem = homeworkItems.get(position);
                homeworkItem.setIds(lessonInfo.uint32_course_id.get(), lessonInfo.uint64_lesson_id.get(), item.uint64_task_id.get(), item.uint64_exam_id.get());
            }
            else
            {
                homeworkItem = new HomeworkListItem(getContext(), lessonInfo.uint32_course_id.get(), lessonInfo.uint64_lesson_id.get(), item.uint64_task_id.get(), item.uint64_exam_id.get());
            }

            homeworkItem.setHomeworkEnable(offerEnterButton);
            homeworkItem.setHomeworkTitle(item.string_task_name.get());

            int progress;

            // When HomeworkProgressUpdatedList holds a record for this course and task,
            // popProgressRecord supplies the progress in place of the server's value.
            if (HomeworkProgressUpdatedList.getInstance().exsit(lessonInfo.uint32_course_id.get(), item.uint64_task_id.get())) {
                progress = HomeworkProgressUpdatedList.getInstance().popProgressRecord(lessonInfo.uint32_course_id.get(), item.uint64_task_id.get());
            }
            else {
                progress = item.uint32_progress.get();
            }

            homeworkItem.setHomeworkSubTitle(String.format(getContext().getString(R.string.homework_progress_hint), progress));
            // Rows without the enter button show the offline homework hint on the right.
            homeworkItem.setRightNoticeText(offerEnterButton ? "" : getContext().getString(R.string.offline_homework_hint));

            if (position >= homeworkItems.size())
            {
                itemContainer.addView(homeworkItem);
                homeworkItems.add(homeworkItem);
            }
        }
    }

    private void hideReferencesFrom(int index)
    {
        for (int i = index; i < referenceItems.size(); i++) {
            // Hidden with GONE rather than removed, so getReferenceItem can hand them out again
            // for a later lesson.
            referenceItems.get(i).rootView.setVisibility(GONE);
        }
    }

    private TaskDownloadReferenceItemWrapper getReferenceItem(int position) {

        // updateUI asks for positions in order from 0, so a position past the end is the next
        // index and the new wrapper lands at that index.
        if (position < referenceItems.size())
        {
            return referenceItems.get(position);
        }

        TaskDownloadReferenceItemWrapper item = new TaskDownloadReferenceItemWrapper();
        item.initUI(itemContainer, 2130838272);
        referenceItems.add(item);
        return item;
    }

    private String getLessonTimeString()
    {
        Calendar cl = Calendar.getInstance();
        // Times are epoch seconds converted to milliseconds and read in the device's default time
        // zone.
        cl.setTimeInMillis(lessonInfo.uint64_lesson_bgtime.get() * 1000);
        int bgHour = cl.get(Calendar.HOUR_OF_DAY);
        int bgMin = cl.get(Calendar.MINUTE);
        int bgYear = cl.get(Calendar.YEAR);
        int bgMonth = cl.get(Calendar.MONTH) + 1; // 0-11 -> 1-12
        int bgDay = cl.get(Calendar.DAY_OF_MONTH);

        cl.setTimeInMillis(lessonInfo.uint64_lesson_endtime.get() * 1000);
        int endHour = cl.get(Calendar.HOUR_OF_DAY);
        int endMin = cl.get(Calendar.MINUTE);
        int endYear = cl.get(Calendar.YEAR);
        int endMonth = cl.get(Calendar.MONTH) + 1;
        int endDay = cl.get(Calendar.DAY_OF_MONTH);

        String timeString;

        // The end date is appended only when it differs from the begin date. The same day gives
        // "19:00 - 20:30"; a different day in the same year adds the end month and day; a
        // different year also adds endYear % 100, its last two digits.
        if (bgYear != endYear)
        {
            timeString = String.format("%02d:%02d - %02d:%02d（%d年%d月%d日）", bgHour, bgMin, endHour, endMin, endYear % 100, endMonth, endDay);
        }
        else if (bgMonth != endMonth || bgDay != endDay)
        {
            timeString = String.format("%02d:%02d - %02d:%02d（%d月%d日）", bgHour, bgMin, endHour, endMin, endMonth, endDay);
        }
        else
        {
            timeString = String.format("%02d:%02d - %02d:%02d", bgHour, bgMin, endHour, endMin);
        }

        return timeString;
    }

    /**
     * Enabled rows get full icon alpha 255 and the normal title color. Disabled rows get alpha 100
     * and the disabled text color, but stay clickable when the developer setting allows entering
     * any task.
     */
    private void updateItemEnabled(View item, boolean disabled)
    {
        if (!disabled)
        {
            ((GrayableImageView)item.findViewById(R.id.download_video_icon_iv)).setImageAlpha(255);
            ((TextView)item.findViewById(R.id.title_tv)).setTextColor(getResources().getColor(R.color.course_task_list_item_title_color));

            item.setEnabled(true);
        }
        else
        {

            if (DeveloperSettingsActivity.canUserEnterAnyTask()) {
                item.setEnabled(true);
            }
            else {
                item.setEnabled(false);
            }
            ((GrayableImageView)item.findViewById(R.id.download_video_icon_iv)).setImageAlpha(100);
            ((TextView)item.findViewById(R.id.title_tv)).setTextColor(getResources().getColor(R.color.task_disabled_text_color));


        }
    }

    @Override
    public void OnCourseDownloadStateChange(CourseDownloadTask task) {
        // Only material downloads are handled here. The task id string is parsed as a long, with 0
        // when it cannot be parsed, and compared with each reference's task id.
        if (task != null && task.getType() == DownloadTaskType.MATERIAL && referenceItems != null)
        {
            for (TaskDownloadReferenceItemWrapper wrapper : referenceItems)
            {
                if (wrapper.courseReference.uint64_task_id.get() == Utils.parseLong(task.getTaskId(), 0))
                {
                    int ts = DownloadWrapper.getInstance().getTaskState(task);

                    // The row is refreshed only in states 3 and 5, and the search stops at the
                    // first matching reference even when the state is neither.
                    if (ts == 3 || ts == 5)
                    {
                        wrapper.update();
                    }
                    break;
                }
            }
        }
    }
}
