/*
 * Parses the user's full course list response and passes it to the caller's callback.
 */
package com.tencent.k12.module.coursetaskcalendar.base;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;

final class UserAllCourseListResultCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {

    final CourseTaskInfoMgr.IUserAllCourseListCallback callback;

    UserAllCourseListResultCallback(CourseTaskInfoMgr.IUserAllCourseListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ResultParam resultParam) {
        PbCourseTaskInfo.UserAllCourseListRsp rsp = null;
        // Only a SUCCESS result is parsed; any other error code reaches the caller with a null
        // response.
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            try {
                PbCourseTaskInfo.UserAllCourseListRsp result = new PbCourseTaskInfo.UserAllCourseListRsp();
                result.mergeFrom(resultParam.rspBody);
                rsp = result;
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        }
        this.callback.onFetched(errorCode, rsp);
    }
}
