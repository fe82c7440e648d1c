/*
 * Handles a pick in the subject filter pop-up. It shows the loading dialog, asks CourseDataMgr for
 * fresh condition counts and for fresh course data for the chosen name, subject and type, and
 * scrolls the list back to the selector. It then rebinds the selector buttons and closes the
 * pop-up with all three buttons reset to their down state.
 */
package com.tencent.k12.module.gotoclass;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.FloatWindow.FloatWindowUtils;
import com.tencent.k12.module.gotoclass.widget.MyCourseSelectAreaView;

/**
 * 科目筛选条件的弹出框Item监听器
 */
class DropDownItemClickListener implements MyCourseSelectAreaView.OnDropDownItemClickListener {

    /**
     * 持有外部类引用
     */
    final CourseView courseView;

    DropDownItemClickListener(CourseView courseView){
        this.courseView = courseView;
    }

    @Override
    public void onDropDownItemClicked(String name, int absSubject, int absSubjectType) {
        LogUtils.d("CourseView", "onDropDownItemClicked");
        courseView.showBottomView = true;
        courseView.showLoadingDialog();
        // 重新拉取条件筛选课程数量
        courseView.courseDataMgr.fetchConditionNum(name, absSubject, absSubjectType);
        // 重新拉取课程数据
        courseView.courseDataMgr.fetchCourseDataOriginal(name, absSubject, absSubjectType);
        // 列表滚动到指定位置，并向上偏移标题高度
        if (courseView.myCourseHeaderView != null) {
            // The negative offset lifts the clicked item by the title height plus scrollOffset.
            // For example, a title of 120 px and an offset of 30 px place it at -150 px, the same
            // threshold CourseScrollListener uses to swap headers.
            courseView.courseListView.scrollToPositionWithOffset(
                    courseView.clickedItemPosition
                    , -courseView.myCourseHeaderView.getTitleHeight() - courseView.scrollOffset);
        }
        // 重新显示筛选器文本信息
        courseView.bindSelectorButtons();
        // The same close-and-reset sequence that TouchDismissListener runs, so both ways of
        // closing the pop-up leave the buttons in the same state.
        FloatWindowUtils.removeFloatWindow(courseView.courseSelectAreaView);
        courseView.courseSelectAreaView.getSelectView().setSubjectBtnDown(true);
        courseView.courseSelectAreaView.getSelectView().setTypeBtnDown(true);
        courseView.courseSelectAreaView.getSelectView().setStateBtnDown(true);
    }
}
