/*
 * Builds and wires the course task calendar screen. createUI inflates the layout once and connects
 * the CalendarView, the toggle, a pull-to-refresh TaskListView with a footer, and a loading page
 * to listener and callback objects. It also registers login and server-time observers, which
 * onActivityDestory removes. A date given through setInitDate before layout is applied by
 * loadInitialDate; otherwise the first date to show is requested from CourseLessonMgr. Lessons are
 * fetched per day, and refreshWithNoLoadingView also requests hotspot data for the selected date's
 * month.
 */
package com.tencent.k12.module.coursetaskcalendar;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView$PageState;
import com.tencent.k12.module.datamgr.CourseLessonMgr;

import java.util.Calendar;
import java.util.Date;

public class CourseTaskCalendarController {
    View rootView = null;
    private View headerView; // 日历视图在listview的header或者footer布局
    private long initDateMillis = 0; // 初始化日历显示时间
    private boolean firstLoad = true;
    View toggleBar;
    TaskListView taskList; // 下拉框视图
    CalendarView calendarView; // 日历网格视图
    LoadingPageLayoutView loadingView;
    private static final String TAG = "CourseTaskCalendarController";
    private View footerView;
    private View footerButton;
    boolean refreshing = false;
    private EventObserver observer;
    private EventObserver serverTimeObserver;

    public View getParentView() {
        return rootView;
    }

    public void createUI(ViewGroup viewRoot) {
        // The null check keeps repeated calls from inflating again or registering observers twice.
        if (rootView == null) {
            EventMgr.getInstance().addEventObserver("ev_Login", observer=new LoginObserver(this, null));
            // 增加服务器时间变更通知
            EventMgr.getInstance().addEventObserver("SERVER_TIME_FETCHED", serverTimeObserver=new ServerTimeObserver(this, null));
            rootView = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.course_task_calendar, null);

            calendarView = (CalendarView) rootView.findViewById(R.id.calendar);

            toggleBar = rootView.findViewById(R.id.calendarbar);
            View toggleImg = toggleBar.findViewById(R.id.calendar_toggle);
            toggleImg.setOnClickListener(new ToggleClickListener(this));
            taskList = (TaskListView) rootView.findViewById(R.id.lessons);
            // Runs on the list's UI thread after the current work finishes.
            taskList.post(new PostLayoutRunnable(this));

            loadingView = (LoadingPageLayoutView) rootView.findViewById(R.id.loading_view);
            headerView = rootView.findViewById(R.id.calendar_header);
            loadingView.setBackground(new ColorDrawable(0xffffffff));
            loadingView.setOnClickListener(new LoadingClickListener(this));
            footerView = LayoutInflater.from(viewRoot.getContext()).inflate(R.layout.calendar_footer, null);
            footerButton = footerView.findViewById(R.id.footer_btn);
            footerButton.setOnClickListener(new FooterClickListener(this));
            taskList.getRefreshableView().addFooterView(footerView);
            taskList.setOnRefreshListener(new RefreshListener(this));
            calendarView.setCalendarEventCallback(new CalendarEventCallback(this));
            ThreadMgr.postToUIThread(new InitRunnable(this));
        }
    }



    /**
     * 更新界面footer的位置
     */
    final void updateFooterMargin(){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerButton.getLayoutParams();
        // The bottom margin is the calendar's measured height plus 20dp, so this must run again
        // whenever that height changes.
        params.setMargins(params.leftMargin,params.topMargin,params.rightMargin,calendarView.getMeasuredHeight()+ Utils.dp2px(20.0F));
        footerView.requestLayout();
    }

    /**
     * 刷新日历界面;不显示加载状态
     */
    public void refreshWithNoLoadingView() {
        LogUtils.i(TAG, "refreshWithNoLoadingView");
        // A cached fetch, so no refresh spinner or loading page is shown.
        fetchLessons(calendarView.getSelectDate(), true);
        Date currentDate = (calendarView.getSelectDate());

        Calendar instance = Calendar.getInstance();
        instance.setTime(currentDate);
        // The month is zero-based, and 1 is passed as the day.
        CourseLessonMgr.fetchCalendarHotspot(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), 1, true, new HotspotCallback(this));

    }

    /**
     * 加载初始日期
     */
    final void loadInitialDate() {
        // 0 means no initial date was given.
        if(initDateMillis!=0){
            selectDate(new Date(initDateMillis));
            LogUtils.i(TAG, "初始化为指定date:"+initDateMillis);
        }else {
            CourseLessonMgr.fetchCalendarFirstShowPos(new FirstShowPosCallback(this));
        }
    }

    /**
     * 选择日历上某一天
     *
     * @param date
     *            指定的日期
     */
    public void selectDate(Date date) {
        // A height of 0 means the calendar is not laid out yet, so the date is stored for
        // loadInitialDate instead.
        if(calendarView.getHeight() == 0){
            setInitDate(date.getTime());
        }else{
            calendarView.seleteDate(date);
        }
    }

    /**
     * 拉取课程数据
     */
    final void fetchLessons(Date currentDate, boolean bCache) {
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(currentDate);
        if (!bCache) {
            // refreshing is true only while setRefreshing runs.
            refreshing = true;
            taskList.setRefreshing();
            refreshing = false;
            // The full loading page appears only for the first uncached fetch.
            if (firstLoad) {
                firstLoad = false;
                loadingView.setPageState(LoadingPageLayoutView$PageState.Loading);
            }
        }
        CourseLessonMgr.fetchLessonInfosInDay(false, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), new LessonInfosCallback(this));

    }

    public void setInitDate(long initDate) {
        initDateMillis = initDate;
    }

    public void onActivityDestory() {
        // Removes the observers that createUI registered.
        EventMgr.getInstance().delEventObserver("ev_Login", observer);
        EventMgr.getInstance().delEventObserver("SERVER_TIME_FETCHED", serverTimeObserver);
    }


}
