/*
 * Binds one lesson into a card with a detail header, a live card, pooled reference and playback
 * rows, and a comment card. updateUI is the entry point: it colors the background, fills the
 * texts, works out from the lesson times whether live, downloads and playback are open, and fills
 * the rows. While the item is attached it keeps one DownloadMgr registration for its lesson's
 * course and term, and download events are routed to the matching row. Every card click goes to
 * the host context.
 */
package com.tencent.k12.module.coursetaskcalendar;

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

import com.tencent.k12.R;
import com.tencent.k12.common.BuildDef;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.GrayableImageView;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.download.DownloadMgr;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

/**
 * 视图Item
 */
public class TaskListViewItem extends FrameLayout implements DownloadMgr.ICourseDownloadStateChangeListener{
    /**
     * Set by updateUI and null before it runs, in which case attaching registers no download
     * callback.
     */
    PbLessonInfo.LessonInfo lessonInfo;
    /**
     * These pools only grow: rows beyond the current lesson's count are hidden rather than
     * removed, and are reused by index on later binds.
     */
    ArrayList<TaskRowView> playbackRows = new ArrayList<TaskRowView>();         //回放列表
    ArrayList<TaskRowView> referenceRows = new ArrayList<TaskRowView>();        //资料列表

    private View detailCard;                    //详情Card
    private View liveCard;                      //直播Card
    private View commentCard;                   //评论Card

    private TextView courseNameText;            //课程名字
    private TextView lessonNameText;            //课时名字
    private TextView teacherNameText;           //老师名字

    private TextView groupText;                 //QQ群
    private TextView timeText;                  //时间

    private TextView statusText;                //状态文本（开课前30分钟开放）
    private TextView liveTaskNameText;          //直播任务名字

    private TextView commentHintText;           //评论提示文本（参与课程内容后可评价）
    private RatingBar ratingBar;

    private ViewGroup referenceContainer;       //资料根容器
    private ViewGroup playbackContainer;        //回放根容器

    private TaskListViewBackgroundDrawable backgroundDrawable = new TaskListViewBackgroundDrawable();
    /**
     * The course and term the download callback is registered under; a courseId of 0 means there
     * is no registration.
     */
    private long termId = 0;
    private long courseId = 0;

    public TaskListViewItem(Context context) {
        super(context);
        initViews();
    }

    public TaskListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TaskListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateDownloadCallback(true);
    }

    /**
     * With isAdd, moves the registration to the lesson's course and term only when they differ
     * from the stored pair, first removing the old one if courseId is non-zero, so a repeated
     * attach or rebind of the same lesson does not register twice. Without isAdd, it removes the
     * stored pair and resets it to 0.
     */
    private void updateDownloadCallback(boolean isAdd) {
        if(isAdd) {
            if(lessonInfo != null && (courseId != lessonInfo.uint64_course_id.get() || termId != lessonInfo.uint64_term_id.get())) {
                if(courseId != 0) {
                    DownloadMgr.getInstance().RemoveStateChangeCallBack(courseId, termId, this);
                }
                courseId = lessonInfo.uint64_course_id.get();
                termId = lessonInfo.uint64_term_id.get();
                DownloadMgr.getInstance().SetStateChangeCallBack(courseId, termId, this);
            }
        }
        else {
            DownloadMgr.getInstance().RemoveStateChangeCallBack(courseId, termId, this);
            courseId = 0;
            termId = 0;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateDownloadCallback(false);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.task_card_item, this);

        ((LinearLayout)this.findViewById(R.id.task_item_root)).setBackground(backgroundDrawable);

        detailCard = this.findViewById(R.id.detail_header);

        liveCard = findViewById(R.id.task_live_container);
        // This is the same view liveTaskNameText holds below, so updateUI replaces this label with
        // the live task name.
        TextView liveName = (TextView)liveCard.findViewById(R.id.task_item_header_text);
        liveName.setText("直播上课");

        ImageView liveIcon = (ImageView)liveCard.findViewById(R.id.task_item_header_icon);
        liveIcon.setImageResource(R.drawable.k12_live_icon);

        View nameAndStatusLayout = liveCard.findViewById(R.id.detail_extinfo);
        nameAndStatusLayout.setVisibility(View.GONE);

        referenceContainer = (ViewGroup)this.findViewById(R.id.task_reference_container);
        playbackContainer = (ViewGroup)this.findViewById(R.id.task_playback_container);

        commentCard = this.findViewById(R.id.task_comment_container);

        courseNameText = (TextView)this.findViewById(R.id.detail_course_name);
        lessonNameText = (TextView)this.findViewById(R.id.detail_lesson_name);
        teacherNameText = (TextView)this.findViewById(R.id.detail_teacher_name);
        groupText  = (TextView)this.findViewById(R.id.detail_class_name);
        timeText  = (TextView)this.findViewById(R.id.detail_class_time);

        // Both the live card and the comment card contain detail_task_status, so each lookup is
        // scoped to its own card to keep the two views apart.
        statusText = (TextView)liveCard.findViewById(R.id.detail_task_status);
        liveTaskNameText = (TextView)liveCard.findViewById(R.id.task_item_header_text);

        commentHintText = (TextView)commentCard.findViewById(R.id.detail_task_status);
        ratingBar = (RatingBar)commentCard.findViewById(R.id.task_score);
        // In indicator mode the bar only displays the score and ignores touch.
        ratingBar.setIsIndicator(true);

        liveCard.setBackground(getResources().getDrawable(R.drawable.k12_page_shadow_bg));
        commentCard.setBackground(getResources().getDrawable(R.drawable.k12_page_shadow_bg));

        bindClickListeners();
    }

    private void bindClickListeners() {
        detailCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClicked();
            }
        });
        liveCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClicked();
            }
        });
        commentCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClicked();
            }
        });
    }

    /**
     * The cast throws ClassCastException if the host does not implement the interface.
     */
    final void notifyItemClicked()
    {
        // 宿主Activity需实现ITaskListViewItemNotifyForAvtivity
        ((ITaskListViewItemNotifyForAvtivity) getContext()).onTaskItemClicked();
    }

    /** 更新UI，外部调用**/
    public void updateUI(PbLessonInfo.LessonInfo lesson)
    {
        // Stored first because updateDownloadCallback and getLessonTimeString read it. The color
        // passed to setBKColor is made opaque by OR-ing it with 0xFF000000 (0x3366CC becomes
        // 0xFF3366CC), with the divider at 120dp and 2dp corners.
        this.lessonInfo = lesson;

        boolean isHalfHourEnableForLive = false;
        boolean isEndedForLive = false;
        boolean isDownEnabled = false;
        boolean isEndedForPlayBack = false;

        // 设置颜色
        backgroundDrawable.setBKColor(0xFF000000|lesson.uint32_show_color.get(),Utils.dp2px(120.0f),Utils.dp2px(2.0f));
        // Rebinding to a lesson of another course or term also moves the download registration
        // here, not only on attach.
        updateDownloadCallback(true);

        courseNameText.setText(lesson.string_course_name.get());

        // The index is zero-based, so index 0 with name X shows "01 X".
        lessonNameText.setText(String.format("%02d ", (lesson.uint32_lesson_index.get() + 1)) + lesson.string_lesson_name.get());

        // When BuildDef.a is set, the lesson id is appended after the teacher name.
        teacherNameText.setText(lesson.string_teacher_name.get() + (BuildDef.a?" lessonID:"+lesson.uint64_lesson_id.get():""));

        String qqGroups = "";
        // Each group number is followed by a space, so [123, 456] shows "群号 123 456 ", while an
        // empty list leaves the text blank.
        for (int i=0;i<lesson.uint32_cg_list.size();++i) {
            qqGroups += String.valueOf(lesson.uint32_cg_list.get(i)) + " ";
        }
        if (qqGroups.isEmpty()) {
            groupText.setText("");
        } else {
            groupText.setText("群号 " + qqGroups);
        }

        timeText.setText(getLessonTimeString());

        long currentSeconds = KernelUtil.currentTimeMillis() / 1000;
        // Lesson times are in seconds, hence the division by 1000; the value turns negative once
        // the lesson has begun.
        long beforeLiveTime = lesson.uint64_lesson_bgtime.get() - currentSeconds;

        // Downloads open once the start is under 172800 s (48 h) away and stay open after that.
        // For a start 1000 s away: downloads are on, live is open since 1000 < 1800 and end+3600
        // is still ahead, live is not ended, and playback is still locked.
        isDownEnabled = beforeLiveTime < 172800;
        // Live opens 30 minutes (1800 s) before start and stays open until an hour after the end.
        // Live counts as ended an hour after the end time, while playback unlocks right at
        // the end.
        isHalfHourEnableForLive = beforeLiveTime < 1800 && (lesson.uint64_lesson_endtime.get() + 3600) >= currentSeconds;
        isEndedForLive = (currentSeconds > lesson.uint64_lesson_endtime.get() + 3600);
        isEndedForPlayBack = (currentSeconds > lesson.uint64_lesson_endtime.get());


        // Rows are fetched or created by index, so the first refCount pooled rows show this
        // lesson's references.
        int refCount = lesson.rpt_course_reference.size();
        for (int i=0;i < refCount;++i)
        {
            PbLessonInfo.LessonInfo.CourseReference reference = lesson.rpt_course_reference.get(i);
            TaskRowView referenceRowView = getReferenceRow(i);
            referenceRowView.update(reference,isDownEnabled);
        }

        hideReferenceRowsFrom(refCount);        //隐藏从refCount往后的行

        // setCardEnabled grays the card when passed true, so the live card turns gray when live
        // has ended or is not yet open.
        setCardEnabled(liveCard, (isEndedForLive || !isHalfHourEnableForLive));

        // Past end+1h the text reads ended, inside the window it is empty, and otherwise it shows
        // the "opens 30 minutes before class" hint.
        statusText.setText((isEndedForLive ? "已结束" : (isHalfHourEnableForLive ? "" : "开课前30分钟开放")));
        liveTaskNameText.setText(lesson.msg_live_task.string_task_name.get());

        // Playback rows receive isEndedForPlayBack, which is already true in the hour after the
        // end time while live is still open.
        int playbackCount = lesson.msg_live_task.get().rpt_playback_video.size();
        for (int i=0;i < playbackCount; ++i) {
            PbLessonInfo.LessonInfo.PlayBackVideo video = lesson.msg_live_task.get().rpt_playback_video.get(i);
            TaskRowView row = getPlaybackRow(i);
            row.update(video,isEndedForPlayBack);
        }

        hidePlaybackRowsFrom(playbackCount);//将从count开始后面的全部隐藏

        // Any non-zero can_comment value opens the comment card; a score above 0 is shown in the
        // bar, otherwise the bar is hidden.
        boolean isScoreEnabled = lesson.uint32_can_comment.get() != 0;
        setCardEnabled(commentCard, !isScoreEnabled);
        if (isScoreEnabled) {
            commentHintText.setText("");
            if (lesson.int32_lesson_score.get() > 0) {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(lesson.int32_lesson_score.get());
            } else {
                ratingBar.setVisibility(View.GONE);
            }
        } else {
            ratingBar.setVisibility(View.GONE);
            commentHintText.setText("参与课程内容后可评价");
        }
    }

    /**
     * Hides pooled rows from index count onward; rows below count are not touched here.
     */
    private void hidePlaybackRowsFrom(int count)
    {
        for (int idx = count; idx < playbackRows.size(); ++idx) {
            TaskRowView row = playbackRows.get(idx);
            row.rootView.setVisibility(View.GONE);
        }
    }

    private void hideReferenceRowsFrom(int count)
    {
        for (int idx=count; idx < referenceRows.size(); ++idx){
            TaskRowView row = referenceRows.get(idx);
            row.rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the pooled row at index, or creates one under playbackContainer and appends it when
     * the pool is too short. Callers ask in ascending order from 0, so the new row lands at that
     * index.
     */
    private TaskRowView getPlaybackRow(int index)
    {
        TaskRowView row = null;
        if (index < playbackRows.size()) {
            row = playbackRows.get(index);
        } else {
            row = new TaskRowView(this);
            row.createView(playbackContainer,"回放",R.drawable.k12_playback_icon);
            playbackRows.add(row);
        }
        return row;
    }

    /**
     * Uses the same pooling as getPlaybackRow, for reference rows in referenceContainer.
     */
    private TaskRowView getReferenceRow(int index)
    {
        TaskRowView row = null;
        if (index < referenceRows.size()) {
            row = referenceRows.get(index);
        } else {
            row = new TaskRowView(this);
            row.createView(referenceContainer,"课程资料",R.drawable.k12_reference_icon);
            referenceRows.add(row);
        }
        return row;
    }

    /**
     * Converts the start and end seconds to milliseconds and formats hour and minute in Calendar's
     * default time zone, for example "09:05 - 10:30".
     */
    private String getLessonTimeString()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lessonInfo.uint64_lesson_bgtime.get() * 1000);

        int startHour = calendar.get(Calendar.HOUR_OF_DAY);
        int startMin = calendar.get(Calendar.MINUTE);

        calendar.setTimeInMillis(lessonInfo.uint64_lesson_endtime.get() * 1000);
        int endHour = calendar.get(Calendar.HOUR_OF_DAY);
        int endMin = calendar.get(Calendar.MINUTE);

        return String.format("%02d:%02d - %02d:%02d", startHour, startMin, endHour, endMin);
    }

    /**
     * Passing true grays the card: the icon becomes gray at alpha 128, the text takes k12_color3,
     * and the view is disabled unless BuildDef.a is set. Passing false restores clickability, full
     * alpha and k12_font_color1. The view must contain task_item_header_icon as a
     * GrayableImageView and task_item_header_text.
     */
    final void setCardEnabled(View view,boolean isEnabled)
    {
        if (!isEnabled) {
            view.setEnabled(true);
            GrayableImageView iconView = (GrayableImageView)view.findViewById(R.id.task_item_header_icon);
            iconView.setGrayAndAlpha(false, 255);
            TextView textView = (TextView)view.findViewById(R.id.task_item_header_text);
            textView.setTextColor(getResources().getColor(R.color.k12_font_color1));
        } else {
            if (BuildDef.a) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
            GrayableImageView iconView = (GrayableImageView)view.findViewById(R.id.task_item_header_icon);
            iconView.setGrayAndAlpha(true, 128);
            TextView textView = (TextView)view.findViewById(R.id.task_item_header_text);
            textView.setTextColor(getResources().getColor(R.color.k12_color3));
        }
    }

    /**
     * Reference events are matched by task id against reference rows, and every other task type by
     * video id against playback rows. Only the first matching row takes the new state and
     * progress, and states 3 and 5 also refresh that row.
     */
    @Override
    public void OnCourseDownloadStateChange(DownloadMgr.DownloadLessonItem downloadLessonItem,DownloadMgr.DownloadLessonItem.DownloadItem downloadItem) {
        if(downloadItem.taskType == DownloadMgr.TaskType.TASK_REFERENCE && referenceRows != null){
            Iterator iter = referenceRows.iterator();
            while(iter.hasNext()) {
                TaskRowView refView = (TaskRowView)iter.next();
                if(refView.reference.uint64_task_id.get() == downloadItem.taskID) {
                    refView.downloadButton.setState(downloadItem._nDownLoadState);
                    refView.downloadButton.setPercentage(downloadItem._nTotalSize, downloadItem._nProgress);
                    if(downloadItem._nDownLoadState == 3 || downloadItem._nDownLoadState == 5){
                        refView.update();
                    }
                    break;
                }
            }
        }
        else {
            if(playbackRows != null) {
                Iterator iter = playbackRows.iterator();
                while(iter.hasNext()) {
                    TaskRowView refView = (TaskRowView)iter.next();
                    // TextUtils.equals accepts null on either side and counts two nulls as equal.
                    if(TextUtils.equals(refView.video.string_vid.get(), downloadItem.strVideoID)) {
                        refView.downloadButton.setState(downloadItem._nDownLoadState);
                        refView.downloadButton.setPercentage(downloadItem._nTotalSize, downloadItem._nProgress);
                        if(downloadItem._nDownLoadState == 3 || downloadItem._nDownLoadState == 5){
                            refView.update();
                        }
                        break;
                    }
                }
            }
        }
    }
}
