/*
 * Toggles the subject button between dropped down and not. It then refreshes the selection area
 * and reports the click.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.view.View;

import com.tencent.k12.commonview.FloatWindow.FloatWindowUtils;
import com.tencent.k12.module.gotoclass.CourseViewReporter;

/**
 * 点击科目选择按钮，切换科目按钮的下拉状态
 */
class SubjectSelectClickListener implements View.OnClickListener
{
    final MyCourseSelectAreaView selectArea;

    SubjectSelectClickListener(MyCourseSelectAreaView selectArea)
    {
        this.selectArea = selectArea;
    }

    @Override
    public void onClick(View v)
    {
        // When the subject button is about to open, any float window held by the area is removed
        // first.
        if (!selectArea.courseSelector.getSubjectBtnDropDown()) {
            FloatWindowUtils.removeFloatWindow(selectArea);
        }
        // 科目按钮状态设置成相反
        selectArea.courseSelector.setSubjectBtnDown(!selectArea.courseSelector.getSubjectBtnDropDown());
        // The refresh follows the toggle, so the area redraws from the new button state.
        selectArea.refreshUI();

        CourseViewReporter.ClickBuilder().init("app", "app", "onclass_home", "my_course", "select_subject", true).report();
    }
}
