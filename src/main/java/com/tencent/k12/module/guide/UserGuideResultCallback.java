/*
 * Turns the AppGuide transport result into a listener call: a transport error or a nonzero
 * param.extra ends in onFailed, otherwise the decoded retcode goes to onSuccess. A null listener
 * is allowed, because each branch checks for it.
 */
package com.tencent.k12.module.guide;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbappguide.PbAppGuide;

final class UserGuideResultCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final UserGuideFetcher.IUserGuideListener listener;

    UserGuideResultCallback(UserGuideFetcher.IUserGuideListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam param) {
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            PbAppGuide.AppGuideRsp rspBody = new PbAppGuide.AppGuideRsp();
            try {
                // On a decode error the stack trace is printed, and the checks below still run
                // against rspBody.
                rspBody.mergeFrom(param.rspBody);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
            // A nonzero extra counts as failure even though the transport succeeded; the error
            // message from the response head is logged first.
            if (param.extra != 0) {
                LogUtils.d("UserGuideFetcher", rspBody.head.string_err_msg.get());
                if (listener != null) {
                    listener.onFailed();
                }
                return;
            }
            if (listener != null) {

                LogUtils.i("UserGuideFetcher", "AppGuide %s", rspBody.uint32_retcode.get());
                listener.onSuccess(rspBody.uint32_retcode.get());
            }
        } else {
            LogUtils.e("UserGuideFetcher", "send user options Failed");
            if (listener != null) {

                listener.onFailed();
            }
        }
    }
}
