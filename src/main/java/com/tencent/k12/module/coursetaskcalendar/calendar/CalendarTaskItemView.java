/*
 * Shows one calendar lesson as a row: its time range, numbered title, teacher name and one action
 * chosen from the lesson's times. updateState fills in the text and then calls exactly one of four
 * show methods (before live, live, playback or no playback). Each show method makes its own view
 * VISIBLE and hides the other action views, so a row that is updated again never keeps an old
 * button. Node times are in seconds. They are compared with the kernel clock in seconds and
 * multiplied by 1000 before being put into a Calendar.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.VideoInfoCompatUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.courselesson.CourseLessonListDataMgr;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.Calendar;
import java.util.List;

public class CalendarTaskItemView extends RelativeLayout {
    private static final String TAG = "CalendarTaskItemView";

    private TextView taskName;
    private TextView taskTime;

    private TextView actionLive;
    private TextView actionBeforeLive;
    private TextView actionPlayback;
    private TextView actionNoPlayback;

    private TextView hintNoPlayback;
    private TextView teacherName;
    private View topGap;
    private View bottomGap;

    public CalendarTaskItemView(Context context) {
        this(context, null);
    }

    public CalendarTaskItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarTaskItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with attachToRoot true adds the layout's children directly to this view, so
        // the findViewById calls below resolve ids from view_calendar_task.
        LayoutInflater.from(context).inflate(R.layout.view_calendar_task, this, true);

        this.setBackgroundColor(ContextCompat.getColor(context, R.color.task_item_bg));
        taskTime = (TextView) this.findViewById(R.id.taskTime);
        taskName = (TextView) this.findViewById(R.id.taskName);
        teacherName = (TextView) this.findViewById(R.id.teacherName);
        actionLive = (TextView) this.findViewById(R.id.actionLive);
        actionBeforeLive = (TextView) this.findViewById(R.id.actionBeforeLive);
        actionPlayback = (TextView) this.findViewById(R.id.actionPlayback);
        actionNoPlayback = (TextView) this.findViewById(R.id.actionNoPlayback);
        hintNoPlayback = (TextView) this.findViewById(R.id.hintNoPlayback);
        bottomGap = this.findViewById(R.id.bottomGap);
        topGap = this.findViewById(R.id.topGap);
    }

    /**
     * A null node returns early and leaves the row exactly as it was.
     */
    public void updateState(CourseLessonListDataMgr.CalendarNode node) {
        if (node == null) {
            return;
        }

        taskTime.setText(formatTimeRange(node));
        // lessonIndex counts from zero, so index 0 shows as "(第01节)" and index 11 as "(第12节)".
        String title = String.format("%s (第%02d节)", node.taskName, Long.valueOf(1L + node.lessonIndex));
        this.taskName.setText(title);
        this.taskName.setOnClickListener(new CourseLessonClickListener(this, node));
        if (!TextUtils.isEmpty(node.teacherName)) {
            this.teacherName.setText(node.teacherName);
        }

        long beginTime = node.beginTime;
        long endTime = node.endTime;
        // Divides by 1000 to get seconds, the same unit as node.beginTime and node.endTime.
        long now = KernelUtil.currentTimeMillis() / 1000L;
        // opens 30 minutes before the lesson begins
        boolean beforeLive = now < beginTime - 1800L;
        boolean ended = now > endTime;
        // more than an hour after the lesson ended
        boolean longEnded = now > endTime + 3600L;
        // inClass stays false when there is no task info or live task; otherwise it is true only
        // when the flag equals 1.
        boolean inClass = false;
        if (node.taskInfo != null && node.taskInfo.msg_live_task.has()) {
            inClass = node.taskInfo.msg_live_task.uint32_be_in_class.get() == 1;
        }

        // Trace for a lesson from 10:00 to 10:45: at 09:20 the row is before live and shows
        // "09:30开放"; at 09:40 none of the cases below apply, so it shows live.
        if (beforeLive) {
            this.showBeforeLive(node);
            return;
        }

        // At 10:50 the lesson has ended but not by more than an hour. If inClass is 1, this branch
        // is skipped and live stays shown; otherwise playback or no playback is shown.
        if (ended && !longEnded && !inClass) {
            if (this.hasPlaybackVideo(node)) {
                this.showPlayback(node);
                return;
            } else {
                this.showNoPlayback();
                return;
            }
        } else if (longEnded) {
            if (this.hasPlaybackVideo(node)) {
                this.showPlayback(node);
                return;
            } else {
                this.showNoPlayback();
                return;
            }
        } else {
            this.showLive(node);
        }
    }

    /**
     * Only the first playback entry is checked. It counts as a video only when its file id or vid
     * is non-empty. A missing live task or an empty list gives false.
     */
    private boolean hasPlaybackVideo(CourseLessonListDataMgr.CalendarNode node) {
        boolean hasVideo = false;
        if (node.taskInfo != null && node.taskInfo.msg_live_task.has()) {
            List videoList = node.taskInfo.msg_live_task.rpt_playback_video.get();
            if (videoList != null && videoList.size() >= 1) {
                // The raw List needs this cast to PlayBackVideoInfo.
                hasVideo = !TextUtils.isEmpty(VideoInfoCompatUtils.getFileIdOrVidFromPlayBackVideoInfo((PbLessonInfo.PlayBackVideoInfo) videoList.get(0)));
                return hasVideo;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The hint is shown alongside the no-playback action and is hidden by every other show method.
     */
    private void showNoPlayback() {
        this.actionNoPlayback.setVisibility(View.VISIBLE);
        this.hintNoPlayback.setVisibility(View.VISIBLE);
        this.actionPlayback.setVisibility(View.GONE);
        this.actionLive.setVisibility(View.GONE);
        this.actionBeforeLive.setVisibility(View.GONE);
    }

    private void showPlayback(CourseLessonListDataMgr.CalendarNode node) {
        this.actionPlayback.setVisibility(View.VISIBLE);
        this.actionLive.setVisibility(View.GONE);
        this.actionBeforeLive.setVisibility(View.GONE);
        this.actionNoPlayback.setVisibility(View.GONE);
        this.hintNoPlayback.setVisibility(View.GONE);
        // A new listener carrying this node replaces any earlier one on each call, so a click
        // always acts on the current node.
        this.actionPlayback.setOnClickListener(new PlaybackClickListener(this, node));
    }

    private void showLive(CourseLessonListDataMgr.CalendarNode node) {
        this.actionLive.setVisibility(View.VISIBLE);
        this.actionBeforeLive.setVisibility(View.GONE);
        this.actionPlayback.setVisibility(View.GONE);
        this.actionNoPlayback.setVisibility(View.GONE);
        this.hintNoPlayback.setVisibility(View.GONE);
        this.actionLive.setOnClickListener(new LiveClickListener(this, node));
    }

    private void showBeforeLive(CourseLessonListDataMgr.CalendarNode node) {
        this.actionBeforeLive.setVisibility(View.VISIBLE);
        this.actionLive.setVisibility(View.GONE);
        this.actionPlayback.setVisibility(View.GONE);
        this.actionNoPlayback.setVisibility(View.GONE);
        this.hintNoPlayback.setVisibility(View.GONE);
        Calendar openCalendar = Calendar.getInstance();
        // Uses the same 1800-second offset as beforeLive in updateState; the two must change
        // together. A 10:00 lesson gives "09:30开放".
        openCalendar.setTimeInMillis((node.beginTime - 1800) * 1000L);
        int hour = openCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = openCalendar.get(Calendar.MINUTE);
        String openText = String.format("%02d:%02d开放", hour, minute);
        this.actionBeforeLive.setText(openText);
    }

    /**
     * Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE in the device's default time zone.
     * Begin 09:00 and end 09:45 give "09:00-09:45".
     */
    private String formatTimeRange(CourseLessonListDataMgr.CalendarNode node) {
        if (node == null) {
            return "";
        } else {
            Calendar beginCalendar = Calendar.getInstance();
            beginCalendar.setTimeInMillis(node.beginTime * 1000L);
            int beginHour = beginCalendar.get(11);
            int beginMinute = beginCalendar.get(12);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(node.endTime * 1000L);
            int endHour = endCalendar.get(11);
            int endMinute = endCalendar.get(12);
            return String.format("%02d:%02d-%02d:%02d", beginHour, beginMinute, endHour, endMinute);
        }
    }


    /**
     * Height is in pixels. If the gap has no layout params, nothing changes. Setting the params
     * back is what makes the new height take effect.
     */
    public void setBottomGap(int height) {
        LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.bottomGap.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
            this.bottomGap.setLayoutParams(layoutParams);
        }

    }

    /**
     * Same as setBottomGap, applied to the gap above the row.
     */
    public void setTopGap(int height) {
        LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.topGap.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = height;
            this.topGap.setLayoutParams(layoutParams);
        }
    }
}
