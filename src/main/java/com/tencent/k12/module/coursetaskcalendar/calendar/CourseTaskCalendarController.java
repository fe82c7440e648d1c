/*
 * Drives the course calendar page. createUI inflates the page once, registers three EventMgr
 * observers and gives listener objects, each holding this controller, to the loading view, the
 * pull-to-refresh list and the calendar. changeTaskList requests one day's lessons from
 * CourseLessonMgr and hands LessonInfoFetchCallback an increasing requestSeq and the Calendar.
 * fetchCalendarHotspot asks for the hotspot data of the selected month. onActivityDestroy must be
 * called to unregister the observers that createUI added. It also nulls taskList, after which
 * changeTaskList returns early.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.edu.webview.util.NetworkUtil;
import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.ToastUtils;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.datamgr.CourseLessonMgr;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 课程日历页面Controller
 */
public class CourseTaskCalendarController {
    private static final String TAG = "CourseTaskCalendarController";

    private View parentView = null;
    CalendarView calendarView;
    TaskListView taskList;
    LoadingPageLayoutView loadingView;
    TextView emptyTipsText;
    /**
     * 0 means no date has been chosen. selectDate stores its argument here, so initSelectedDate
     * reselects the last chosen day instead of today.
     */
    private long initialDateMillis = 0;
    private boolean firstLoad = true;

    /**
     * Incremented on every day request, so the newest request always has the largest number.
     */
    int requestSeq = 0;

    private EventObserver loginObserver;
    private EventObserver serverTimeObserver;
    private EventObserver examTaskObserver;

    public View getParentView() {
        return parentView;
    }

    /**
     * 定点检查持有的view是否为null, 为null则初始化
     */
    public void createUI(ViewGroup parentView) {
        // A second call returns at once, so the observers are never registered twice.
        if (this.parentView != null) {
            return;
        }

        EventMgr.getInstance().addEventObserver("ev_Login", loginObserver = new CalendarCacheClearObserver(this, null));
        EventMgr.getInstance().addEventObserver("SERVER_TIME_FETCHED", serverTimeObserver = new CurrentTimeRefreshObserver(this, null));
        EventMgr.getInstance().addEventObserver("ev_exam_task_update", examTaskObserver = new ExamTaskUpdateObserver(this, null));

        // Inflated with a null root, so nothing is attached to the given ViewGroup, which only
        // supplies the Context. The caller must add getParentView() itself.
        this.parentView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.course_task_calendar_activity, null);
        calendarView = (CalendarView) this.parentView.findViewById(R.id.calender);
        emptyTipsText = (TextView) this.parentView.findViewById(R.id.empty_tips_text);

        loadingView = (LoadingPageLayoutView) this.parentView.findViewById(R.id.listLoadingView);
        loadingView.setOnClickListener(new LoadingRetryClickListener(this));

        taskList = (TaskListView) this.parentView.findViewById(R.id.listview);
        taskList.setOnRefreshListener(new CalendarRefreshListener(this));

        calendarView.setCalendarEventCallback(new CalendarEventListener(this));
        // Posted rather than run directly, so it runs after createUI has returned.
        ThreadMgr.postToUIThread(new SwitchToMonthRunnable(this));
    }

    /**
     * 刷新页面, 但是不显示"loading"动画
     */
    public void refreshWithNoLoadingView() {
        LogUtils.i(TAG, "refreshWithNoLoadingView");
        // silent=true skips the list spinner and the first-load loading page. It still swaps an
        // empty tip for the loading page.
        changeTaskList(calendarView.getSelectDate(), true);

        fetchCalendarHotspot();
    }

    /**
     * 只按现有数据刷新列表，不重新拉取
     */
    public void refreshWithOutFetcchData() {
        if (taskList != null) {
            taskList.notifyDataSetChanged();
        }
    }

    final void fetchCalendarHotspot() {
        Date selectDate = calendarView.getSelectDate();
        Calendar selectCalendar = Calendar.getInstance();
        selectCalendar.setTime(selectDate);
        int year = selectCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero and is passed unchanged with day 1. A selected date of
        // 15 March gives (year, 2, 1).
        int month = selectCalendar.get(Calendar.MONTH);

        CourseLessonMgr.fetchCalendarHotspot(year, month, 1, true, new HotspotRefreshCallback(this));
    }

    /**
     * 初始化选取日期
     */
    final void initSelectedDate() {
        // A stored value of 0 falls back to the kernel's current time.
        if (initialDateMillis != 0) {
            Date initialDate = new Date(initialDateMillis);
            selectDate(initialDate);
            LogUtils.i(TAG, "初始化为指定date:" + initialDateMillis);
        } else {
            selectDate(new Date(KernelUtil.currentTimeMillis()));
        }
    }

    /**
     * 选择某一天
     */
    public void selectDate(Date value) {
        if (value == null) {
            return;
        }

        initialDateMillis = value.getTime();
        calendarView.seleteDate(value);
    }

    final void changeTaskList(Date date, boolean silent) {
        LogUtils.d(TAG, "changeTaskList %s", new SimpleDateFormat("yyyy-MM-dd").format(date));

        if (taskList == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // A non-silent request shows the list spinner. On the very first request it instead hides
        // the list and shows the full loading page.
        if (!silent) {
            if (taskList != null) {
                taskList.setRefreshing(true);
            }

            if (firstLoad) {
                firstLoad = false;
                if (taskList != null) {
                    taskList.setVisibility(View.INVISIBLE);
                }

                // 需要显示loadingView
                loadingView.setPageState(LoadingPageLayoutView.PageState.Loading);
            }
        }
        // This applies whether or not the request is silent: an empty tip left from an earlier day
        // is replaced by the loading page while the new day loads.
        if (emptyTipsText.getVisibility() == View.VISIBLE) {
            // 以前显示空view, 显示加载对话框
            emptyTipsText.setVisibility(View.GONE);
            taskList.setRefreshing(false);
            loadingView.setPageState(LoadingPageLayoutView.PageState.Loading);
        }


        ++requestSeq;
        final int currentSeq = requestSeq;

        // Passes the zero-based month and the day of month taken from the same Calendar that goes
        // to the callback.
        CourseLessonMgr.fetchLessonInfosInDay(silent, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                new LessonInfoFetchCallback(this, currentSeq, calendar));
    }

    /**
     * Shows the toast only while HomePageActivity is the current activity, so the other screens
     * stay quiet.
     */
    final void showNetworkErrorIfNeeded() {
        if (!NetworkUtil.isNetworkAvailable(AppRunTime.getInstance().getApplication())) {
            if (AppRunTime.getInstance().getCurrentActivity() instanceof HomePageActivity) {
                ToastUtils.showNetworkErrorToast();
            }
        }
    }

    /**
     * When offline, puts the page into the no-network failure state with its two messages and
     * returns true. Otherwise it returns false and changes nothing.
     */
    private boolean handleNetworkUnavailable() {
        if (!NetworkUtil.isNetworkAvailable(AppRunTime.getInstance().getApplication())) {
            taskList.setRefreshing(false);
            taskList.setVisibility(View.GONE);
            emptyTipsText.setVisibility(View.GONE);
            loadingView.setPageState(LoadingPageLayoutView.PageState.LoadingFailed_NoErrorNetwork);
            loadingView.setLoadingFailedDesc("当前网络不可用");
            loadingView.setLoadingFailedSubDesc("请检查你的网络设置");
            return true;
        }
        return false;
    }

    /**
     * Clears the shared calendar state cache, removes the three observers that createUI added,
     * then lets the list release its own resources.
     */
    public void onActivityDestroy() {
        CourseLessonMgr.clearCalenderStateCache();
        EventMgr.getInstance().delEventObserver("ev_Login", loginObserver);
        EventMgr.getInstance().delEventObserver("SERVER_TIME_FETCHED", serverTimeObserver);
        EventMgr.getInstance().delEventObserver("ev_exam_task_update", examTaskObserver);

        if (taskList != null) {
            taskList.onActivityDestroy();
        }
        taskList = null;
    }
}
