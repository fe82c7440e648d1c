/*
 * Turns the raw result of a CheckUserInfo request into a parsed response for a check-user
 * callback. The listener always gets the original error code, so it can tell a failed request (a
 * code other than SUCCESS) from a body that would not parse (SUCCESS with a null response).
 */
package com.tencent.k12.module.bindmobile;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbbindmobile.PbBindMobile;

/**
 * Parses the CheckUserInfo body. The response is null when the request failed or the body did
 * not parse.
 */
final class CheckUserInfoPBCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final UserTelephoneMgr.ITaskCheckUserCallback listener;

    CheckUserInfoPBCallback(UserTelephoneMgr.ITaskCheckUserCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode,
                            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        PbBindMobile.CheckUserInfoRsp rsp = null;
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            try {
                rsp = new PbBindMobile.CheckUserInfoRsp();
                // mergeFrom fills the fresh message from the raw body bytes in rspBody.
                rsp.mergeFrom(resultParam.rspBody);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
                // Dropping the partly merged message means a listener never sees fields that were
                // only half filled.
                rsp = null;
            }
        }
        // With no listener the parsed result is simply discarded.
        if (listener != null) {
            listener.onFetched(errorCode, rsp);
        }
    }
}
