/*
 * Decodes the unfinished-task list response body and hands the error code and the decoded message
 * to the caller.
 */
package com.tencent.k12.module.coursetaskcalendar.base;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;

final class UserUnfinishTaskListResultCallback implements ListDataCacheCallBack.IDataCacheResultCallBack  {

    final CourseTaskInfoMgr.IUserUnfinishTaskListCallback callback;

    UserUnfinishTaskListResultCallback(CourseTaskInfoMgr.IUserUnfinishTaskListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode,
            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        PbCourseTaskInfo.UserUnfinishTaskListRsp rsp = null;
        // Non-SUCCESS codes skip decoding, leaving the response null.
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            try {
                PbCourseTaskInfo.UserUnfinishTaskListRsp result = new PbCourseTaskInfo.UserUnfinishTaskListRsp();
                result.mergeFrom(resultParam.rspBody);

                rsp = result;
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
        // The caller's onFetched runs once per completion, whether decoding succeeded or not.
        this.callback.onFetched(errorCode, rsp);
    }
}
