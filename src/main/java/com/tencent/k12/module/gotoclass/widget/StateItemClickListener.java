/*
 * Handles a tap on one item in the course-state dropdown list. It sets the state button's text and
 * sends the chosen state on to the area's dropdown listener. The subject and type last checked
 * stay as they were, and the choice is reported.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.view.View;

import com.tencent.k12.module.gotoclass.CourseViewReporter;

import java.util.ArrayList;

/**
 * 处理课程状态列表项点击监听
 */
class StateItemClickListener implements View.OnClickListener
{
    final MyCourseSelectAreaView selectArea;
    final String text;
    final int state;
    final ArrayList items;
    final int index;

    StateItemClickListener(MyCourseSelectAreaView selectArea, String text, int state, ArrayList items, int index)
    {
        this.selectArea = selectArea;
        this.text = text;
        this.state = state;
        this.items = items;
        this.index = index;
    }

    @Override
    public void onClick(View v)
    {
        // Without a dropdown listener the tap does nothing, and the button text is left unchanged.
        if (selectArea.dropDownItemClickListener != null)
        {
            selectArea.courseSelector.setStateBtnText(text);

            // Only the state changes; subject and type come from courseDataMgr.
            selectArea.dropDownItemClickListener.onDropDownItemClicked(selectArea.courseDataMgr.getLastCheckSubject(), selectArea.courseDataMgr.getLastCheckType(), state);

            // The value at index in items must be an Integer, or the cast throws; index must also
            // be within the list.
            CourseViewReporter.ClickBuilder().init("app", "app", "onclass_home", "my_course", "select_status", true).addparam("ext", selectArea.courseDataMgr.getWordingByState((Integer) items.get(index))).report();
        }
    }
}
