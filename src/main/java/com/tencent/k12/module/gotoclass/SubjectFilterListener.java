/*
 * Receives filter-count results and passes them to CourseDataMgr.updateTypeNums to refresh the
 * per-type tab counts. It then notifies the OnSubjectTypeNumFetchedListener if one is set;
 * failures are ignored and the old counts remain.
 */
package com.tencent.k12.module.gotoclass;

import com.tencent.pblessonsummary.pblessonsummary;

/**
 * 顶部条件筛选课程数量拉取结果监听器
 */
class SubjectFilterListener implements CourseCSMgr.IFilterCourseListener {
    /**
     * 持有外部类引用
     */
    final CourseDataMgr dataMgr;

    SubjectFilterListener(CourseDataMgr courseDataMgr) {
        dataMgr = courseDataMgr;
    }

    @Override
    public void onSuccess(pblessonsummary.FilterCourseRsp rsp) {
        // 更新tab各类型的数量
        dataMgr.updateTypeNums(rsp);
        // 通知UI数据拉取成功
        if (dataMgr.onSubjectTypeNumFetchedListener != null) {
            dataMgr.onSubjectTypeNumFetchedListener.onFetched();
        }
    }

    @Override
    public void onFail(int errType) {
        // 无需处理
    }
}
