/*
 * Adapts the protobuf claim response to GetWelfareCallback: success forwards result 0 with the
 * response's check_result and is_receive_success, while errors forward the error code with
 * check_result 0 and is_receive_success 2.
 */
package com.tencent.k12.module.welfare;

import com.tencent.k12.common.callback.Callback;
import com.tencent.pbwelfareinfo.pbwelfareinfo;

final class ReceiveWelfareRspCallback implements Callback<pbwelfareinfo.ReceiveWelfareRsp> {

    final WelfarePresenter.GetWelfareCallback delegate;

    ReceiveWelfareRspCallback(WelfarePresenter.GetWelfareCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSucc(pbwelfareinfo.ReceiveWelfareRsp receiveWelfareRsp) {
        int check_result = receiveWelfareRsp.check_result.get();
        int is_receive_success = receiveWelfareRsp.is_receive_success.get();

        delegate.onResult(0, check_result, is_receive_success);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Passing 2 keeps an error from ever matching the success test of is_receive_success == 1.
        delegate.onResult(errorCode, 0, 2);
    }
}
