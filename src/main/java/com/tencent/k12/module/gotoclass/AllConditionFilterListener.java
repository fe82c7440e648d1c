/*
 * Receives the result of the filter-count request made for all conditions at once. On success it
 * hands the response to CourseDataMgr.updateConditionNums and then tells the registered
 * OnSubjectTypeNumFetchedListener to redraw; on failure it only logs the error code and leaves the
 * earlier counts in place.
 */
package com.tencent.k12.module.gotoclass;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pblessonsummary.pblessonsummary;

/**
 * 所有条件重新刷新拉取课程课数数据拉取结果监听器
 */
class AllConditionFilterListener implements CourseCSMgr.IFilterCourseListener {
    /**
     * 持有外部类引用
     */
    final CourseDataMgr dataMgr;

    AllConditionFilterListener(CourseDataMgr courseDataMgr) {
        dataMgr = courseDataMgr;
    }

    @Override
    public void onSuccess(pblessonsummary.FilterCourseRsp rsp) {
        // A null response is dropped silently, so neither the counts nor the UI listener are
        // touched.
        if (rsp == null) {
            return;
        }
        // 更新所有条件的数量
        dataMgr.updateConditionNums(rsp);
        // 通知UI数据拉取成功
        if (dataMgr.onSubjectTypeNumFetchedListener != null) {
            dataMgr.onSubjectTypeNumFetchedListener.onFetched();
        }
    }

    @Override
    public void onFail(int errType) {
        LogUtils.i("CourseDataMgr", "fetch condition datas for all failed, errorCode is %d", errType);
    }
}
