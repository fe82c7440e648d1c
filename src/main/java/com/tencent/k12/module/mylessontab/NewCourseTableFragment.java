/*
 * Learning-center tab holding a two-page ViewPager: page 0 is the My Courses view and page 1 is
 * the calendar view. Both page views are built in onCreate, before the fragment's view exists, and
 * served through TablePagerAdapter. onCreateView wires the pager, the two tab labels and the
 * indicator, and selects the course tab by default. onResume forwards only to the page currently
 * shown, and selecting the calendar tab also swaps the tab styling and sends a click report.
 */
package com.tencent.k12.module.mylessontab;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.kernel.report.Report$Action;
import com.tencent.k12.module.homepage.HomeFragment;

/**
 * NewCourseTableFragment
 * <p>
 * 我的课程（学习中心）
 */
public class NewCourseTableFragment extends HomeFragment {
    private static final String TAG = "NewCourseTableFragment";

    ViewPager viewPager = null;
    private PagerAdapter pagerAdapter = null;

    MyCourseView myCourseView = null;
    CalendarMyCourseView calendarView = null;

    private TextView tabMyCourse = null;
    private TextView tabCalendar = null;
    private ImageView tabIndicator = null;

    boolean isCalendarReportPending = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerAdapter = new TablePagerAdapter(this);
        // The page views are built here, once for each fragment instance, rather than in
        // onCreateView.
        myCourseView = new MyCourseView(getContext());
        calendarView = new CalendarMyCourseView(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View containerView = inflater.inflate(2130903139, null);

        viewPager = (ViewPager) containerView.findViewById(2131624384);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TablePageChangeListener(this));

        tabMyCourse = (TextView) containerView.findViewById(2131624381);
        tabCalendar = (TextView) containerView.findViewById(2131624382);
        tabIndicator = (ImageView) containerView.findViewById(2131624383);

        /*默认选中我的课程*/
        selectCourseTab();
        tabMyCourse.setOnClickListener(new CourseTabClickListener(this));
        tabCalendar.setOnClickListener(new CalendarTabClickListener(this));
        tabIndicator.setOnClickListener(new CalendarBtnClickListener(this));
        return containerView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (viewPager != null) {
            // Page index 0 maps to myCourseView and 1 to calendarView; any other index forwards
            // nothing.
            int currentItem = viewPager.getCurrentItem();
            /*我的课程*/
            if (currentItem == 0) {
                if (myCourseView != null) {
                    myCourseView.onResume();
                }
            } else if (currentItem == 1) { /*日历*/
                if (calendarView != null) {
                    calendarView.onResume();
                }
            }
        }
    }

    // 退到后台，或者切换到其他tab的时候调用
    @Override
    public void onFragmentHide() {
    }



    @Override
    public void onRefresh() {
    }


    /**
     * The selected tab gets white text and the other gets green text, each with its own background
     * drawable.
     */
    final void selectCourseTab() {
        if (tabMyCourse != null && tabCalendar != null) {
            tabMyCourse.setBackground(getContext().getResources().getDrawable(2130837650));
            tabMyCourse.setTextColor(Color.WHITE);

            tabCalendar.setBackground(getContext().getResources().getDrawable(2130837653));
            tabCalendar.setTextColor(Color.parseColor("#00c341"));
        }
    }

    final void selectCalendarTab() {
        if (tabMyCourse != null && tabCalendar != null) {
            tabMyCourse.setBackground(getContext().getResources()
                    .getDrawable(2130837651));
            tabMyCourse.setTextColor(Color.parseColor("#00c341"));

            tabCalendar.setBackground(getContext().getResources().getDrawable(2130837652));
            tabCalendar.setTextColor(Color.WHITE);

            Report.k12Builder()
                    .setModuleName("syllabus")
                    .setAction(Report$Action.CLICK)
                    .setTarget("my_calendar")
                    .setExt1(isCalendarReportPending ? "0" : "1")
                    .submit("study_calendar_btn");
            isCalendarReportPending = false;
        }
    }

}
