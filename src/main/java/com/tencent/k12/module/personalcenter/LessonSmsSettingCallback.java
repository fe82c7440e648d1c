/*
 * Handles the cached result of the lesson SMS setting query. On success it parses the response
 * body as a GetUserSettingRsp and stores its first string value in the user database under
 * key_for_lesson_sms.
 */
package com.tencent.k12.module.personalcenter;

import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcoursemsmnotice.PbCourseMsmNotice;

class LessonSmsSettingCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final HomePageMyHomeLayoutView homeView;

    LessonSmsSettingCallback(HomePageMyHomeLayoutView view) {
        homeView = view;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errCode,
            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam result) {
        if (errCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            PbCourseMsmNotice.GetUserSettingRsp rsp = new PbCourseMsmNotice.GetUserSettingRsp();
            try {
                rsp.mergeFrom(result.rspBody);
                // An empty value list leaves the stored setting untouched, and values after the
                // first are ignored.
                if (rsp.rpt_string_values.size() > 0) {
                    UserDB.writeUserValueAsync(null, "key_for_lesson_sms", rsp.rpt_string_values.get(0));
                }
            } catch (InvalidProtocolBufferMicroException e) {
                // A malformed body is only logged, and no value is written.
                e.printStackTrace();
            }
        }
    }
}
