/*
 * Handles the check-user response from the list data cache. On success it parses the body, stores
 * the bind, guide and new-user flags as "1" or "0" strings through UserTelephoneMgr.writeValue,
 * marks the user as checked and keeps the parsed response. The callback, if present, is then
 * called with the original error code and either the response or null, so callers must handle a
 * null result.
 */
package com.tencent.k12.module.welfare;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbbindmobile.PbBindMobile;

final class CheckUserDataCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final long startTime;
    final UserTelephoneMgr.ITaskCheckUserCallback callback;

    CheckUserDataCallback(long startTime, UserTelephoneMgr.ITaskCheckUserCallback callback) {
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode,
                            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        // Logs the milliseconds elapsed since startTime, which the creator sets when the request
        // is issued.
        LogUtils.i("fetchTaskCheckUser", "end %s", System.currentTimeMillis() - startTime);
        PbBindMobile.CheckUserInfoRsp result = null;
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            try {
                PbBindMobile.CheckUserInfoRsp checkUserInfoRsp = new PbBindMobile.CheckUserInfoRsp();
                checkUserInfoRsp.mergeFrom(resultParam.rspBody);

                // Only the value 2 counts as bound; any other value, such as 0 or 1, stores "0".
                if (checkUserInfoRsp.uint32_has_binded_phone.get() == 2) {
                    UserTelephoneMgr.writeValue("has_binded_phone", "1");
                } else {
                    UserTelephoneMgr.writeValue("has_binded_phone", "0");
                }
                if (checkUserInfoRsp.uint32_has_selected_grade.get() == 2) {
                    UserTelephoneMgr.writeValue("has_show_guide", "1");
                } else {
                    UserTelephoneMgr.writeValue("has_show_guide", "0");
                }

                LogUtils.i("CheckUser", "bind:" + checkUserInfoRsp.uint32_has_binded_phone.get()
                        + ",has_selected_grade value:" + checkUserInfoRsp.uint32_has_selected_grade.get()
                        + ",isNewUser:" + checkUserInfoRsp.is_new_user.get());

                // Unlike the two fields above, any nonzero value marks a new user.
                if (checkUserInfoRsp.is_new_user.get() != 0) {
                    UserTelephoneMgr.writeValue("is_new_user", "1");
                } else {
                    UserTelephoneMgr.writeValue("is_new_user", "0");
                }

                // Reached only when parsing succeeded, so a malformed body leaves userChecked
                // unchanged and result null.
                UserTelephoneMgr.userChecked = true;
                result = checkUserInfoRsp;
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
        } else {
            // On request failure the guide flag is forced to "1", so the guide is treated as
            // already shown.
            LogUtils.i("CheckUser", "request errorCode=" + errorCode + " set has show guide");
            UserTelephoneMgr.writeValue("has_show_guide", "1");
        }
        if (callback != null) {
            callback.onFetched(errorCode, result);
        }
    }
}
