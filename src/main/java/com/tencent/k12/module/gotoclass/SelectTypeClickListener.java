/*
 * Handles a tap on the course-type selector. It reports the click, flips the type button's
 * drop-down flag, refreshes the selector area and shows it as a float window with top gravity.
 */
package com.tencent.k12.module.gotoclass;

import android.view.Gravity;
import android.view.View;

import com.tencent.k12.commonview.FloatWindow.FloatWindowConfig;
import com.tencent.k12.commonview.FloatWindow.FloatWindowUtils;

class SelectTypeClickListener implements View.OnClickListener {
    /**
     * 持有外部类引用
     */
    final CourseView courseView;

    SelectTypeClickListener(CourseView courseView) {
        this.courseView = courseView;
    }

    @Override
    public void onClick(View v) {
        CourseViewReporter.ClickBuilder()
                .init("app", "app", "onclass_home", "my_course", "select_course_type", true)
                .report();
        // The flag is toggled, so true becomes false and back again. TouchDismissListener and
        // DropDownItemClickListener set it to true again when they close the pop-up, and
        // CourseScrollListener reads all three flags to choose the placeholder colour.
        boolean isDown = courseView.courseSelectAreaView.getSelectView().getTypeBtnDropDown();
        courseView.courseSelectAreaView.getSelectView().setTypeBtnDown(!isDown);
        courseView.courseSelectAreaView.refreshUI();
        FloatWindowUtils.showFloatWindow(courseView.courseSelectAreaView
                , new FloatWindowConfig.Builder().setGravity(Gravity.TOP).build());
    }
}
