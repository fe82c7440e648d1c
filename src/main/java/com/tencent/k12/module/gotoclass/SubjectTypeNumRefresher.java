/*
 * Redraws CourseView's selector area whenever CourseDataMgr's filter-count listeners call
 * onFetched, so new counts appear. Nothing happens if the selector area has not been created.
 */
package com.tencent.k12.module.gotoclass;

class SubjectTypeNumRefresher implements CourseDataMgr.OnSubjectTypeNumFetchedListener{

    /**
     * 持有外部类引用
     */
    private final CourseView courseView;

    SubjectTypeNumRefresher(CourseView courseView){
        this.courseView = courseView;
    }

    /**
     * 每次条件筛选课件数量拉取完成，都会触发
     */
    @Override
    public void onFetched() {
        // 刷新科目筛选器的UI界面
        if (courseView.courseSelectAreaView != null) {
            courseView.courseSelectAreaView.refreshUI();
        }
    }
}
