/*
 * Hosts the class-schedule home tab. onCreateView builds the layout in code: a vertical stack of
 * the top bar and the list from CourseTaskTodoController, and, on first use, a guide bubble
 * overlaid at the top right. A "web_buy_course" observer is registered when the view is built and
 * removed in onDestroy. needRefreshList decides whether the next tab selection or resume refetches
 * the list or only redraws it, and it is cleared after a refetch. Exposure time is stamped in
 * onLayoutViewSelected and reported in whole seconds in onFragmentHide.
 */
package com.tencent.k12.module.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.kernel.report.Report$Action;
import com.tencent.k12.module.coursetaskcalendar.calendar.DiscoverButtonGuidView;
import com.tencent.k12.module.coursetaskcalendar.todo.CourseTaskTodoController;

/**
 * 学习中心
 */
public class CourseTableFragment extends HomeFragment {

    private static final String TAG = "CourseTableFragment";

    private TopBarView topBar;
    private EventObserver observer;
    /**
     * When true, the next onLayoutViewSelected or onResume calls refreshListView and resets it to
     * false; otherwise only refreshWithOutFetcchData runs.
     */
    boolean needRefreshList = false;
    CourseTaskTodoController todoController = new CourseTaskTodoController();

    /**
     * Zero means no exposure is being timed; onFragmentHide sends no report then.
     */
    private long exposureStartTime;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The observer is kept in a field so that onDestroy can unregister the very same instance.
        observer = new WebBuyCourseObserver(this, null);
        EventMgr.getInstance().addEventObserver("web_buy_course", observer);

        // 初始化topbar
        initTopBar();

        // 初始化列表的UI
        FrameLayout rootView = new FrameLayout(getActivity());
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // linearLayout添加topbar
        linearLayout.addView(topBar);

        // linearLayout添加列表
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.addView(todoController.createUI(container), listParams);

        // frameLayout安排layout各个控件
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(linearLayout, layoutParams);

        // Only when the stored flag reads 0 is the guide view created, anchored 16dp from the
        // right and 48dp from the top; in any other case guidView stays null.
        guidShowedState = UserDB.readIntValue("isCourseBtnGuidShowed");
        if (guidShowedState == 0) {
            guidView = new DiscoverButtonGuidView(getContext());
            guidView.setOnRequestCloseLinstener(new GuidCloseListener(this));
            FrameLayout.LayoutParams guidParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            guidParams.rightMargin = Utils.dp2px(16);
            guidParams.topMargin = Utils.dp2px(48);
            guidParams.gravity = Gravity.TOP | Gravity.RIGHT;
            guidView.setLayoutParams(guidParams);
            rootView.addView(guidView);

            // The show step is posted with a 1000 ms delay rather than run during view creation.
            ThreadMgr.postToUIThread(new GuidShowRunnable(this), 1000);
        }

        return rootView;
    }


    /**
     * 当HomeFragment切换的时候调用
     **/
    @Override
    public void onLayoutViewSelected() {
        super.onLayoutViewSelected();
        // Marks the start of the exposure period that onFragmentHide measures.
        exposureStartTime = System.currentTimeMillis();

        /*报表上报*/
        Report.k12Builder().setModuleName("navigation")
                .setAction(Report$Action.CLICK).setPagelocation(-1)
                .setTarget("syllabus")
                .submit("navigation_click_syllabus");

        if (needRefreshList) {
            todoController.refreshListView();
            needRefreshList = false;
        } else {
            todoController.refreshWithOutFetcchData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefreshList) {
            todoController.refreshListView();
            needRefreshList = false;
        } else {
            todoController.refreshWithOutFetcchData();
        }

    }

    @Override
    public void onDestroy() {
        EventMgr.getInstance().delEventObserver("web_buy_course", observer);
        super.onDestroy();
    }

    private void initTopBar() {
        topBar = new TopBarView(getActivity());
        topBar.setTitle("上课");

        /*设置左上角的图标*/
        topBar.setLeftImageView(2130837583);
        // The icon's layout params are cast to FrameLayout params, so the top bar must hold this
        // icon in a FrameLayout; they are rewritten to 20 by 21 dp.
        FrameLayout.LayoutParams backLayoutParams = (FrameLayout.LayoutParams)topBar.getLeftImageView().getLayoutParams();
        backLayoutParams.width = Utils.dp2px(20);
        backLayoutParams.height = Utils.dp2px(21);
        topBar.getLeftImageView().setLayoutParams(backLayoutParams);
        topBar.setLeftClickedListener(new TopBarLeftClickListener(this));

        /*设置右上角的我的课程*/
        topBar.setRightTitle("我的课程");
        topBar.setRightClickedListener(new TopBarRightClickListener(this));
    }

    /**
     * 下拉列表刷新
     */
    @Override
    public void onRefresh() {
        if (todoController != null) {
            todoController.refreshListView();
        }
    }

    DiscoverButtonGuidView guidView;
    /**
     * Holds the flag read in onCreateView; a value of 1 stops showCourseBtnGuidIfFirstTimeUse from
     * showing the guide.
     */
    int guidShowedState = 0;


    /**
     * 首次使用时显示引导
     */
    final void showCourseBtnGuidIfFirstTimeUse() {
        LogUtils.i(TAG, "showCourseBtnGuidIfFirsttimeUse" + guidShowedState);

        if (guidShowedState != 1) {
            // 显示气泡提示
            guidView.setVisibility(View.VISIBLE);
            // A separate runnable is posted to hide the bubble 3000 ms after it is shown.
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(new GuidHideRunnable(this), 3 * 1000);//3秒后隐藏
        }
    }

    // 退到后台，或者切换到其他tab的时候调用
    @Override
    public void onFragmentHide() {
        LogUtils.d(TAG, "CourseTableFragment");
        // 上报报表
        if (exposureStartTime != 0) {
            Report.k12Builder().setModuleName("syllabus").setAction(Report$Action.EXPOSURE)
                    .setTarget("all")
                    .setDuration((System.currentTimeMillis() - exposureStartTime)/1000)
                    .submit("study_center_new_exp");
        }
        // Reset so that a second hide without a new selection sends no report.
        exposureStartTime = 0;
    }
}
