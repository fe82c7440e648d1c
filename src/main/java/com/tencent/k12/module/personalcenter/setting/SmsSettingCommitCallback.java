/*
 * Handles the server reply to committing the lesson SMS notice setting. The switch keeps the
 * requested value only when the call succeeds, the reply parses and its result code is 0; the
 * value is then also saved locally as "1" or "0" under key_for_lesson_sms. In every other case a
 * check-network toast is shown and the switch is set to the opposite of the requested value.
 */
package com.tencent.k12.module.personalcenter.setting;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcoursemsmnotice.PbCourseMsmNotice;

class SmsSettingCommitCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
        final LessonNoticeSwitchView view;
        final boolean checked;
        /**
         * checked is the value requested when the commit was sent; it is kept so the reply can
         * apply or revert it.
         */
        SmsSettingCommitCallback(LessonNoticeSwitchView view, boolean checked) { this.view = view; this.checked = checked; }
        @Override
        public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ResultParam resultParam) {
            PbCourseMsmNotice.CommitUserSettingRsp rsp = new PbCourseMsmNotice.CommitUserSettingRsp();
            if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
                try {
                    rsp.mergeFrom(resultParam.rspBody);
                    if (rsp.uint32_result.get() == 0) {
                        // 成功
                        view.switchButton.setChecked(checked);
                        UserDB.writeUserValueAsync(null, "key_for_lesson_sms", checked ? "1" : "0");
                    } else {
                        MiscUtils.showToast(R.string.please_check_network);
                        view.switchButton.setChecked(!checked);
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    LogUtils.e("LessonNoticeSwitchView", e.getMessage());
                    MiscUtils.showToast(R.string.please_check_network);
                    view.switchButton.setChecked(!checked);
                }
            } else {
                MiscUtils.showToast(R.string.please_check_network);
                view.switchButton.setChecked(!checked);
            }
        }

    }
