/*
 * Hosts the course timetable. onCreate builds the calendar controller's UI into content_lay, sets
 * the action bar, handles the launching intent through onNewIntent, and registers three event
 * observers that onDestroy removes. onNewIntent selects a date given in seconds under "date" and
 * looks up a lesson under "lessonid". onResume chooses how to refresh from flags set by the
 * task-list callbacks, and onPause reports the time spent since the last resume.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.datamgr.CourseLessonMgr;

import java.util.Date;

/**
 * 课表页面
 */
public class CourseTimeTableActivity extends CommonActionBarActivity implements ITaskListViewItemNotifyForAvtivity {
    CourseTaskCalendarController calendarController = new CourseTaskCalendarController();
    private CommonActionBar actionBar;
    private EventObserver webBuyCourseObserver;
    private EventObserver classroomObserver;
    private EventObserver recordVideoObserver;
    private static final String TAG = "CourseTimeTableActivity";

    // 记录进入课表页面的时间，用于计算展现时长
    private long lastResumeTime;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String date = intent.getStringExtra("date");
            if (date != null) {
                       // 解析时间戳
                try{
                    // "date" holds seconds since the epoch, so it is multiplied by 1000 for Date;
                    // "1600000000" becomes 1600000000000 ms. Text that is not a number only prints
                    // a stack trace and leaves the selection as it was.
                    long date1 = Long.parseLong(date);
                    // 精确到秒
                    calendarController.selectDate(new Date(date1 * 1000));
                } catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }

            // 处理补课需要定位到的课程
            String lessonId = intent.getStringExtra("lessonid");

            if (lessonId != null) {
                // A result of 0, the default passed here, skips the lookup; otherwise the fetched
                // lesson is delivered to a LessonFetchCallback that holds this activity.
                long lessonIDLong = Utils.parseLong(lessonId, 0);
                if (lessonIDLong != 0) {
                    CourseLessonMgr.getFetchedLessionByID(
                            lessonIDLong,
                            new LessonFetchCallback(CourseTimeTableActivity.this));
                }
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        setContentView(R.layout.course_table_layout);
        container = (ViewGroup) findViewById(R.id.content_lay);
        calendarController.createUI(container);
        container.addView(calendarController.getParentView(), 0);

        actionBar =new CommonActionBar(this);
        actionBar.setTitle("课程表");
        setActionBar(actionBar);

        // Runs after createUI, so the controller has its views before a date is selected, and the
        // first launch handles its extras the same way later intents do.
        onNewIntent(this.getIntent());

        webBuyCourseObserver =  new WebBuyCourseObserver(this, null);
        EventMgr.getInstance().addEventObserver("web_buy_course", webBuyCourseObserver);

        classroomObserver = new EnterClassroomObserver(this, null);
        EventMgr.getInstance().addEventObserver("enter_classroom", classroomObserver);

        recordVideoObserver = new EnterRecordVideoObserver(this, null);
        EventMgr.getInstance().addEventObserver("enter_record_video", recordVideoObserver);
    }


    private boolean personalCenterShowed =  false;
    /**
     * Starts true, so the first onResume takes the delayed-refresh branch.
     */
    boolean needFetchFromNetwork =  true;
    boolean loadPending =  false;
    boolean clickedRefreshPending = false;

    @Override
    protected void onResume() {
        super.onResume();
        // 记录进入页面的时间戳
        lastResumeTime = System.currentTimeMillis();
        if (personalCenterShowed) {
            EventMgr.getInstance().notify("ev_msg_push", null);
            LogUtils.d(TAG, "isPersonalCenterShowed true");
        }

        // When neither flag is set, this is a plain refresh without a loading view. A pending
        // click gives one refreshWithOutFetcchData. A network request clears both flags and posts
        // DelayedRefreshTask 300 ms later. needFetchFromNetwork is checked first, so a pending
        // click is dropped when a network refresh is also requested.
        if (!needFetchFromNetwork) {
            if (clickedRefreshPending) {
                clickedRefreshPending = false;
                calendarController.refreshWithOutFetcchData();
            } else {
                calendarController.refreshWithNoLoadingView();
            }
        }else {
            clickedRefreshPending = false;
            needFetchFromNetwork = false;
            // 进入之后等待300ms再刷新
            ThreadMgr.postToUIThread(new DelayedRefreshTask(CourseTimeTableActivity.this), 300);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Duration is in whole seconds, so 65,400 ms reports 65. Zeroing lastResumeTime afterward
        // means a second onPause without an onResume reports nothing.
        if (lastResumeTime != 0) {
            long currentTime = System.currentTimeMillis();
            long spendTime = (currentTime - lastResumeTime) / 1000;
            Report.k12Builder().setModuleName("syllabus")
                    .setAction(Report.Action.EXPOSURE)
                    .setTarget("all")
                    .setDuration(spendTime)
                    .submit("calender_exp");
            lastResumeTime = 0;
        }
    }

    private  ViewGroup container;
    /**
     * Static, so it belongs to the class and not to one instance; onCreate sets it and onDestroy
     * clears it.
     */
    private static boolean created =  false;

    public static boolean isCreated() {
        return created;
    }

    @Override
    protected void onDestroy() {
        created = false;
        // Each observer is removed under the same event name it was added with in onCreate.
        EventMgr.getInstance().delEventObserver("web_buy_course", webBuyCourseObserver);
        EventMgr.getInstance().delEventObserver("enter_classroom", classroomObserver);
        EventMgr.getInstance().delEventObserver("enter_record_video", recordVideoObserver);

        calendarController.onActivityDestroy();
        super.onDestroy();

    }

    @Override
    public void onTaskItemClicked() {
        // Only marks the click; the refresh happens at the next onResume.
        clickedRefreshPending =  true;
        LogUtils.i(TAG, "onTaskItemClicked");
    }

    @Override
    public void onTaskItemClickedAndNeedRefreshFreshFromNetwork() {
        needFetchFromNetwork = true;
        LogUtils.i(TAG, "onTaskItemClickedAndNeedRefreshFreshFromNetwork");
    }
}
