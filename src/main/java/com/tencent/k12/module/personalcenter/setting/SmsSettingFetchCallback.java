/*
 * Loads the user's lesson SMS setting from the server reply into view.userSetting. When the reply
 * carries at least one string value, the first one is saved locally and sets the switch.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcoursemsmnotice.PbCourseMsmNotice;

class SmsSettingFetchCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
        final LessonNoticeSwitchView view;
        SmsSettingFetchCallback(LessonNoticeSwitchView view) { this.view = view; }
            @Override
            public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ResultParam resultParam) {

                // Cleared first, so that on any failure userSetting stays null instead of keeping
                // an earlier reply.
                view.userSetting = null;
                if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
                    view.userSetting = new PbCourseMsmNotice.GetUserSettingRsp();
                    try {
                        view.userSetting.mergeFrom(resultParam.rspBody);
                        // Only the first value is used: "1" checks the switch and any other string
                        // unchecks it.
                        if (view.userSetting.rpt_string_values.size() > 0) {
                            String value = view.userSetting.rpt_string_values.get(0);
                            UserDB.writeUserValueAsync(null, "key_for_lesson_sms", value);
                            view.switchButton.setChecked(value.equals("1") ? true : false);
                        }
                    } catch (InvalidProtocolBufferMicroException e) {
                        e.printStackTrace();
                        // On a parse error the partly merged reply is discarded.
                        view.userSetting = null;
                    }
                }
            }
        }
