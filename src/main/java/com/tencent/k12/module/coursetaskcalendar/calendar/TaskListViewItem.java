/*
 * Renders one lesson as a row in the course calendar task list: its time range, course and lesson
 * header, Q&A group hint, an enter-live status button, rows for reference downloads, playback
 * videos and homework, and a review card. updateUI is the entry point. It stores the lesson,
 * registers this view with DownloadWrapper for that lesson's course and term, and rebuilds the
 * child rows by reusing pooled wrappers and hiding the ones left over. Attach and detach add and
 * remove that download registration, and download callbacks refresh the matching rows. The click
 * listener classes receive this item and call back into its package-private methods; the host
 * Context must implement ITaskListViewItemNotifyForAvtivity.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.download.task.CourseDownloadTask;
import com.tencent.k12.R;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.GrayableImageView;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.MemoryDB;
import com.tencent.k12.module.coursetaskcalendar.base.TaskListViewBackgroundDrawable;
import com.tencent.k12.module.download.DownloadWrapper;
import com.tencent.k12.module.homework.HomeworkListItem;
import com.tencent.k12.module.homework.HomeworkProgressUpdatedList;
import com.tencent.k12.module.personalcenter.setting.DeveloperSettingsActivity;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A list row view that also listens for course download state changes, so its reference and video
 * rows can refresh themselves as downloads progress.
 */
public class TaskListViewItem extends FrameLayout implements DownloadWrapper.ICourseDownloadStateChangeListener
{
    private TextView timeView;
    private TextView courseNameView;
    private TextView lessonNameView;
    private TextView groupHintView;
    private TextView commentHintView;
    private RatingBar ratingBar;
    private ViewGroup referenceContainer;
    private ViewGroup videoContainer;

    private ViewGroup homeworkContainer;
    private View lessonCard;
    private View headerView;
    private View reviewPromptView;
    private ViewGroup enterButton;
    private ImageView statusIcon;
    private TextView statusText;

    /**
     * Null until updateUI runs; getLessonTimeString, openLiveCoursePage and the download callbacks
     * dereference it, so they must only run after updateUI.
     */
    PbLessonInfo.LessonInfo lessonInfo;

    /**
     * Pools indexed by position: entry i shows the i-th reference, video or exam. They only grow;
     * surplus entries are hidden rather than removed, so a recycled row keeps its child views for
     * reuse.
     */
    ArrayList<TaskDownloadReferenceItemWrapper> referenceItems = new ArrayList<>();
    ArrayList<TaskDownloadVideoItemWrapper> videoItems = new ArrayList<>();
    ArrayList<HomeworkListItem> homeworkItems = new ArrayList<>();
    private TaskListViewBackgroundDrawable backgroundDrawable = new TaskListViewBackgroundDrawable();
    /**
     * Course and term this view is currently registered under with DownloadWrapper; 0 means no
     * registration, and the pair is needed to remove exactly that registration later.
     */
    private int courseId = 0;
    private int termId = 0;
    private long lastUpdateTime = 0;

    public TaskListViewItem(Context context)
    {
        super(context);
        initViews();
    }

    public TaskListViewItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();

    }

    public TaskListViewItem(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Re-registers after a detach cleared the registration; if updateUI has not run yet,
     * lessonInfo is null and nothing is registered.
     */
    @Override protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        updateDownloadListener(true);


    }


    /**
     * On attach, registers only when the lesson's course or term differ from the recorded pair,
     * removing the old registration first so a recycled row moves its listener instead of piling
     * them up. Example: registered for course 5 term 7, lesson now course 5 term 8, so (5,7) is
     * removed and (5,8) added. On detach it removes the registration and resets the pair to 0 so
     * the next attach registers again.
     */
    private void updateDownloadListener(boolean isAttach)
    {
        if (isAttach == true) {
            if (lessonInfo != null && (courseId != lessonInfo.uint32_course_id.get() || termId != lessonInfo.uint32_term_id.get())) {
                // A courseId of 0 means nothing is registered yet, so there is nothing to remove.
                if (courseId != 0) {
                    DownloadWrapper.getInstance().removeStateChangeListener(courseId, termId, this);
                }
                courseId = lessonInfo.uint32_course_id.get();
                termId = lessonInfo.uint32_term_id.get();
                DownloadWrapper.getInstance().addStateChangeListener(courseId, termId, this);
            }
        } else {
            if (courseId != 0) {
                DownloadWrapper.getInstance().removeStateChangeListener(courseId, termId, this);
                courseId = 0;
                termId = 0;
            }
        }
    }

    @Override protected void onDetachedFromWindow()
    {
        // Removes the listener before the view leaves the window so DownloadWrapper stops calling
        // back into a detached row.
        updateDownloadListener(false);
        super.onDetachedFromWindow();


    }

    /**
     * Inflates the layout into this FrameLayout and caches the views updateUI writes to; header
     * and card children are looked up inside their own containers.
     */
    private void initViews()
    {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.calendar_task_list_item, this);

        {
            LinearLayout root = (LinearLayout)findViewById(R.id.calendar_task_list_item_root);
            root.setBackground(backgroundDrawable);
        }

        {
            headerView = findViewById(R.id.calendar_task_list_header_container);
            timeView = (TextView)findViewById(R.id.calendar_task_lesson_time);
            referenceContainer = (ViewGroup)findViewById(R.id.calendar_task_download_items_container);
            videoContainer = (ViewGroup)findViewById(R.id.calendar_task_download_video_items_container);
            homeworkContainer = (ViewGroup)findViewById(R.id.calendar_task_homework_items_container);
            lessonCard = findViewById(R.id.lesson_card_container);
            courseNameView = (TextView)headerView.findViewById(R.id.calendar_task_course_name);
            lessonNameView = (TextView)headerView.findViewById(R.id.calendar_task_lesson_name);
            groupHintView = (TextView)headerView.findViewById(R.id.calendar_task_group_hint);

            commentHintView = (TextView)lessonCard.findViewById(R.id.lesson_card_hint);
            ratingBar = (RatingBar)lessonCard.findViewById(R.id.lesson_card_rating_bar);
            // Indicator-only, so the bar just shows the stored lesson score and cannot be changed
            // by touch.
            ratingBar.setIsIndicator(true);
            reviewPromptView = lessonCard.findViewById(R.id.lesson_card_review_prompt);

            Drawable bkg = getResources().getDrawable(R.drawable.task_list_lesson_item_op_buttons_bkg);
            lessonCard.setBackground(bkg);
        }

        {
            statusIcon = (ImageView)findViewById(R.id.calendar_task_status_image);
            statusText = (TextView)findViewById(R.id.calendar_task_status_text);
            // The cast requires the layout to declare this id as a FrameLayout, otherwise
            // inflation-time setup throws ClassCastException.
            enterButton = (FrameLayout)findViewById(R.id.calendar_task_status_container);
        }

        bindClickListeners();
    }

    private void bindClickListeners()
    {
        headerView.setOnClickListener(new HeaderClickListener(this));

        enterButton.setOnClickListener(new EnterClickListener(this));


        lessonCard.setOnClickListener(new CardClickListener(this));


        // the developer popup is only reachable in debug builds or channel 1002
        if (BuildDef.DEBUG || KernelConfig.channelId == 1002) {
            timeView.setOnLongClickListener(new TimeLongClickListener(this));
        }
    }

    /**
     * Shows a full-width popup centred over the parent list, so the parent must be a View. The
     * first, second and cancel options get the PopupWindow so they can dismiss it; the third gets
     * the popup's root layout instead.
     */
    final void showActionPopup()
    {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.calendar_task_list_item_popup, null);
        final PopupWindow popupWindow =
                new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation((View)getParent(), Gravity.CENTER, 0, 0);

        layout.findViewById(R.id.calendar_task_item_popup_first_option).setOnClickListener(
                new PopupFirstOptionListener(this,popupWindow));
        layout.findViewById(R.id.calendar_task_item_popup_second_option).setOnClickListener(
                new PopupSecondOptionListener(this,popupWindow));
        layout.findViewById(R.id.calendar_task_item_popup_third_option).setOnClickListener(
                new PopupThirdOptionListener(this,layout));
        layout.findViewById(R.id.calendar_task_item_popup_cancel_option).setOnClickListener(new PopupCancelListener(this, popupWindow));
    }

    final void notifyTaskItemClicked()
    {
        // Throws ClassCastException if the hosting Context does not implement the notify
        // interface.
        ITaskListViewItemNotifyForAvtivity activity = (ITaskListViewItemNotifyForAvtivity)getContext();
        activity.onTaskItemClicked();
    }

    final void notifyTaskItemClickedAndRefresh()
    {
        ITaskListViewItemNotifyForAvtivity activity = (ITaskListViewItemNotifyForAvtivity)getContext();
        activity.onTaskItemClickedAndNeedRefreshFreshFromNetwork();
    }

    public void updateUI(final PbLessonInfo.LessonInfo lessonInfo)
    {
        // The field must be set before updateDownloadListener, which reads the course and term
        // from it.
        this.lessonInfo = lessonInfo;

        updateDownloadListener(true);

        // OR-ing in 0xFF000000 makes the colour fully opaque whatever the top byte holds: 0x3366CC
        // becomes 0xFF3366CC.
        backgroundDrawable.setBKColor(0xFF000000 | lessonInfo.uint32_show_color.get(), Utils.dp2px(110f), Utils.dp2px(2f));

        courseNameView.setText(lessonInfo.string_course_name.get());

        // The lesson index is zero-based and shown one-based, zero-padded: index 2 becomes "03  "
        // followed by lesson name and teacher name.
        String lessonName = String.format("%02d  ",lessonInfo.uint32_lesson_index.get() + 1) + lessonInfo.string_lesson_name.get() + "  " + lessonInfo.string_teacher_name.get();


        lessonNameView.setText(lessonName);
        timeView.setText(getLessonTimeString());

        // Group numbers are joined with trailing spaces; an empty list clears the hint so a
        // recycled row does not keep the previous lesson's groups.
        String groups = "";
        for (int i = 0; i < lessonInfo.uint32_cg_list.size(); i++) {
            groups += String.valueOf(lessonInfo.uint32_cg_list.get(i)) + " ";
        }
        if (groups.isEmpty()) {
            groupHintView.setText("");
        } else {
            groupHintView.setText("答疑QQ群:  " + groups);
        }

        // Lesson times are in seconds, so the current time is converted from milliseconds.
        long now = KernelUtil.currentTimeMillis() / 1000;
        // True when the start is less than 1800 seconds away, and also once it has passed because
        // the difference turns negative. Start at now+1200 gives true; now+3600 gives false.
        boolean startingSoon = (lessonInfo.uint64_lesson_bgtime.get() - now < 30 * 60);
        // finished is one hour after the end, oveverdue thirty days after the end, and lived any
        // time after the end.
        boolean finished = (now > lessonInfo.uint64_lesson_endtime.get() + 60 * 60);
        boolean oveverdue = (now > lessonInfo.uint64_lesson_endtime.get() + 30 * 24 * 60 * 60);
        boolean lived = (now > lessonInfo.uint64_lesson_endtime.get());


        {
            PbLessonInfo.CourseReference courseReference;

            // One reference row per course reference; rows beyond this count are hidden
            // afterwards.
            final int MAX_COURSE_REFERENCE = lessonInfo.rpt_course_reference.size();
            for (int i = 0; i < MAX_COURSE_REFERENCE; i++) {
                courseReference = lessonInfo.rpt_course_reference.get(i);

                getOrCreateReferenceItem(i).update(lessonInfo, courseReference, true);
            }

            hideExtraReferenceItems(MAX_COURSE_REFERENCE);
        }

        // the live room can be entered from 30 minutes before the start until one hour after the end
        boolean enterButtonEnabled = finished == false && startingSoon == true;

        {
            if (finished == false) {
                if (startingSoon == false) {
                    Calendar calendar = Calendar.getInstance();
                    // Opening time is the start minus thirty minutes, in milliseconds: a 19:00
                    // start shows "18:30开放".
                    calendar.setTimeInMillis(lessonInfo.uint64_lesson_bgtime.get() * 1000 - 30 * 60 * 1000);
                    String timeString = String.format("%02d:%02d开放", calendar.get(Calendar.HOUR_OF_DAY), calendar.get
                            (Calendar.MINUTE));
                    statusText.setText(timeString);

                } else {
                    statusText.setText("进入直播");
                }
            } else {
                statusText.setText("直播结束");
            }

            // The look follows only the time window, but the enabled state can be forced on by the
            // developer setting, so a dimmed button may still be clickable.
            statusText.setAlpha(enterButtonEnabled ? 1f : 0.5f);
            statusIcon.setImageResource(enterButtonEnabled ? R.drawable.icon_nav_class_date_msg : R.drawable
                    .icon_nav_class_date_msg_disable);

            if (DeveloperSettingsActivity.canUserEnterAnyTask()) {
                enterButton.setEnabled(true);
            } else {
                enterButton.setEnabled(enterButtonEnabled);
            }
        }

        {
            // A playback item with a non-empty vid is updated with true; otherwise the flag passed
            // is whether the lesson has already ended.
            final int SIZE = lessonInfo.msg_live_task.get().rpt_playback_video.size();

            for (int i = 0; i < SIZE; i++) {
                PbLessonInfo.PlayBackVideoInfo playBackItem = lessonInfo.msg_live_task.get().rpt_playback_video.get(i);

                TaskDownloadVideoItemWrapper wrapper = getOrCreateVideoItem(i);
                if (playBackItem != null && !TextUtils.isEmpty(playBackItem.string_vid.get())) {
                    wrapper.update(lessonInfo, playBackItem, true);
                } else {
                    wrapper.update(lessonInfo,playBackItem,lived);
                }
            }

            // Hides video rows left from a previous lesson with more playbacks.
            hideExtraVideoItems(SIZE);

        }


        {

            // Each exam is bound to the pooled row at its index, passing whether the lesson has
            // already ended.
            for (int i = 0, SIZE = lessonInfo.rpt_course_exam.size(); i < SIZE; i++) {
                PbLessonInfo.CourseExam homeworkItem = lessonInfo.rpt_course_exam.get(i);
                bindHomeworkItem(homeworkItem, now > lessonInfo.uint64_lesson_endtime.get(), i);
            }
            // Hides homework rows beyond the current exam count, left from an earlier bind of this
            // recycled view.
            for (int i = lessonInfo.rpt_course_exam.size(); i < homeworkItems.size(); i++) {
                homeworkItems.get(i).setVisibility(GONE);
            }
        }


        // More than thirty days after the end the card is styled as disabled, the rating hidden
        // and a lesson-over text shown.
        if (oveverdue == true) {
            styleCard(lessonCard, true);
            ratingBar.setVisibility(View.GONE);

            commentHintView.setText(getContext().getString(R.string.course_calender_lesson_over));
        } else {
            // 0: not yet reviewable, 1: reviewable, 2: already reviewed
            int canComment = 0 ;
            // Defaults to 0 when the server did not send the field.
            if (lessonInfo.uint32_can_comment.has()) {
                canComment = lessonInfo.uint32_can_comment.get();
            }
            // Per-lesson MemoryDB flags: a recorded task click raises 0 to 1 but never lowers 2,
            // and a recorded review click forces 2. Example: server 0 plus a task click gives 1;
            // adding a review click gives 2.
            Object uservalue = MemoryDB.getUserValue("task_item_click" + lessonInfo.uint64_lesson_id.get());
            if ((uservalue !=null) && (canComment != 2)) {
                canComment = 1;
            }
            uservalue = MemoryDB.getUserValue("lesson_item_review_click" + lessonInfo.uint64_lesson_id.get());
            if (uservalue != null) {
                canComment = 2;
            }
            // The card is styled as disabled only when the lesson cannot be reviewed yet.
            styleCard(lessonCard, canComment == 0);
            reviewPromptView.setVisibility(View.GONE);


            GrayableImageView imageView = (GrayableImageView)lessonCard.findViewById(R.id.lesson_item_right_arrow_image);
            imageView.setImageResource(canComment != 0 ? R.drawable.class_schedule_comment_no_border : R.drawable
                    .class_schedule_comment_disable);
            if (canComment != 0) {
                commentHintView.setText("");
                if (canComment == 2) {
                    ratingBar.setVisibility(View.VISIBLE);
                    // The score is shown only when positive; a zero or negative score hides the
                    // bar even for a reviewed lesson.
                    if(lessonInfo.int32_lesson_score.get() > 0) {
                        ratingBar.setRating(lessonInfo.int32_lesson_score.get());
                    }else {
                        ratingBar.setVisibility(View.GONE);
                    }

                } else if (canComment == 1) {
                    ratingBar.setVisibility(View.GONE);
                    reviewPromptView.setVisibility(View.VISIBLE);
                }

            } else {
                ratingBar.setVisibility(View.GONE);
                commentHintView.setText("参与课程内容后可评价");
            }
        }

    }

    /**
     * Hides by index without removing anything, so the wrappers stay in the pool for a later
     * lesson with more videos.
     */
    private void hideExtraVideoItems(int size)
    {
        for (int i = size; i < videoItems.size(); i++) {
            TaskDownloadVideoItemWrapper videoItem = videoItems.get(i);
            videoItem.rootView.setVisibility(GONE);
        }
    }

    private void hideExtraReferenceItems(int maxCourseReference)
    {
        for (int i = maxCourseReference; i < referenceItems.size(); i++) {
            TaskDownloadReferenceItemWrapper referenceItem = referenceItems.get(i);
            referenceItem.rootView.setVisibility(GONE);
        }
    }

    /**
     * Reuses the pooled row at index or builds a new one; a new row is added to the container and
     * the pool only after it is configured. A null exam is skipped entirely.
     */
    private void bindHomeworkItem(final PbLessonInfo.CourseExam homeworkItem, boolean isOverDue, int index)
    {
        if (homeworkItem != null) {
            HomeworkListItem item;
            if (!(index < homeworkItems.size())) {
                item = new HomeworkListItem(getContext(), lessonInfo.uint32_course_id.get(), lessonInfo.uint64_lesson_id.get(),
                        homeworkItem.uint64_task_id.get(),
                        homeworkItem.uint64_exam_id.get());
            } else {
                item = homeworkItems.get(index);
                item.setVisibility(VISIBLE);
                item.setIds(lessonInfo.uint32_course_id.get(), lessonInfo.uint64_lesson_id.get(), homeworkItem.uint64_task_id.get(), homeworkItem
                        .uint64_exam_id.get());
            }

            // Receives whether the lesson has ended; the right-side notice is empty when that is
            // true and shows the expired text otherwise.
            item.setHomeworkEnable(isOverDue);
            item.setHomeworkTitle(homeworkItem.string_task_name.get());

            int temp;
            // A locally recorded progress for this course and task takes precedence over the
            // server value and is popped, so it is used once.
            if (HomeworkProgressUpdatedList.getInstance().exsit(lessonInfo.uint32_course_id.get(), homeworkItem.uint64_task_id.get())) {
                temp = HomeworkProgressUpdatedList.getInstance().popProgressRecord(lessonInfo.uint32_course_id.get(), homeworkItem
                        .uint64_task_id.get());
            } else {
                temp = homeworkItem.uint32_progress.get();
            }

            item.setHomeworkSubTitle(String.format(getContext().getString(R.string.calendar_activity_homework_progress), temp));
            item.setRightNoticeText(isOverDue ? "" : getContext().getString(R.string.calendar_activity_homework_task_expired));

            // Same test as above, still valid because the new row has not been added to the pool
            // yet.
            if (!(index < homeworkItems.size())) {
                homeworkContainer.addView(item);
                homeworkItems.add(item);
            }
        }
    }

    /**
     * A new wrapper is appended, so indexes must be requested in order from 0 upward, as the loops
     * in updateUI do.
     */
    private TaskDownloadVideoItemWrapper getOrCreateVideoItem(int itemIndex)
    {
        TaskDownloadVideoItemWrapper videoItem;
        if (itemIndex < videoItems.size()) {
            videoItem = videoItems.get(itemIndex);
        } else {
            videoItem = new TaskDownloadVideoItemWrapper();
            videoItem.initUI(videoContainer, R.drawable.task_download_video_item_bkg);
            videoItems.add(videoItem);
        }
        return videoItem;
    }

    private TaskDownloadReferenceItemWrapper getOrCreateReferenceItem(final int itemIndex)
    {
        TaskDownloadReferenceItemWrapper referenceItem;
        if (itemIndex < referenceItems.size()) {
            referenceItem = referenceItems.get(itemIndex);
        } else {
            referenceItem = new TaskDownloadReferenceItemWrapper();
            referenceItem.initUI(referenceContainer, R.drawable.task_download_item_bkg);
            referenceItems.add(referenceItem);
        }
        return referenceItem;
    }

    /**
     * Builds "HH:mm - HH:mm" from start and end, appending the end's month and day when the day
     * differs and also a two-digit year when the year differs. Calendar months are zero-based,
     * hence the +1.
     */
    private String getLessonTimeString()
    {
        String timeText;

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(lessonInfo.uint64_lesson_bgtime.get() * 1000);
        int fromHour = c.get(Calendar.HOUR_OF_DAY);
        int fromMin = c.get(Calendar.MINUTE);
        int fromYear = c.get(Calendar.YEAR);

        int fromMonth = c.get(Calendar.MONTH) + 1;
        int fromDay = c.get(Calendar.DAY_OF_MONTH);

        c.setTimeInMillis(lessonInfo.uint64_lesson_endtime.get() * 1000);
        int toHour = c.get(Calendar.HOUR_OF_DAY);
        int toMin = c.get(Calendar.MINUTE);
        int toYear = c.get(Calendar.YEAR);

        int toMonth = c.get(Calendar.MONTH) + 1;
        int toDay = c.get(Calendar.DAY_OF_MONTH);


        if (fromYear != toYear) {
            timeText = String.format("%02d:%02d - %02d:%02d（%d年%d月%d日）", fromHour, fromMin, toHour, toMin, toYear % 100, toMonth, toDay);
        } else if ((fromMonth == toMonth) && (fromDay == toDay)){
            timeText = String.format("%02d:%02d - %02d:%02d", fromHour, fromMin, toHour, toMin);
        }else {
            timeText = String.format("%02d:%02d - %02d:%02d（%d月%d日）", fromHour, fromMin, toHour, toMin, toMonth, toDay);
        }

        return timeText;
    }

    /**
     * When not overdue, enables the card, sets the arrow fully opaque and colours the title
     * orange; when overdue, the card is disabled unless the developer setting allows entering any
     * task, and the title turns grey.
     */
    private void styleCard(View card, boolean overdue)
    {
        TextView tips;
        GrayableImageView arrow;
        if (!overdue) {
            card.setEnabled(true);
            arrow = (GrayableImageView)card.findViewById(R.id.lesson_item_right_arrow_image);

            arrow.setImageAlpha(255);

            tips = (TextView)card.findViewById(R.id.lesson_item_title);
            tips.setTextColor(getResources().getColor(R.color.course_calendar_orange));

        } else {
            if (DeveloperSettingsActivity.canUserEnterAnyTask()) {
                card.setEnabled(true);
            } else {
                card.setEnabled(false);
            }
            tips = (TextView)card.findViewById(R.id.lesson_item_title);
            tips.setTextColor(getResources().getColor(R.color.book_detail_gray));
        }

    }

    /**
     * For material tasks, finds the reference row whose task id equals the parsed task id
     * (unparseable ids become 0), refreshes it only when the task state is 3 or 5, and stops at
     * the first match. For other task types, every video row whose vid equals the task's fid is
     * refreshed under the same state check.
     */
    @Override
    public void OnCourseDownloadStateChange(CourseDownloadTask task)
    {
        if (task != null) {
            if(task.getType() == DownloadTaskType.MATERIAL && referenceItems != null) {
                for (TaskDownloadReferenceItemWrapper theItem : referenceItems) {
                    if (theItem.courseReference.uint64_task_id.get() == Utils.parseLong(task.getTaskId(), 0L)) {
                        int state = DownloadWrapper.getInstance().getTaskState(task);
                        if (state != 3 && state != 5) {
                            return ;
                        }
                        theItem.update();
                        return;
                    }
                }
            }else if (videoItems != null) {

                for (TaskDownloadVideoItemWrapper theItem : videoItems) {
                    // Skips video rows whose video info has not been set by an update yet.
                    if (theItem != null && theItem.videoInfo != null && theItem.videoInfo.get() != null) {
                        if(TextUtils.equals(theItem.videoInfo.string_vid.get(), task.getFid())) {
                            int state = DownloadWrapper.getInstance().getTaskState(task);
                            if (state != 3 && state != 5) {
                                continue;
                            }
                            theItem.update();
                        }
                    }
                }
            }
        }
    }
    /**
     * Opens the local live course page with this lesson's id and teacher name formatted into the
     * URI.
     */
    final void openLiveCoursePage()
    {
        LocalUri.openPage("livecourse?lessonid=%d&teachername=%s", lessonInfo.uint64_lesson_id.get(),
                lessonInfo.string_teacher_name.get());
    }
}
