/*
 * Handles the server reply to a login report by logging it. The error code's ordinal is always
 * logged. Only on SUCCESS is the body parsed as a LoginReportRsp, so that its head result and
 * error message can be logged as well.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbloginreport.PbLoginReport;

final class LoginReportCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    LoginReportCallback() {
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode code, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam param) {
        LogUtils.i("loginReportMgr", "rsp resultCode=%d", new Object[]{Integer.valueOf(code.ordinal())});
        if(code == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            try {
                PbLoginReport.LoginReportRsp rsp = new PbLoginReport.LoginReportRsp();
                rsp.mergeFrom(param.rspBody);
                LogUtils.i("loginReportMgr", "rsp result=%d, err_msg=%s", new Object[]{Integer.valueOf(rsp.head.uint32_result.get()), rsp.head.string_err_msg.get()});
            } catch (InvalidProtocolBufferMicroException e) {
                LogUtils.i("loginReportMgr", "rsp InvalidProtocolBufferMicroException", e);
            }
        }

    }
}
