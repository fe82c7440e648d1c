/*
 * Handles a tap on the subject button. It reports the click, flips the subject dropdown state,
 * refreshes the selection area and shows it as a top-aligned float window, without scrolling the
 * list or sizing the bottom view.
 */
package com.tencent.k12.module.gotoclass;

import android.view.Gravity;
import android.view.View;

import com.tencent.k12.commonview.FloatWindow.FloatWindowConfig;
import com.tencent.k12.commonview.FloatWindow.FloatWindowUtils;

class SubjectButtonClickListener implements View.OnClickListener {

    final CourseView courseView;

    SubjectButtonClickListener(CourseView view) {
        courseView = view;
    }

    @Override
    public void onClick(View view) {

        CourseViewReporter.ClickBuilder().init("app", "app", "onclass_home",
                "my_course", "select_subject", true).report();

        // Successive taps alternate the dropdown state because each one stores the inverse of what
        // it reads.
        boolean isDown = courseView.courseSelectAreaView.getSelectView().getSubjectBtnDropDown();
        courseView.courseSelectAreaView.getSelectView().setSubjectBtnDown(!isDown);
        courseView.courseSelectAreaView.refreshUI();

        FloatWindowUtils.showFloatWindow(courseView.courseSelectAreaView, new FloatWindowConfig.Builder().
                setGravity(Gravity.TOP).build());
    }
}
