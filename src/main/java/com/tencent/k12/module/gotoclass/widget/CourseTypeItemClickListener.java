/*
 * Handles a tap on one item in the course-type dropdown list. It sets the type button's text and
 * sends the chosen type on to the area's dropdown listener. The subject and state last checked
 * stay as they were, and the choice is reported.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.view.View;

import com.tencent.k12.module.gotoclass.CourseViewReporter;

import java.util.ArrayList;

/**
 * 处理课程类型选择列表项的点击事件
 */
class CourseTypeItemClickListener implements View.OnClickListener
{
    final MyCourseSelectAreaView selectArea;
    final String text;
    final int type;
    final ArrayList items;
    final int index;

    CourseTypeItemClickListener(MyCourseSelectAreaView selectArea, String text, int type, ArrayList items, int index)
    {
        this.selectArea = selectArea;
        this.text = text;
        this.type = type;
        this.items = items;
        this.index = index;
    }

    @Override
    public void onClick(View v)
    {
        // Without a dropdown listener the tap is ignored entirely, and the button text is left
        // unchanged.
        if (selectArea.dropDownItemClickListener != null)
        {
            selectArea.courseSelector.setTypeBtnText(text);

            // Only the type changes; subject and state come from courseDataMgr.
            selectArea.dropDownItemClickListener.onDropDownItemClicked(selectArea.courseDataMgr.getLastCheckSubject(), type, selectArea.courseDataMgr.getLastCheckState());

            // The value at index in items must be an Integer, or the cast throws; index must also
            // be within the list.
            CourseViewReporter.ClickBuilder().init("app", "app", "onclass_home", "my_course", "select_course_type", true).addparam("ext", selectArea.courseDataMgr.getWordingByType((Integer) items.get(index))).report();
        }
    }
}
