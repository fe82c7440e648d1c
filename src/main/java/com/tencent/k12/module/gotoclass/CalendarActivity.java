/*
 * Shows the course timetable screen. It builds a titled action bar with a close icon, adds a
 * full-size CalendarMyCourseView as content, and forwards resume and destroy to that view. The
 * view is created in onCreate, so the later lifecycle methods rely on it already being set.
 */
package com.tencent.k12.module.gotoclass;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.tencent.k12.R;
import com.tencent.k12.common.compat.WindowCompat;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.module.mylessontab.CalendarMyCourseView;

/**
 * 课表界面
 */
public class CalendarActivity extends CommonActionBarActivity {
    private CalendarMyCourseView courseView;
    private CommonActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();

        courseView = new CalendarMyCourseView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // 兼容MIUI6，为状态栏留出顶部边距
        if (WindowCompat.isMIUI6()) {
            // On MIUI6 the view is pushed down by the status bar height so its top is not drawn
            // under the bar.
            params.topMargin = WindowCompat.getStatusBarHeight(this);
        }
        addContentView(courseView, params);
        // Data loading starts only after the view has been added to the window.
        courseView.initData();
    }

    private void initActionBar() {
        actionBar = new CommonActionBar(this);
        actionBar.setTitle("课程表");
        setActionBar(actionBar);
        actionBar.setLeftImageView(R.drawable.btn_close_mobile_tip_black);
    }

    @Override
    protected void onResume() {
        super.onResume();
        courseView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        courseView.onDestroy();
    }
}
