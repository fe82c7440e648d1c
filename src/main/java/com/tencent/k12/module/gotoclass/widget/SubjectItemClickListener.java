/*
 * Handles a tap on one item in the subject dropdown list. It sets the subject button's label and
 * sends the subject value on to the area's dropdown listener. The type and state last checked stay
 * as they were, and the choice is reported.
 */
package com.tencent.k12.module.gotoclass.widget;

import android.view.View;

import com.tencent.k12.module.gotoclass.CourseViewReporter;

import java.util.ArrayList;

/**
 * 上课页面科目选择界面，点击科目项的事件
 */
class SubjectItemClickListener implements View.OnClickListener
{
    final MyCourseSelectAreaView selectArea;
    final String label;
    final String value;
    final ArrayList items;
    final int index;

    SubjectItemClickListener(MyCourseSelectAreaView selectArea, String label, String value, ArrayList items, int index)
    {
        // 课程选择区域
        this.selectArea = selectArea;
        // 点选项显示的文字
        this.label = label;
        // 点选项的值
        this.value = value;
        // 选项列表
        this.items = items;
        // 点击项在选项列表中的位置
        this.index = index;
    }

    @Override
    public void onClick(View v)
    {
        // Without a dropdown listener the tap is ignored, and the label stays as it was.
        if (selectArea.dropDownItemClickListener != null)
        {
            // The label is shown on the button, but the value is what goes to the listener; the
            // two can differ.
            selectArea.courseSelector.setSubjectBtnText(label);
            selectArea.dropDownItemClickListener.onDropDownItemClicked
                    (value, selectArea.courseDataMgr.getLastCheckType(), selectArea.courseDataMgr.getLastCheckState());

            // The value at index in items must be a String, or the cast throws; index must also be
            // within the list.
            CourseViewReporter.ClickBuilder().init("app", "app", "onclass_home", "my_course", "select_subject", true).addparam("ext", selectArea.courseDataMgr.getWordingBySubject((String) items.get(index))).report();
        }
    }
}
