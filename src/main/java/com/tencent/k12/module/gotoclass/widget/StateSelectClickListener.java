/*
 * Toggles the course-state button between dropped down and not. It then refreshes the selection
 * area and reports the click.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.view.View;

import com.tencent.k12.commonview.FloatWindow.FloatWindowUtils;
import com.tencent.k12.module.gotoclass.CourseViewReporter;

/**
 * 点击课程状态选择按钮，切换状态按钮的下拉状态
 *
 */
class StateSelectClickListener implements View.OnClickListener
{
    final MyCourseSelectAreaView selectArea;

    StateSelectClickListener(MyCourseSelectAreaView selectArea)
    {
        this.selectArea = selectArea;
    }

    @Override
    public void onClick(View v)
    {
        // When the state button is about to open, any float window held by the area is removed
        // first.
        if (!selectArea.courseSelector.getStateBtnDropDown()) {
            FloatWindowUtils.removeFloatWindow(selectArea);
        }
        selectArea.courseSelector.setStateBtnDown(!selectArea.courseSelector.getStateBtnDropDown());
        // The refresh follows the toggle, so the area redraws from the new button state.
        selectArea.refreshUI();

        CourseViewReporter.ClickBuilder().init("app", "app", "onclass_home", "my_course", "select_status", true).report();
    }
}
