/*
 * Shows one live lesson as a card inflated from view_course_lesson_live_card, with the lesson
 * time, name, optional teacher, sub-lesson and group lines, spacer bars and an enter button. Both
 * constructors inflate the layout and bind the children, so the setters can be called right after
 * construction. setLessonTime formats the time range, then uses the current clock to pick one of
 * three button states and set canEnter. hideTimeAndIsEnter is a separate path: it hides the time
 * and may switch the button to a recorded-video listener.
 */
package com.tencent.k12.module.courselesson;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.audiovideo.session.EduCourseMode;
import com.tencent.k12.module.personalcenter.setting.DeveloperSettingsActivity;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.Calendar;
import java.util.Locale;

public class CourseLessonLiveCard extends LinearLayout {
    private TextView timeView = null;
    private TextView nameView = null;
    private View topGapView = null;
    private View bottomGapView = null;
    private TextView enterButton = null;//进入按钮
    private TextView subLessonInfoView = null;//课程信息
    private TextView groupInfoView = null;//群信息
    private TextView teacherNameView = null;//老师信息


    /**
     * These fields are package-visible. Their setters only store values and change no views.
     */
    long lessonId = 0;
    long courseId = 0;
    @EduCourseMode
    int courseType;
    String teacherName = "";
    int subject;
    /**
     * Set only by setLessonTime, and true only in the state where the button reads as enterable.
     */
    boolean canEnter = false;
    boolean needReport = false;

    public void setNeedReport(boolean needReport) {
        this.needReport = needReport;
    }

    public CourseLessonLiveCard(Context context) {
        super(context);
        initView(context);
    }

    public CourseLessonLiveCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The inflated children are attached to this card, so findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.view_course_lesson_live_card, this);
        setOrientation(VERTICAL);

        timeView = (TextView)findViewById(R.id.lesson_time);
        nameView = (TextView)findViewById(R.id.lesson_name);
        subLessonInfoView = (TextView)findViewById(R.id.lesson_name_and_teacher_name);
        teacherNameView = (TextView)findViewById(R.id.teacher_name);
        groupInfoView = (TextView)findViewById(R.id.lesson_group_info);
        enterButton = (TextView)findViewById(R.id.live_enter_btn);
        topGapView = findViewById(R.id.view_top_gap);
        bottomGapView = findViewById(R.id.view_bottom_gap);
        // This is the default enter handler; hideTimeAndIsEnter may replace it.
        enterButton.setOnClickListener(new LiveEntryClickListener(this));
    }

    public void setTeacherNameViewText(String teacherName) {
        if (teacherNameView != null) {
            teacherNameView.setText(teacherName);
            teacherNameView.setVisibility(VISIBLE);
        }
    }

    /**
     * The height is in pixels and is applied only when showing; hiding leaves the old height in
     * the params.
     */
    public void setTopGapShow(boolean show, int height) {
        if (topGapView != null) {
            topGapView.setVisibility(show ? VISIBLE : GONE);
            if (show) {
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topGapView.getLayoutParams();
                if (params != null) {
                    params.height = height;
                    topGapView.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Button styles used by setLiveBtnInfo. Any other value, including STATUS_ENDED, changes only
     * the text and keeps the current colour and background.
     */
    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_BEFORE_START = 2;
    public static final int STATUS_ENDED = 3;
    private int liveState = STATUS_BEFORE_START;

    /*
    设置底部间隔条是否可见
     */
    public void setBottomGapShow(boolean show, int height, int margin) {
        if (bottomGapView != null) {
            bottomGapView.setVisibility(show ? VISIBLE : GONE);
            if (show) {
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomGapView.getLayoutParams();
                if (params != null) {
                    params.height = height;
                    // The left and right margins are both set to margin, and the top and bottom
                    // margins become 0.
                    params.setMargins(margin, 0, margin, 0);
                    bottomGapView.setLayoutParams(params);
                }
            }
        }
    }

    public void setSubLessonInfo(String lessonInfo) {
        if (subLessonInfoView != null) {
            subLessonInfoView.setText(lessonInfo);
            subLessonInfoView.setVisibility(VISIBLE);
        }
    }

    public void setGroupInfo(String groupInfo) {
        if (groupInfoView != null) {
            groupInfoView.setText(groupInfo);
            groupInfoView.setVisibility(VISIBLE);
        }
    }


    public void setLessonName(String name) {
        nameView.setText(name);
    }

    public void setLessonId(long id) {
        lessonId = id;
    }

    public void setCourseId(long id) {
        courseId = id;
    }

    public void setTeacherName(String name) {
        teacherName = name;
    }

    public void setCourseType(@EduCourseMode int type) {
        courseType = type;
    }

    public void setSubject(int id) {
        subject = id;
    }

    /*
    设置直播按钮文本，以及样式类型
     */
    public void setLiveBtnInfo(String btnText, int type) {
        enterButton.setText(btnText);
        switch (type) {
            case STATUS_ONLINE:
                enterButton.setTextColor(Color.BLACK);
                enterButton.setBackgroundResource(R.drawable.btn_course_onlive_bkg);
                break;
            case STATUS_BEFORE_START:
                enterButton.setTextColor(Color.parseColor("#7e7e7e"));
                enterButton.setBackgroundResource(R.drawable.btn_course_live_before_start_bkg);
                break;
            default:
                break;
        }
    }


    /**
     * @param showDate       TRUE 显示具体日期,否则只显示时间
     */
    public void setLessonTime(long beginTimestamp, long endTimestamp, boolean showDate, boolean endVisible) {
        // Timestamps are in seconds. The default locale is changed for the whole process before
        // formatting, so other code that uses the default is affected too.
        Locale.setDefault(Locale.CHINESE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(beginTimestamp * 1000);
        int beginHour = calendar.get(Calendar.HOUR_OF_DAY);
        int beginMin = calendar.get(Calendar.MINUTE);
        int beginYear = calendar.get(Calendar.YEAR);
        int beginMonth = calendar.get(Calendar.MONTH) + 1;
        int beginDayInMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int beginDayInWeek = calendar.get(Calendar.DAY_OF_WEEK);

        calendar.setTimeInMillis(endTimestamp * 1000);
        int endHour = calendar.get(Calendar.HOUR_OF_DAY);
        int endMin = calendar.get(Calendar.MINUTE);
        int endYear = calendar.get(Calendar.YEAR);
        int endMonth = calendar.get(Calendar.MONTH) + 1;
        int endDayInMonth = calendar.get(Calendar.DAY_OF_MONTH);
        char[] weekOfDays = {'日', '一', '二', '三', '四', '五', '六'};
        String time = "";

        // When the range crosses a year boundary, only the end date is printed, with a two-digit
        // year, followed by the begin and end clock times.
        if (beginYear != endYear) {
            if (showDate) {
                time = String.format("%d年%d月%d日 %02d:%02d-%02d:%02d", endYear % 100, endMonth, endDayInMonth, beginHour, beginMin, endHour, endMin);
            } else {
                time = String.format("%02d:%02d-%02d:%02d", beginHour, beginMin, endHour, endMin);
            }
        } else {
            if (showDate) {
                // Within one year, a single day prints its date once, while different days print a
                // date before each time. With showDate false only the clock times appear; for
                // example, 19:05 to 20:00 gives "19:05-20:00".
                if (beginMonth == endMonth && beginDayInMonth == endDayInMonth) {
                    time = String.format("%d月%d日 %02d:%02d-%02d:%02d", endMonth, endDayInMonth, beginHour, beginMin, endHour, endMin);
                } else {
                    time = String.format("%d月%d日 %02d:%02d-%d月%d日 %02d:%02d", beginMonth, beginDayInMonth, beginHour, beginMin, endMonth, endDayInMonth, endHour, endMin);
                }

            } else {
                time = String.format("%02d:%02d-%02d:%02d", beginHour, beginMin, endHour, endMin);
            }
        }
        timeView.setText(time);

        long now = KernelUtil.currentTimeMillis() / 1000;
        // In seconds: 1800 or more before begin, and no more than an hour past end, shows an
        // opening time. Less than 1800 before begin, up to an hour past end, allows entry.
        // Anything later shows ended. For example, begin = now + 7200 takes the first branch.
        boolean isBeforeStart = ((beginTimestamp - now) < 1800);
        boolean isLiveAlreadyEnd = (now > (endTimestamp + 3600));
        if (!isLiveAlreadyEnd && !isBeforeStart) {
            canEnter = false;
            //设置按钮显示开放时间
            Calendar leftCal = Calendar.getInstance();
            // The opening time shown is begin in milliseconds minus the offset constant, formatted
            // as HH:mm ahead of the opening text.
            leftCal.setTimeInMillis(beginTimestamp * 1000 - 0x1b7740); //开课前30分钟开放按钮
            String openTime = String.format("%02d:%02d开放", leftCal.get(Calendar.HOUR_OF_DAY), leftCal.get(Calendar.MINUTE));
            enterButton.setText(openTime);
            enterButton.setTextColor(Color.parseColor("#7e7e7e"));
            enterButton.setBackgroundResource(R.drawable.btn_course_live_before_start_bkg);
        } else if (!isLiveAlreadyEnd) {
            enterButton.setText(getContext().getString(R.string.enter_live_course));
            enterButton.setBackgroundResource(R.drawable.btn_course_onlive_bkg);
            enterButton.setTextColor(Color.BLACK);
            canEnter = true;
            // Past the end but within the hour, entry stays open only when endVisible is true; for
            // example, now = end + 600 with endVisible false shows ended.
            if (now > endTimestamp && !endVisible) {
                canEnter = false;
                enterButton.setText(getContext().getString(R.string.live_course_end));
                enterButton.setBackground(null);
                enterButton.setTextColor(Color.parseColor("#7e7e7e"));
            }
        } else {
            canEnter = false;
            enterButton.setText(getContext().getString(R.string.live_course_end));
            enterButton.setBackground(null);
            enterButton.setTextColor(Color.parseColor("#7e7e7e"));
        }
    }


    /**
     * endTime is unboxed in the comparison, so it must not be null. A future endTime greys the
     * button and keeps the live entry handler, unless the developer setting allows entering any
     * task.
     */
    public void hideTimeAndIsEnter(PbLessonInfo.LessonInfo courseInfo, Long endTime) {
        long now = KernelUtil.currentTimeMillis() / 1000;
        RecordVideoClickListener recordVideoClickListener = new RecordVideoClickListener(this);

        if (endTime > now) {
            enterButton.setText("课程未开始");
            enterButton.setBackground(null);
            enterButton.setTextColor(Color.parseColor("#7e7e7e"));
            enterButton.setBackgroundResource(R.drawable.btn_course_live_before_start_bkg);
            if (DeveloperSettingsActivity.canUserEnterAnyTask()) {
                enterButton.setOnClickListener(recordVideoClickListener);
            }
        } else {
            enterButton.setText("进入课程");
            enterButton.setBackgroundResource(R.drawable.btn_course_onlive_bkg);
            enterButton.setTextColor(Color.BLACK);
            enterButton.setOnClickListener(recordVideoClickListener);
        }
        timeView.setVisibility(View.GONE);
        LinearLayout infoContainer = (LinearLayout)findViewById(R.id.info_container);
        // setPadding takes pixels, so this top padding of 40 is raw pixels and is not scaled by
        // screen density.
        infoContainer.setPadding(0, 40, 0, 0);
    }

}
