/*
 * Receives filter-count results for a single chosen condition and passes them to
 * CourseDataMgr.updateSubjectNums to refresh the per-subject tab counts. It then notifies the
 * OnSubjectTypeNumFetchedListener if one is set; failures are ignored, which leaves the previous
 * counts in place.
 */
package com.tencent.k12.module.gotoclass;

import com.tencent.pblessonsummary.pblessonsummary;

/**
 * 条件筛选课程课数数据拉取结果监听器
 */
class ConditionFilterListener implements CourseCSMgr.IFilterCourseListener {
    /**
     * 持有外部类引用
     */
    final CourseDataMgr dataMgr;

    ConditionFilterListener(CourseDataMgr courseDataMgr) {
        dataMgr = courseDataMgr;
    }

    @Override
    public void onSuccess(pblessonsummary.FilterCourseRsp rsp) {
        // 更新tab各科目的数量
        dataMgr.updateSubjectNums(rsp);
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
