/*
 * Hosts the course-task calendar inside a frame: the controller builds its UI against this view,
 * and its root view is inserted beneath any other children. After attaching or a call to initData,
 * an observer listens for the "web_buy_course" event and a calendar refresh is posted 300 ms
 * later. Detaching or onDestroy removes that observer and tells the controller to tear down.
 */
package com.tencent.k12.module.mylessontab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.module.coursetaskcalendar.calendar.CourseTaskCalendarController;

/**
 * 课程安排日历界面的框架
 */
public class CalendarMyCourseView extends FrameLayout {

    /**
     * Created along with the field, so it already exists when either constructor calls initView.
     */
    CourseTaskCalendarController calendarController = new CourseTaskCalendarController();
    private EventObserver eventObserver;

    public CalendarMyCourseView(Context context) {
        super(context);
        initView(context);
    }

    public CalendarMyCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Refreshes the calendar without showing a loading indicator.
     */
    public void onResume() {
        if (calendarController != null) {
            calendarController.refreshWithNoLoadingView();
        }
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        // createUI runs first because getParentView returns the root it builds; index 0 puts that
        // root under any other children.
        calendarController.createUI(CalendarMyCourseView.this);
        addView(calendarController.getParentView(), 0);

        eventObserver = new CalendarMyCourseObserver(this, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventMgr.getInstance().addEventObserver("web_buy_course", eventObserver);
        // The refresh waits 300 ms on the UI thread instead of running inside the attach callback.
        ThreadMgr.postToUIThread(new CalendarViewRefreshRunnable(this), 300L);
    }

    /**
     * Repeats the registration and 300 ms refresh of onAttachedToWindow, but posts
     * CalendarViewRefreshTask instead of CalendarViewRefreshRunnable.
     */
    public void initData() {
        EventMgr.getInstance().addEventObserver("web_buy_course", eventObserver);
        ThreadMgr.postToUIThread(new CalendarViewRefreshTask(this), 300L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventMgr.getInstance().delEventObserver("web_buy_course", eventObserver);
        calendarController.onActivityDestroy();
    }

    /**
     * Does the same cleanup as onDetachedFromWindow, without the superclass call.
     */
    public void onDestroy() {
        EventMgr.getInstance().delEventObserver("web_buy_course", eventObserver);
        calendarController.onActivityDestroy();
    }
}
